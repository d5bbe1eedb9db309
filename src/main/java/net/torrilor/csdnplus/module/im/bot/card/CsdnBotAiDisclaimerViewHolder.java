/*
 * Renders one row with an AI-content disclaimer in a bot conversation list. The constructor takes
 * the data binding already attached to the inflated row and gives it a new view model. setData
 * passes each message to that view model, then writes the message text into the disclaimer view. A
 * null message gives an empty string.
 */
package net.torrilor.csdnplus.module.im.bot.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemCsdnBotAiDisclaimerBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;

/**
 * CSDN 机器人会话内 AI 生成免责声明行。
 */
@LayoutBinding(customViewType = "CSDN_BOT_AI_DISCLAIMER", layout = R.layout.item_csdn_bot_ai_disclaimer, dataClass = ChatBean.class)
public class CsdnBotAiDisclaimerViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemCsdnBotAiDisclaimerBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public CsdnBotAiDisclaimerViewHolder(@NonNull View itemView) {
        super(itemView);
        // getBinding returns null when the row was not inflated through data binding, so every
        // later use of mBinding is guarded.
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
    }

    @Override
    public void setData(ChatBean t, int position, Map<String, Object> payloads) {
        // The view model gets the message before the binding check, so it is updated even when
        // there is no binding to show it.
        mViewModel.bindMessage(t);
        if (mBinding == null) {
            return;
        }
        String tip = t != null ? t.getText() : "";
        mBinding.disclaimer.setText(tip);
    }
}
