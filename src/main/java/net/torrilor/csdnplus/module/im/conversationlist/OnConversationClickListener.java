/*
 * Callback pair through which conversation rows report taps and long presses.
 */
package net.torrilor.csdnplus.module.im.conversationlist;

import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;

public interface OnConversationClickListener {
    void onClick(ConversationBean bean);
    void onLongClick(ConversationBean bean);
}
