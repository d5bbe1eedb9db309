/*
 * Lists kinds of link, mention, emoji, text and tag segment as constants with no fields or
 * behavior.
 */
package net.torrilor.view.formatstring.type;

public enum  CSDNLinkType {

    //外部链接link标签
    LINK_TYPE,
    LINK_TYPE_A,
    //@
    MENTION_TYPE,

    //emoji
    EMOJI_TYPE,

    TEXT_TYPE,
    VOTE_TYPE,

    TAG_TYPE,
    TAG_STRONG,
    BLOG_TAG_TYPE,
    TAG_IDENTITY,
    TAG_REWARD,
    TAG_NICKNAME,
    TAG_EmHighLight,
    TAG_RED_PACKET;

}
