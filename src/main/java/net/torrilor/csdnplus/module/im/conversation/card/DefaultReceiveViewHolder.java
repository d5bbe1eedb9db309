/*
 * Shows a received message as a fixed notice instead of its content. After binding the ChatBean to
 * the view model, setData builds a spannable saying the message type is not supported and asking
 * the user to upgrade the app. It colors the upgrade phrase and limits the text width to two
 * thirds of the screen.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemReceiveDefaultBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;
import unnamed.ScreenUtils2;

/**
 * description: 收到普通消息item
 */
@LayoutBinding(customViewType = "RECEIVE_DEFAULT", layout = R.layout.item_receive_default, dataClass = ChatBean.class)
public class DefaultReceiveViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemReceiveDefaultBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public DefaultReceiveViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null)
            mBinding.setViewModel(mViewModel);
    }

    @Override
    public void setData(ChatBean data, int position, Map<String, Object> payloads) {
        // The message is still bound to the view model even though its text is not displayed.
        mViewModel.bindMessage(data);
        // 设置文本
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = "[暂不支持该类型消息，";
        String text1 = "请升级App";
        String text2 = "]";
        builder.append(text).append(text1).append(text2);
        // Only text1 is colored. text has 11 characters and text1 has 6, so indices 11 to 17 turn
        // blue and the closing bracket at 17 keeps the default color. EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge uncolored.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4788C7")), text.length(), text.length() + text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.tvMsg.setText(builder);

        // The cast truncates: a 1080-pixel screen gives 1080 × 0.66 = 712.8, so the maximum width
        // is 712.
        int maxWidth = (int) (ScreenUtils2.getScreenWidth() * 0.66);
        mBinding.tvMsg.setMaxWidth(maxWidth);
    }
}
