/*
 * Request body carrying only the id of the bot to delete, set by the constructor.
 */
package net.torrilor.csdnplus.module.im.bot.model;

public class BotDeleteReq {
    public long botId;

    public BotDeleteReq(long botId) {
        this.botId = botId;
    }
}
