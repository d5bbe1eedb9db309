/*
 * Response bean carrying one blacklist flag, read through isBlack; it is false until set.
 */
package net.torrilor.csdnplus.module.im.common.entity;

import java.io.Serializable;

public class ImIsBlackResponse implements Serializable {

    /**
     * 是否为黑名单
     */
    private boolean isBlack;

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }
}
