/*
 * Shows a received red-envelope message, reading the title, sender nickname and end time from the
 * message JSON and dimming the card once the end time has passed.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemReceiveRedenvelopeBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;

/**
 * 收到红包
 */
@LayoutBinding(customViewType = "RECEIVE_REDENVELOPE", dataClass = ChatBean.class, layout = R.layout.item_receive_redenvelope)
public class RedEnvelopeReceiveViewHolder extends TemplateViewHolder<ChatBean> {
    private final ItemReceiveRedenvelopeBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public RedEnvelopeReceiveViewHolder(@NonNull View itemView) {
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
        // Starts as expired, so a missing or unparsable end time, which makes parseLong throw,
        // leaves the card dimmed; an end time equal to the current epoch milliseconds still counts
        // as active.
        boolean isTimeout = true;
        try {
            if (Long.parseLong(messageBean.getEndTime()) >= System.currentTimeMillis()) {
                isTimeout = false;
            }
        } catch (Exception e) {
            // 结束时间无法解析时按已过期处理
        }
        // The tip line is the sender's nickname from the message followed by a fixed suffix.
        String typeName = messageBean.getFromNickname() + "的" + "现金红包";
        if (isTimeout) {
            // mutate() gives this view its own drawable state, so the alpha change does not reach
            // other views sharing the same background; 128 is about half opacity and 255 is fully
            // opaque.
            mBinding.envelopeLayout.getBackground().mutate().setAlpha(128);
        } else {
            mBinding.envelopeLayout.getBackground().mutate().setAlpha(255);
        }
        mBinding.envelopeTitle.setText(messageBean.getTitle());
        mBinding.statusText.setText("");
        mBinding.envelopeTip.setText(typeName);
    }
}
