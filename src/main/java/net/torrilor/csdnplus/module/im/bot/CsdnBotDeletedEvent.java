/*
 * Event carrying the id of a bot that has been deleted.
 */
package net.torrilor.csdnplus.module.im.bot;

/** 机器人被删除后发送的事件 */
public class CsdnBotDeletedEvent {
    public final long botId;

    public CsdnBotDeletedEvent(long botId) {
        this.botId = botId;
    }
}
