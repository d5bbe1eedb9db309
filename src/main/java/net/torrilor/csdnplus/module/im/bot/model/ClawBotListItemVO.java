/*
 * One row of a claw bot list as read by Gson, with either botType or bottype read into bottype.
 */
package net.torrilor.csdnplus.module.im.bot.model;

import com.google.gson.annotations.SerializedName;

public class ClawBotListItemVO {
    public long botId;
    public String name;
    public String avatarUrl;
    @SerializedName(value = "botType", alternate = {"bottype"})
    public String bottype;
    public String bindingStatus;
    public int enabled;
    public String channel;
    public String channelId;
    public String lifecycleStatus;
    /**
     * Boxed, so a missing expireAt stays null, unlike the primitive lastMessageAt, which falls
     * back to 0.
     */
    public Long expireAt;
    public String lastMessagePreview;
    public long lastMessageAt;
    public int unreadCount;
    public long lastMessageId;
    public String createdAt;
    public boolean isOnline;
}
