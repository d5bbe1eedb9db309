/*
 * Event carrying a bot's id and its name after the bot's profile is edited.
 */
package net.torrilor.csdnplus.module.im.bot;

/** 机器人资料修改后发送的事件 */
public class CsdnBotInfoUpdatedEvent {
    public final long botId;
    public final String name;

    public CsdnBotInfoUpdatedEvent(long botId, String name) {
        this.botId = botId;
        this.name = name;
    }
}
