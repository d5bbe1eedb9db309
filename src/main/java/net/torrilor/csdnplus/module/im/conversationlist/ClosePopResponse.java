/*
 * Single-field response body carrying a target string, with a getter and setter.
 */
package net.torrilor.csdnplus.module.im.conversationlist;

import java.io.Serializable;

/**
 * 关闭关注引导
 */
public class ClosePopResponse implements Serializable {

    private String target;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
