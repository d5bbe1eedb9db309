/*
 * One vote option: an int id and its text. The same type lists the options in LiveVoteDetail and
 * carries the chosen ones in LiveVoteRequest.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity;

import java.io.Serializable;

/**
 * 投票选项
 */
public class LiveVoteContent implements Serializable {

    private int optionId;
    private String text;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
