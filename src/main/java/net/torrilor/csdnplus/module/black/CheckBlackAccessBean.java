/*
 * A serializable single-flag holder; access reads false until it is set, so an unfilled bean means
 * no permission.
 */
package net.torrilor.csdnplus.module.black;

import java.io.Serializable;

/**
 * 是否有拉黑权限
 */
public class CheckBlackAccessBean implements Serializable {

    private boolean access;

    public boolean isAccess() {
        return access;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }
}
