/*
 * Request body for sending a message to a bot; the constructor builds a text message and leaves
 * the image and file fields null for callers to set.
 */
package net.torrilor.csdnplus.module.im.bot.model;

public class SendMessageToBotReq {
    public long botId;
    public String content;
    public String type;
    public String imageUrl;
    public String fileUrl;
    public String fileName;
    public String fileSize;
    public Integer imageWidth;
    public Integer imageHeight;

    public SendMessageToBotReq(long botId, String content) {
        this.botId = botId;
        // Null content becomes an empty string; for example, new SendMessageToBotReq(7, null)
        // holds content "" with type "text".
        this.content = content == null ? "" : content;
        this.type = "text";
    }
}
