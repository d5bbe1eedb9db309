/*
 * One claw channel message as read by Gson, where the image and file fields accept both camelCase
 * and snake_case keys.
 */
package net.torrilor.csdnplus.module.im.bot.model;

import com.google.gson.annotations.SerializedName;

public class ClawMessageVO {
    public String channelId;
    public String content;
    public String from;
    public String to;
    public long messageId;
    public long createdAt;
    public String senderType;
    public String type;
    @SerializedName(value = "imageUrl", alternate = {"image_url"})
    public String imageUrl;
    @SerializedName(value = "fileUrl", alternate = {"file_url"})
    public String fileUrl;
    @SerializedName(value = "fileName", alternate = {"file_name"})
    public String fileName;
    @SerializedName(value = "fileSize", alternate = {"file_size"})
    public String fileSize;
    /**
     * Width and height also accept pic-prefixed keys; as Integer they stay null, not 0, when no
     * key is present.
     */
    @SerializedName(value = "imageWidth", alternate = {"image_width", "picWidth", "pic_width"})
    public Integer imageWidth;
    @SerializedName(value = "imageHeight", alternate = {"image_height", "picHeight", "pic_height"})
    public Integer imageHeight;
    public String contentType;
}
