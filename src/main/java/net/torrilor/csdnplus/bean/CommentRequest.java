/*
 * Options for posting a comment: an optional red-packet request, a blink comment, the parent
 * comment id, the reply target and the raw text.
 */
package net.torrilor.csdnplus.bean;

import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.bean.gw.RedPacketRequest;

public class CommentRequest {

    public RedPacketRequest packetRequest; //是否拼接红包
    public BlinkComment blinkComment; //加解密使用
    public int parentId; //父评论 id
    public String replyUsername; //二级的父评论
    public String originText; //原始文本内容
}
