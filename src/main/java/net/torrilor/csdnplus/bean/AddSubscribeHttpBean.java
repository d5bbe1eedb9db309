/*
 * Carries one message string, which only its getter exposes.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class AddSubscribeHttpBean implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
