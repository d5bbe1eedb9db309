package com.torrilor.bbscomponent.dataviews.type;

/**
 * Description：文本类型
 */

public enum CSDNLinkType {
    /**
     * CSDNEditText splits only TEXT_TYPE entries per character; others stay whole.
     */
    LINK_TYPE,           // 链接
    MENTION_TYPE,        // @人
    EMOJI_TYPE,          // 表情
    TEXT_TYPE            // 文本
}
