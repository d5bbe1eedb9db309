/*
 * Renders a received question-and-answer invitation card. The constructor attaches a fresh
 * ConversationItemViewModel to the item's data binding. setData hands the ChatBean to that view
 * model, parses the message's JSON content with Gson into a MessageBean, and fills the card's text
 * fields and a fans-only area from it.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemAskBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;

/**
 * description: 收到问答邀请消息item
 */
@LayoutBinding(customViewType = "RECEIVE_ASK", layout = R.layout.item_ask, dataClass = ChatBean.class)
public class AskViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemAskBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public AskViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        // DataBindingUtil.getBinding returns null when the view was not inflated through data
        // binding, so the view model is attached only when a binding exists.
        if (mBinding != null)
            mBinding.setViewModel(mViewModel);
    }

    @Override
    public void setData(ChatBean data, int position, Map<String, Object> payloads) {
        mViewModel.bindMessage(data);
        MessageBean bean = new Gson().fromJson(data.getMsgContent(), MessageBean.class);
        // Each text field gets either its value or an empty string, so text from an earlier bind
        // of this same holder is always overwritten and never left behind.
        if (!TextUtils.isEmpty(bean.getNickname()))
            mBinding.nickNameText.setText(bean.getNickname());
        else
            mBinding.nickNameText.setText("");

        if (!TextUtils.isEmpty(bean.getInviteText()))
            mBinding.inviteText.setText(bean.getInviteText());
        else
            mBinding.inviteText.setText("");

        // When empty, the identity tag and the title also hide their views, so no blank gap is
        // left in the card.
        if (!TextUtils.isEmpty(bean.getTag())) {
            mBinding.identityText.setText(bean.getTag());
            mBinding.identityText.setVisibility(View.VISIBLE);
        } else {
            mBinding.identityText.setText("");
            mBinding.identityText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            mBinding.msgText.setText(bean.getTitle());
            mBinding.msgText.setVisibility(View.VISIBLE);
        } else {
            mBinding.msgText.setVisibility(View.GONE);
            mBinding.msgText.setText("");
        }

        // The count string is used as-is with the answered suffix: "5" shows "5人已回答", and a
        // missing or empty count shows "0人已回答".
        if (!TextUtils.isEmpty(bean.getAnswerCount()))
            mBinding.replyCountText.setText(bean.getAnswerCount() + "人已回答");
        else
            mBinding.replyCountText.setText("0人已回答");

        // The clickable area is visible only when the parsed message marks the sender as a fan;
        // otherwise it is GONE.
        mBinding.clickableLayout.setVisibility(bean.isFans() ? View.VISIBLE : View.GONE);
    }
}
