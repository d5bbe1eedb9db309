/*
 * Wraps an assistant message from the API: its command id, a lottery id and the message content as
 * a JSON string. getContentEntity parses that string into a LiveMediaContent when asked.
 */
package net.torrilor.csdnplus.module.live.common.entity.socket;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

/**
 * 接口返回的助手消息，content 为 LiveMediaContent 的 JSON
 */
public class LiveMediaEntity implements Serializable {

    private String cmdId;
    private String content;
    private String lotteryId;

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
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
    public LiveMediaContent getContentEntity() {
        try {
            // Gson returns null for null content instead of throwing, so callers can still get
            // null here. Each call builds a new object, so a change such as setSelected on one
            // result is gone on the next call.
            return new Gson().fromJson(content, LiveMediaContent.class);
        } catch (JsonSyntaxException e) {
            // The fallback has a null cmdId and body, so compareTo sorts it after every message
            // that has a body.
            return new LiveMediaContent();
        }
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }
}
