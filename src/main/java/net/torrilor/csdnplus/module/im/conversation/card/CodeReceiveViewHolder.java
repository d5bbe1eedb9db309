/*
 * Displays a received code snippet in a code-highlighting view. The constructor configures that
 * view once. It caps the height at 300, applies the default theme with its fill color, and turns
 * off focus and long-click. setData binds the ChatBean to the view model, strips triple-backtick
 * fences from the text and passes the rest to showCode.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemReceiveCodeBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import thereisnospon.codeview.CodeViewTheme;

import unnamed.LayoutBinding;

/**
 * description: 收到代码片段item
 */
@LayoutBinding(customViewType = "RECEIVE_CODE", layout = R.layout.item_receive_code, dataClass = ChatBean.class)
public class CodeReceiveViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemReceiveCodeBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public CodeReceiveViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
            mBinding.codeWebView.setMaxHeight(300);
            mBinding.codeWebView.setTheme(CodeViewTheme.DEFAULT).fillColor();
            mBinding.codeWebView.setFocusable(false);
            mBinding.codeWebView.setClickable(false);
            mBinding.codeWebView.setOnClickListener(null);
            // Returning true consumes a long press here, so it does not reach parent views.
            mBinding.codeWebView.setOnLongClickListener(v -> true);
            // This must follow the listener line, because setOnLongClickListener switches
            // long-clickable on; in the reverse order the view would stay long-clickable.
            mBinding.codeWebView.setLongClickable(false);
        }
    }

    @Override
    public void setData(ChatBean data, int position, Map<String, Object> payloads) {
        mViewModel.bindMessage(data);
        // String.replace removes every occurrence, so "```x = 1```" becomes "x = 1"; backticks
        // that do not form a group of three stay.
        String content = data.getText().replace("```", "").replace("```", "");
        mBinding.codeWebView.showCode(content);
    }
}
