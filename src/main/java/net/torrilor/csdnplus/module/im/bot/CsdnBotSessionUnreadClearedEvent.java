/*
 * Event object that carries the id of a bot whose session unread count was cleared.
 */
package net.torrilor.csdnplus.module.im.bot;

/**
 * CSDN 机器人会话未读已清零的事件。
 */
public final class CsdnBotSessionUnreadClearedEvent {

    public final long botId;

    public CsdnBotSessionUnreadClearedEvent(long botId) {
        this.botId = botId;
    }
}
