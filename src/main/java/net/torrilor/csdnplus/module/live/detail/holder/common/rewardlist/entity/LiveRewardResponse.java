/*
 * Holds the top reward entries. There is no setter, so topList stays null unless it is set by
 * reflection.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 打赏榜
 */
public class LiveRewardResponse implements Serializable {

    private List<LiveRewardEntity> topList;

    public List<LiveRewardEntity> getTopList() {
        return topList;
    }
}
