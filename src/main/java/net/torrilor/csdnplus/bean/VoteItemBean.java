/*
 * Holds one vote option: text, picture, option id, vote count and whether the current user voted
 * for it. It is serializable.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class VoteItemBean  implements Serializable {

    public String text;
    public String picture;
    public boolean isUserVote;
    public String optionId;
    public int count;

    /**
     * The boolean b becomes isUserVote, and voteCurrentCount becomes count.
     */
    public VoteItemBean(String mTextContent, String mPicture, boolean b, String optionId, int voteCurrentCount) {
        this.text = mTextContent;
        this.picture = mPicture;
        this.isUserVote = b;
        this.optionId = optionId;
        this.count = voteCurrentCount;
    }

    public VoteItemBean() {

    }

}
