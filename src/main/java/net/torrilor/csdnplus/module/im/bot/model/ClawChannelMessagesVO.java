/*
 * Page of channel messages; Gson maps the JSON key next_cursor to nextCursor.
 */
package net.torrilor.csdnplus.module.im.bot.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClawChannelMessagesVO {
    public List<ClawMessageVO> list;
    @SerializedName(value = "next_cursor")
    public String nextCursor;
}
