/*
 * Event carrying a new bot's id, posted after creation succeeds.
 */
package net.torrilor.csdnplus.module.im.bot;

/**
 * 新机器人创建成功后发送的事件。
 */
public class CsdnBotCreatedEvent {
    public final long botId;

    public CsdnBotCreatedEvent(long botId) {
        this.botId = botId;
    }
}
