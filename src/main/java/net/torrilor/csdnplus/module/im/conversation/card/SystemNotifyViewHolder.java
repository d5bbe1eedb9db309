/*
 * Shows a system notification with a title block and a content block, each hidden when empty, and
 * routes link taps in either block to the item view model's onUrlClick.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemSystemNotifyBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.RichTextBuilder;
import unnamed.LayoutBinding;

@LayoutBinding(customViewType = "RECEIVE_SYSTEM_NOTIFICATION", dataClass = ChatBean.class, layout = R.layout.item_system_notify)
public class SystemNotifyViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemSystemNotifyBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public SystemNotifyViewHolder(@NonNull View itemView) {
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
        MessageBean messageBean = new Gson().fromJson(bean.getMsgContent(), MessageBean.class);
        // One listener is shared by both text views, so a link in either the title or the content
        // reaches the same view model method.
        RichTextBuilder.LinkClickListener listener = new RichTextBuilder.LinkClickListener() {
            @Override
            public void onClick(String url) {
                mViewModel.onUrlClick(url);
            }
        };
        mBinding.textRight.setOnLinkClick(listener::onClick);
        mBinding.textLeft.setOnLinkClick(listener::onClick);

        // Visibility is set in both branches, so a holder bound again never keeps the previous
        // message's visibility; an empty or null title hides textRight.
        if (!TextUtils.isEmpty(messageBean.getTitle())) {
            mBinding.textRight.setContent(messageBean.getTitle());
            mBinding.textRight.setVisibility(View.VISIBLE);
        } else {
            mBinding.textRight.setVisibility(View.GONE);
        }

        // The content follows the same rule on textLeft: it is shown when non-empty and set to
        // GONE otherwise.
        if (!TextUtils.isEmpty(messageBean.getContent())) {
            mBinding.textLeft.setContent(messageBean.getContent());
            mBinding.textLeft.setVisibility(View.VISIBLE);
        } else {
            mBinding.textLeft.setVisibility(View.GONE);
        }
    }

}
