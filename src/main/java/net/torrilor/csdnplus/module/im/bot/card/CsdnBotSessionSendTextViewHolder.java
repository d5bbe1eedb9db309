package net.torrilor.csdnplus.module.im.bot.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemSendCsdnBotSessionTextBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.ScreenUtils;
import unnamed.LayoutBinding;

/**
 * CSDN 机器人会话：发送方文本气泡。
 */
@LayoutBinding(customViewType = "SEND_CSDN_BOT_SESSION_TEXT", layout = R.layout.item_send_csdn_bot_session_text, dataClass = ChatBean.class)
public class CsdnBotSessionSendTextViewHolder extends TemplateViewHolder<ChatBean> {

    /**
     * Renders an outgoing text bubble in a bot conversation. The constructor pairs the row's
     * existing data binding with a new view model. setData passes the message to the view model,
     * then sets up the text view: link clicks go to the view model, the content is the message
     * text, and the width is capped at 78% of the screen width.
     */
    private final ItemSendCsdnBotSessionTextBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public CsdnBotSessionSendTextViewHolder(@NonNull View itemView) {
        super(itemView);
        // This is null when the row has no data binding; setData then updates only the view model.
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
    }

    @Override
    public void setData(ChatBean t, int position, Map<String, Object> payloads) {
        mViewModel.bindMessage(t);
        if (mBinding == null) {
            return;
        }
        // The cap is truncated to an int; for example, a 720 px wide screen gives 720 × 0.78 =
        // 561.6, stored as 561 px.
        int maxBubbleWidth = (int) (ScreenUtils.getScreenWidth() * 0.78f);
        mBinding.textView.setOnLinkClick(mViewModel::onUrlClick);
        mBinding.textView.setContent(t.getText());
        mBinding.textView.setMaxWidth(maxBubbleWidth);
    }
}
