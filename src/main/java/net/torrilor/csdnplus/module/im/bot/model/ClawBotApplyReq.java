/*
 * Request body for creating a claw bot from a name, avatar URL, description and bot type, all set
 * once by the constructor.
 */
package net.torrilor.csdnplus.module.im.bot.model;

public class ClawBotApplyReq {
    /**
     * The two bot type values this class offers for botType; the constructor does not check that
     * botType is one of them.
     */
    public static final String BOT_TYPE_OPEN_CLAW = "open_claw";
    public static final String BOT_TYPE_WIN_CLAW = "win_claw";

    public String name;
    public String avatarUrl;
    public String description;
    public String botType;

    public ClawBotApplyReq(String name, String avatarUrl, String description, String botType) {
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.description = description;
        this.botType = botType;
    }
}
