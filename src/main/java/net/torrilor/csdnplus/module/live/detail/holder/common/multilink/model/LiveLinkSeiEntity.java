/*
 * Wraps an SEI message from the player: the sender's username and a raw JSON string that
 * getContentEntity turns into LiveLinkSeiContent when asked.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.multilink.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.io.Serializable;

/**
 * 播放器 SEI 消息，content 为 LiveLinkSeiContent 的 JSON
 */
public class LiveLinkSeiEntity implements Serializable {

    private String username;
    private String content;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 每次调用都重新解析 content，解析失败返回空对象
     */
    public LiveLinkSeiContent getContentEntity() {
        try {
            LiveLinkSeiContent result = new Gson().fromJson(content, LiveLinkSeiContent.class);
            // Gson returns null for null or empty input. That case, like malformed JSON, ends in a
            // fresh empty LiveLinkSeiContent, so callers need no null check.
            return result != null ? result : new LiveLinkSeiContent();
        } catch (JsonSyntaxException e) {
            return new LiveLinkSeiContent();
        }
    }
}
