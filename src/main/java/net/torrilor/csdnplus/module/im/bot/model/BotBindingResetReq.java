/*
 * Request body carrying only a bot id, fixed when the request is constructed.
 */
package net.torrilor.csdnplus.module.im.bot.model;

public class BotBindingResetReq {
    public long botId;

    public BotBindingResetReq(long botId) {
        this.botId = botId;
    }
}
