/*
 * The result for one option: the option id and text, as in LiveVoteContent, plus an int num. Any
 * share or percentage has to be worked out by the caller across all results.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity;

import java.io.Serializable;

/**
 * 投票选项的结果
 */
public class LiveVoteResult implements Serializable {

    private int optionId;
    private String text;
    private int num;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
