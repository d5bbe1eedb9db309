/*
 * Holds the id of a sent message, kept as a String.
 */
package net.torrilor.csdnplus.module.im.bot.model;

public class SendMessageToBotResp {
    public String messageId;
}
