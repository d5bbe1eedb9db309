/*
 * Vote request holding a vote id and selected option ids as one string, set at construction.
 */
package net.torrilor.csdnplus.bean;

/**
 * 首页bbs投票
 */
public class SendVoteRequest {

    public SendVoteRequest(String voteId, String optionIds) {
        this.voteId = voteId;
        this.optionIds = optionIds;
    }

    public String voteId;
    public String optionIds;
}
