/*
 * Request bean carrying one user name to blacklist, with a plain getter and setter and no
 * validation.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

public class ImBlackRequest implements Serializable {

    /**
     * 要拉入黑的用户名
     */
    private String blackUsername;

    public String getBlackUsername() {
        return blackUsername;
    }

    public void setBlackUsername(String blackUsername) {
        this.blackUsername = blackUsername;
    }
}
