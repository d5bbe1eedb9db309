/*
 * Constants that tag each kind of formatted segment parsed from CSDN text.
 */
package net.torrilor.csdnplus.dataviews.csdn.type;

public enum  CSDNLinkType {
    LINK_TYPE,
    LINK_TYPE_A,
    MENTION_TYPE,
    EMOJI_TYPE,
    TEXT_TYPE,
    VOTE_TYPE,
    TAG_TYPE,//标签
    TAG_IDENTITY,//身份
    TAG_REWARD,//悬赏
    TAG_NICKNAME//用户昵称
}
