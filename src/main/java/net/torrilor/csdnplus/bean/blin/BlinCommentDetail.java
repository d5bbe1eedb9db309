/*
 * Serializable holder that pairs one BlinComment with a list of BlinComment replies.
 */
package net.torrilor.csdnplus.bean.blin;

import java.io.Serializable;
import java.util.ArrayList;

public class BlinCommentDetail implements Serializable {
    public BlinComment commentInfo;
    public ArrayList<BlinComment> replyCommentInfo;
}
