/*
 * Holds content, location, link, mention, coordinate and id fields as strings, plus an optional
 * nested RedPacketRequest; all start null.
 */
package net.torrilor.csdnplus.bean.gw;

public class PostBlinkRequest {
    public String type;
    public String content;
    public String location;
    public String voteId;
    public String contentLink;
    public String linkTitle;
    public String linkType;
    public String atUsername;
    public String longitude;
    public String latitude;
    public String masterId;
    public String activityId;
    public RedPacketRequest redPacket;
}
