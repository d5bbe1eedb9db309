/*
 * Event object that carries the total number of bots after the user's bot list loads.
 */
package net.torrilor.csdnplus.module.im.bot;

/**
 * 我的机器人列表拉取完成后广播。
 */
public class CsdnMyBotListLoadedEvent {

    /** 机器人列表总数。 */
    public final int totalCount;

    public CsdnMyBotListLoadedEvent(int totalCount) {
        this.totalCount = totalCount;
    }
}
