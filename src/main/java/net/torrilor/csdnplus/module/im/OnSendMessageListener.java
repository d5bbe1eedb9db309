/*
 * Callback with one method per send outcome, each handed the affected ChatBean.
 */
package net.torrilor.csdnplus.module.im;

import net.torrilor.csdnplus.module.im.common.dao.ChatBean;

public interface OnSendMessageListener {
    void onSendMsgFailure(ChatBean chatBean);

    void onSendMsgSuccess(ChatBean chatBean);
}
