/*
 * Displays a code snippet the user sent. It uses the same code view setup as the received card: a
 * 300 height limit, the default theme with fill color, and no focus or long-click. setData binds
 * the ChatBean to the view model, removes the triple-backtick fences from the text and shows the
 * remaining code.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemSendCodeBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import thereisnospon.codeview.CodeViewTheme;

import unnamed.LayoutBinding;

/**
 * description: 发送代码片段item
 */
@LayoutBinding(customViewType = "SEND_CODE", layout = R.layout.item_send_code, dataClass = ChatBean.class)
public class CodeSendViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemSendCodeBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public CodeSendViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
            mBinding.codeview.setMaxHeight(300);
            mBinding.codeview.setTheme(CodeViewTheme.DEFAULT).fillColor();
            mBinding.codeview.setFocusable(false);
            mBinding.codeview.setClickable(false);
            mBinding.codeview.setOnClickListener(null);
            // The listener consumes long presses by returning true.
            mBinding.codeview.setOnLongClickListener(v -> true);
            // This comes after attaching the listener, since attaching one makes the view
            // long-clickable again.
            mBinding.codeview.setLongClickable(false);
        }
    }

    @Override
    public void setData(ChatBean data, int position, Map<String, Object> payloads) {
        mViewModel.bindMessage(data);
        // All fences go: "```print(1)```" becomes "print(1)", while single or double backticks are
        // kept.
        String content = data.getText().replace("```", "").replace("```", "");
        mBinding.codeview.showCode(content);
    }
}
