/*
 * One winner on a prize list: username, nickname, avatar, prize title and type, time and position.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.winner.entity;

import java.io.Serializable;

/**
 * 中奖用户：prizeType 2 表示需要填写收货信息的实物
 */
public class LiveWinnersEntity implements Serializable {

    private String username;
    private String nickname;
    private String avatar;
    /**
     * prizeTitle has a getter but no setter, so it can only be read through this class's methods.
     */
    private String prizeTitle;
    /**
     * This is a primitive int with no setter. It reads 0 when never set, which is not 2, so no
     * delivery form applies.
     */
    private int prizeType;
    /**
     * Kept as raw text, so nothing here parses or orders it.
     */
    private String time;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int position;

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

    public String getPrizeTitle() {
        return prizeTitle;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
