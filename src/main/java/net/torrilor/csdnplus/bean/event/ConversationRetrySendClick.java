/*
 * Carries the ChatBean whose send is to be retried, as its only field.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.module.im.common.dao.ChatBean;

public class ConversationRetrySendClick {

    public ChatBean chatBean;

    public ConversationRetrySendClick(ChatBean chatBean) {
        this.chatBean = chatBean;
    }
}
