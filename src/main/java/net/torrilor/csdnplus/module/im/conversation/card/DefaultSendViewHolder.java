/*
 * Shows a sent message as a fixed notice rather than its content. setData binds the ChatBean to
 * the view model and then writes a spannable saying the type is unsupported and asking for an app
 * upgrade, with the upgrade phrase in color. It caps the text width at two thirds of the screen
 * width.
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
import net.torrilor.csdnplus.databinding.ItemSendDefaultBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;
import unnamed.ScreenUtils2;

/**
 * description: 发送普通消息item
 */
@LayoutBinding(customViewType = "SEND_DEFAULT", layout = R.layout.item_send_default, dataClass = ChatBean.class)
public class DefaultSendViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemSendDefaultBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public DefaultSendViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null)
            mBinding.setViewModel(mViewModel);
    }

    @Override
    public void setData(ChatBean data, int position, Map<String, Object> payloads) {
        // Binding still happens so that the view model holds this message, although its text is
        // not used.
        mViewModel.bindMessage(data);
        // 设置文本
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = "[暂不支持该类型消息，";
        String text1 = "请升级App";
        String text2 = "]";
        builder.append(text).append(text1).append(text2);
        // The span runs from text.length() = 11 to 11 + text1.length() = 17, covering just
        // "请升级App"; the brackets and the first phrase keep the default color.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4788C7")), text.length(), text.length() + text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.textView.setText(builder);

        // With a 720-pixel screen, 720 × 0.66 = 475.2, which the int cast truncates to 475.
        int maxWidth = (int) (ScreenUtils2.getScreenWidth() * 0.66);
        mBinding.textView.setMaxWidth(maxWidth);
    }
}
