/*
 * Carries a bot binding credential in public fields with no logic; fields left unset keep Java
 * defaults, null or zero.
 */
package net.torrilor.csdnplus.module.im.bot.model;

public class BotBindingCredentialVO {
    public String accessToken;
    public String bindingToken;
    public long botId;
    public String context;
    public String createdAt;
    public String ownerId;
    public int status;
    public long tokenId;
}
