/*
 * One entry of the reward ranking: the user's name, nickname and avatar, the amount and a level.
 * This class neither checks nor sorts entries, so the order comes from the list that holds them.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.entity;

import java.io.Serializable;

/**
 * 打赏榜条目
 */
public class LiveRewardEntity implements Serializable {

    private String username;
    private String nickname;
    private String avatar;
    /**
     * An int, so an unset amount reads as 0.
     */
    private int amount;
    private int level;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
