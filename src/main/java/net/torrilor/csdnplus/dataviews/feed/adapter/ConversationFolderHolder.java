/*
 * Renders the folder row that groups conversations, registered for the "folder" view type. setData
 * shows the relative last time and one summary line made of an unread-count prefix, the last
 * sender's nickname and the trimmed last message. A tap opens ConversationFoldActivity, and a long
 * press is consumed with no action.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.mvvm.ui.activity.ConversationFoldActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;

@LayoutBinding(customViewType = "folder",layout = R.layout.item_conversation_folder,dataClass = ConversationBean.class)
public class ConversationFolderHolder extends TemplateViewHolder<ConversationBean> {

    public LinearLayout container;
    public TextView timeView;
    public CSDNTextView msgView;

    public ConversationFolderHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.ll_container);
        timeView = itemView.findViewById(R.id.tv_time);
        msgView = itemView.findViewById(R.id.tv_msg);
        msgView.setNeedMention(true);
    }
    @Override
    public void setData(ConversationBean rootData, int position, Map<String, Object> extra) {
        if (rootData==null)return;
        container.setBackgroundColor(Color.parseColor(CSDNApp.isDayMode?"#ffffff":"#ff1C1C28"));
        timeView.setText(CSDNUtils.formatShortRelativeTime(rootData.getLastTime()));
        // The prefix is added only for a positive count. Example: 3 unread, nickname "bot" and
        // message " hi " give "[3条]bot:hi", while 0 unread drops the prefix.
        String unreadNum = "";
        if (rootData.getUnreadCount()>0){
            unreadNum = "["+rootData.getUnreadCount()+"条]";
        }
        // An empty message still leaves the colon after the nickname.
        String msgContent = unreadNum+rootData.getLastUserNickName()+":"+ (!TextUtils.isEmpty(rootData.getLastMsg())?rootData.getLastMsg().trim():"");
        msgView.setContent(msgContent);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), ConversationFoldActivity.class);
                itemView.getContext().startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Returning true consumes the long press, so it does nothing and no click follows.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
}
