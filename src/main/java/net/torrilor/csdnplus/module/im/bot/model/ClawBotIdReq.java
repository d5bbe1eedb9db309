/*
 * Request body carrying a single claw bot id, fixed at construction.
 */
package net.torrilor.csdnplus.module.im.bot.model;

public class ClawBotIdReq {
    public long botId;

    public ClawBotIdReq(long botId) {
        this.botId = botId;
    }
}
