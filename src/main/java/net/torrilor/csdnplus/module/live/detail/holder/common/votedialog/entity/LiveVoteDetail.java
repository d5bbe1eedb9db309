/*
 * Describes a vote: its title, whether several options may be picked, and the option list.
 * isMultiSelect is an int with no setter, and values other than 0 or 1 pass through unchecked.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 投票详情：isMultiSelect 0 单选，1 多选
 */
public class LiveVoteDetail implements Serializable {

    private String title;
    private int isMultiSelect;
    private List<LiveVoteContent> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsMultiSelect() {
        return isMultiSelect;
    }

    public List<LiveVoteContent> getContent() {
        return content;
    }

    public void setContent(List<LiveVoteContent> content) {
        this.content = content;
    }
}
