/*
 * Carries a vote id and, optionally, its type and name.
 */
package net.torrilor.csdnplus.bean.event;

public class BlinkAddVoteEvent {
    public String voteId;
    public String voteType;
    public String voteName;

    /**
     * Only the id is set; voteType and voteName stay null, so receivers must handle both forms.
     */
    public BlinkAddVoteEvent(String voteId) {
        this.voteId = voteId;
    }

    public BlinkAddVoteEvent(String voteId, String voteType, String voteName) {
        this.voteId = voteId;
        this.voteType = voteType;
        this.voteName = voteName;
    }
}
