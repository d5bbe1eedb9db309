/*
 * Request body for posting a blink: text content, an optional video or pictures, mentions,
 * location, vote, activity and an optional red packet.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;

import net.torrilor.csdnplus.bean.gw.RedPacketRequest;

public class PostBlinkRequest {
    //视频id
    public String videoId;
    public String type;
    public ArrayList<UpLoaDavinciPhoto> pictureList;
    public String content;
    public String atUsername;
    public String activityId;
    public String latitude;
    public String location;
    public String longitude;

    public String masterId;

    public String voteId;

    public RedPacketRequest redPacket;

}
