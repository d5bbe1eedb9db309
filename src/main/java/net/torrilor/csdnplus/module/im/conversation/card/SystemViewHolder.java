/*
 * Shows a system tip line built from a plain text part and an optional clickable part, both from
 * the message JSON. When present, the clickable part is appended after the tip and drawn in a
 * fixed color without the default link styling. A tap on it forwards to the item view model's
 * onClick and then reports the click through ASMProbeHelp.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.databinding.ItemSystemBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;

@LayoutBinding(customViewType = "SYSTEM_TIP", dataClass = ChatBean.class, layout = R.layout.item_system)
public class SystemViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemSystemBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public SystemViewHolder(@NonNull View itemView) {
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
        String textTip = messageBean.getTextTip();
        String textClick = messageBean.getTextClick();

        // A new builder is made on each bind, so spans from a previous message never carry over.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(textTip);
        // An empty or null click text leaves only the tip text, with no clickable span.
        if (!TextUtils.isEmpty(textClick)) {
            SpannableString clickText = new SpannableString(textClick);
            // Both spans cover the whole click text, from 0 to its length;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end outside them.
            clickText.setSpan(new ClickableSpan() {
                @SingleClick
                @Override
                public void onClick(@NonNull View widget) {
                    // The view model handles the tap first, and the tracking call runs after it
                    // with the tapped widget.
                    mViewModel.onClick(widget);
                    ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // 不使用默认的链接颜色和下划线
                }
            }, 0, clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The visible color comes only from this span, because updateDrawState above leaves
            // the paint untouched.
            clickText.setSpan(new ForegroundColorSpan(Color.parseColor("#2774CC")), 0,
                    clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(clickText);
        }
        mBinding.textMsg.setContent(builder);
    }


}
