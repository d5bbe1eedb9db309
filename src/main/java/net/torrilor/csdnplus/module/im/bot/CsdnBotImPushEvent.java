/*
 * Event pairing a bot id with one chat message received by real-time push; both fields are set
 * once in the constructor.
 */
package net.torrilor.csdnplus.module.im.bot;

import net.torrilor.csdnplus.module.im.common.dao.ChatBean;

/**
 * Bot IM 实时推送事件。
 */
public final class CsdnBotImPushEvent {
    public final long botId;
    /** 推送的消息体 */
    public final ChatBean chatBean;

    public CsdnBotImPushEvent(long botId, ChatBean chatBean) {
        this.botId = botId;
        this.chatBean = chatBean;
    }
}
