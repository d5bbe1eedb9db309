/*
 * Compact claw bot record: id, name, avatar, an int enabled flag and creation time.
 */
package net.torrilor.csdnplus.module.im.bot.model;

public class ClawBotVO {
    public long botId;
    public String name;
    public String avatarUrl;
    public int enabled;
    public String createdAt;
}
