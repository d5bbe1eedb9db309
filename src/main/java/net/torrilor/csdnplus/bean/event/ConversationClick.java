/*
 * Wraps one ChatBean reference, set by the sole constructor.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.module.im.common.dao.ChatBean;

/**
 * 会话消息列表item点击
 */
public class ConversationClick {

    public ChatBean chatBean;

    public ConversationClick(ChatBean chatBean) {
        this.chatBean = chatBean;
    }
}
