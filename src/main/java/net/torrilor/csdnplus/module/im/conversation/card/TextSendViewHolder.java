/*
 * Shows a sent text message the same way as the received text card, through the send layout's
 * contentText view.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemSendTextBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;

/**
 * 发送文本消息 ViewHolder
 */
@LayoutBinding(customViewType = "SEND_TEXT", dataClass = ChatBean.class, layout = R.layout.item_send_text)
public class TextSendViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemSendTextBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public TextSendViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
    }

    /**
     * The raw message text is shown as it is; unlike the card holders, text messages need no JSON
     * parsing.
     */
    @Override
    public void setData(ChatBean bean, int position, Map<String, Object> payloads) {
        this.mViewModel.bindMessage(bean);
        mBinding.contentText.setOnLinkClick(mViewModel::onUrlClick);
        mBinding.contentText.setContent(bean.getText());
        // The max width comes from maxBubbleWidth on the view model rather than a fixed value, and
        // it is applied after setContent on each bind.
        mBinding.contentText.setMaxWidth(mViewModel.maxBubbleWidth);
    }
}
