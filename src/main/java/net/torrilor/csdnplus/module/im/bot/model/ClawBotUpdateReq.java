/*
 * Request body that sets a bot's name, avatar URL and description, keyed by botId; the constructor
 * fills every field.
 */
package net.torrilor.csdnplus.module.im.bot.model;

public class ClawBotUpdateReq {
    public long botId;
    public String name;
    public String avatarUrl;
    public String description;

    public ClawBotUpdateReq(long botId, String name, String avatarUrl, String description) {
        this.botId = botId;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.description = description;
    }
}
