/*
 * Shows a received text message: it refreshes the item view model, shows the message text in a
 * bubble limited to the view model's maximum width, and sends link taps to onUrlClick.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemReceiveTextBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;

@LayoutBinding(customViewType = "RECEIVE_TEXT", dataClass = ChatBean.class, layout = R.layout.item_receive_text)
public class TextReceiveViewHolder extends TemplateViewHolder<ChatBean> {
    private final ItemReceiveTextBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public TextReceiveViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
    }

    @Override
    public void setData(ChatBean bean, int position, Map<String, Object> payloads) {
        this.mViewModel.bindMessage(bean);
        // The link handler is set again on every bind as a method reference to this holder's own
        // view model, which bindMessage has just updated for the current message.
        mBinding.contentView.setOnLinkClick(mViewModel::onUrlClick);
        mBinding.contentView.setContent(bean.getText());
        mBinding.contentView.setMaxWidth(mViewModel.maxBubbleWidth);
    }
}
