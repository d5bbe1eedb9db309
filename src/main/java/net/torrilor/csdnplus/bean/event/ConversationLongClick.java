/*
 * Pairs a conversation's ChatBean with the Android View that was pressed, both set by the
 * constructor.
 */
package net.torrilor.csdnplus.bean.event;

import android.view.View;

import net.torrilor.csdnplus.module.im.common.dao.ChatBean;

public class ConversationLongClick {

    public ChatBean chatBean;
    public View view;

    public ConversationLongClick(ChatBean chatBean, View view) {
        this.chatBean = chatBean;
        this.view = view;
    }
}
