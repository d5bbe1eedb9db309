/*
 * Carries a single tip count. As a primitive int it reads 0 when the count was never set.
 */
package net.torrilor.csdnplus.module.live.common.entity.socket;

import java.io.Serializable;

/**
 * 打赏消息的 ext：打赏数量
 */
public class LiveMediaExt implements Serializable {

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
