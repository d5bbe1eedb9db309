/*
 * Shows a task red-envelope message with its title, content and end time from the message JSON;
 * unlike the other red-envelope cards, it does no expiry check or dimming.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemTaskRedenvelopeBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;

@LayoutBinding(customViewType = "RECEIVE_TASK_REDENVELOPE", dataClass = ChatBean.class, layout = R.layout.item_task_redenvelope)
public class RedEnvelopeTaskViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemTaskRedenvelopeBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public RedEnvelopeTaskViewHolder(@NonNull View itemView) {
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
        // The message content is parsed into a MessageBean on every bind; nothing parsed is kept
        // between binds.
        MessageBean messageBean = new Gson().fromJson(bean.getMsgContent(), MessageBean.class);
        mBinding.titleText.setText(messageBean.getTitle());
        mBinding.contentText.setText(messageBean.getContent());
        // The end time is shown as the raw string from the message after a fixed label, with no
        // parsing or formatting.
        mBinding.endTimeText.setText("活动截止：" + messageBean.getEndTime());
    }
}
