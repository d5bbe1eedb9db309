/*
 * Holder registered for the "hide" conversation view type with the item_conversation_list_hide
 * layout. It keeps no view references and its setData binds nothing, so the row shows the layout
 * as inflated.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;

@LayoutBinding(customViewType = "hide",layout = R.layout.item_conversation_list_hide,dataClass = ConversationBean.class)
public class ConversationListFoldHolder extends TemplateViewHolder<ConversationBean> {
    public ConversationListFoldHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ConversationBean rootData, int position, Map<String, Object> extra) {

    }
}
