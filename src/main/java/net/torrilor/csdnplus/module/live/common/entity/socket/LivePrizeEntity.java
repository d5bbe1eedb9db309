/*
 * Holds only a prize's description text, with one getter and setter pair.
 */
package net.torrilor.csdnplus.module.live.common.entity.socket;

import java.io.Serializable;

/**
 * 抽奖奖品
 */
public class LivePrizeEntity implements Serializable {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
