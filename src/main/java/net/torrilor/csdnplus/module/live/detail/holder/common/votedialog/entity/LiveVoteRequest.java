/*
 * Submits a vote as an id and the chosen options. voteId can be set but has no getter, while the
 * options list has both.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 提交投票
 */
public class LiveVoteRequest implements Serializable {

    private String voteId;
    private List<LiveVoteContent> content;

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public List<LiveVoteContent> getContent() {
        return content;
    }

    public void setContent(List<LiveVoteContent> content) {
        this.content = content;
    }
}
