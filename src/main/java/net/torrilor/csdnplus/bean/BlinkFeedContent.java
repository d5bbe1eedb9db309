/*
 * Post content: text plus picture list, video, vote and link attachments, each null unless set.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class BlinkFeedContent {
    public String text;
    public List<BlinkPicBean> picList;
    public BlinkVideoInfo videoInfo;
    public BlinkVoteBean voteInfo;
    public BlinkLinkBean linkInfo;
}
