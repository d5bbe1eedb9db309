/*
 * A quick command's content with its description, held as two public strings.
 */
package net.torrilor.csdnplus.module.im.bot.model;

public class ClawQuickCommandVO {

    public String content;
    public String description;
}
