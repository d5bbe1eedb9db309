/*
 * Wraps the tapped conversation's ChatBean as the only payload.
 */
package net.torrilor.csdnplus.bean.event;

import net.torrilor.csdnplus.module.im.common.dao.ChatBean;

public class ConversationAvatarClick {

    public ChatBean chatBean;

    public ConversationAvatarClick(ChatBean chatBean) {
        this.chatBean = chatBean;
    }
}
