/*
 * Holder for the "forteenday" conversation row. Its only binding is the container's day or night
 * background, read from the global day-mode flag; neither the data nor the position is read, so a
 * null ConversationBean is accepted.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;

@LayoutBinding(customViewType = "forteenday",layout = R.layout.item_conversation_forteenday,dataClass = ConversationBean.class)
public class ConversationForteenDayHolder extends TemplateViewHolder<ConversationBean> {

    public LinearLayout container;

    public ConversationForteenDayHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.ll_container);
    }

    @Override
    public void setData(ConversationBean rootData, int position, Map<String, Object> extra) {
        container.setBackgroundColor(Color.parseColor(CSDNApp.isDayMode?"#ffffff":"#ff1C1C28"));
    }
}
