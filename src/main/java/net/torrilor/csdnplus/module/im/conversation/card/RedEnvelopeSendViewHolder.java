/*
 * Shows a red-envelope message sent by the current user, with the same expiry dimming as the
 * received card but taking the nickname from UserDetailPrefs instead of from the message.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemSendRedenvelopeBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.UserDetailPrefs;
import unnamed.LayoutBinding;

/**
 * 发送红包
 */
@LayoutBinding(customViewType = "SEND_REDENVELOPE", dataClass = ChatBean.class, layout = R.layout.item_send_redenvelope)
public class RedEnvelopeSendViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemSendRedenvelopeBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public RedEnvelopeSendViewHolder(@NonNull View itemView) {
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
        // Defaults to expired; only an end time that parses as a long and is not before
        // System.currentTimeMillis() clears it, so an end time of 1000 is active with the clock at
        // 999 and dimmed at 1001.
        boolean isTimeout = true;
        try {
            if (Long.parseLong(messageBean.getEndTime()) >= System.currentTimeMillis()) {
                isTimeout = false;
            }
        } catch (Exception e) {
            // 结束时间无法解析时按已过期处理
        }
        String typeName = UserDetailPrefs.getNickname() + "的" + "现金红包";
        // Each bind sets the alpha explicitly, so an earlier bind's opacity on this holder never
        // persists; mutate() keeps the change off other users of the same drawable.
        if (isTimeout) {
            mBinding.containerLayout.getBackground().mutate().setAlpha(128);
        } else {
            mBinding.containerLayout.getBackground().mutate().setAlpha(255);
        }
        mBinding.titleText.setText(messageBean.getTitle());
        mBinding.statusText.setText("");
        mBinding.tipText.setText(typeName);
    }
}
