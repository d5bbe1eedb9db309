/*
 * Comment request body with target id, reply user, parent comment, text and an attached red packet
 * request.
 */
package net.torrilor.csdnplus.bean;

import net.torrilor.csdnplus.bean.gw.RedPacketRequest;

public class SendCommentRequest {

    public String blinkId;
    public String replyUsername;
    public String parentId;
    public String content;
    public RedPacketRequest redPacket;
}
