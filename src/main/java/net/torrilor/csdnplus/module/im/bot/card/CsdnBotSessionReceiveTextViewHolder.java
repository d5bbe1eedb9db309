/*
 * Renders an incoming text bubble in a bot conversation. The constructor pairs the row's existing
 * data binding with a new view model. setData passes the message to the view model, then sets up
 * the text view: link clicks go to the view model, the content is the message text, and the width
 * is capped at 78% of the screen width.
 */
package net.torrilor.csdnplus.module.im.bot.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemReceiveCsdnBotSessionTextBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.ScreenUtils;
import unnamed.LayoutBinding;

/**
 * CSDN 机器人会话：接收方文本气泡。
 */
@LayoutBinding(customViewType = "RECEIVE_CSDN_BOT_SESSION_TEXT", layout = R.layout.item_receive_csdn_bot_session_text, dataClass = ChatBean.class)
public class CsdnBotSessionReceiveTextViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemReceiveCsdnBotSessionTextBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public CsdnBotSessionReceiveTextViewHolder(@NonNull View itemView) {
        super(itemView);
        // This is null when the row has no data binding attached; setData then stops after
        // updating the view model.
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
    }

    @Override
    public void setData(ChatBean t, int position, Map<String, Object> payloads) {
        // This runs before the binding check, so the view model always gets the latest message.
        mViewModel.bindMessage(t);
        if (mBinding == null) {
            return;
        }
        // The cap is truncated to an int; for example, a 1080 px wide screen gives 1080 × 0.78 =
        // 842.4, stored as 842 px.
        int maxBubbleWidth = (int) (ScreenUtils.getScreenWidth() * 0.78f);
        mBinding.textView.setOnLinkClick(mViewModel::onUrlClick);
        mBinding.textView.setContent(t.getText());
        mBinding.textView.setMaxWidth(maxBubbleWidth);
    }
}
