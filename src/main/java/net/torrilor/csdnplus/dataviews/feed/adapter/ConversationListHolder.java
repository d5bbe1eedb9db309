/*
 * Renders a regular conversation row, registered for the "normal" view type. setData wires click
 * and long-click to an OnConversationClickListener found under clickListenerKey in the extra map.
 * It then sets the background by session type, the avatar and identity flag images, the name, time
 * and last message, and the unread indicators. Two unread views are used: a numbered badge when
 * digitalShow is 1 and a small dot when it is 0. Avatar and flag images reload only when the URL
 * differs from the one stored in the view's tag, so recycled rows skip loading the same image
 * again.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.conversationlist.OnConversationClickListener;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.feed.holder.TemplateViewHolder;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.roundview.RoundView;

import unnamed.LayoutBinding;
import unnamed.ImageLoader2;

/**
 * 普通会话列表项。
 * Bot 会话使用 {@link ConversationCsdnBotListHolder}。
 */
@LayoutBinding(layout = R.layout.item_conversation_list, dataClass = ConversationBean.class, customViewType = "normal")
public class ConversationListHolder extends TemplateViewHolder<ConversationBean> {
    public LinearLayout container;

    public CircleImageView avatarView;

    public RoundTextView unreadView;

    public RoundView unreadSmallView;

    public TextView nickNameView;

    public CSDNTextView lastMsgView;

    public TextView lastTimeView;

    public TextView relationView;

    public ImageView noDisturbIcon;

    public ImageView flagIcon;

    public ImageView getYouIcon;

    public Context context;

    /**
     * Key under which callers put the click listener in the extra map; the bot holder reads the
     * same literal.
     */
    public static final String clickListenerKey = "CLICK_LISTENER";

    public ConversationListHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        container = itemView.findViewById(R.id.ll_container);
        avatarView = itemView.findViewById(R.id.iv_im_conversation_list_icon);
        unreadView = itemView.findViewById(R.id.tv_conversation_list_nums);
        unreadSmallView = itemView.findViewById(R.id.tv_conversation_list_nums_small);
        nickNameView = itemView.findViewById(R.id.tv_nick_name);
        lastMsgView = itemView.findViewById(R.id.tv_last_msg);
        lastTimeView = itemView.findViewById(R.id.tv_last_msg_time);
        relationView = itemView.findViewById(R.id.tv_relation);
        noDisturbIcon = itemView.findViewById(R.id.ic_no_disturb);
        flagIcon = itemView.findViewById(R.id.iv_flag);
        getYouIcon = itemView.findViewById(R.id.ic_getyou);
        lastMsgView.setNeedMention(true);
    }

    @Override
    public void setData(ConversationBean rootData, int position, Map<String, Object> extra) {
        if (rootData == null) return;
        // Without a listener in the map no handlers are set, so a recycled row keeps the handlers
        // bound to an earlier conversation.
        if (extra != null && extra.containsKey(clickListenerKey)) {
            Object value = extra.get(clickListenerKey);
            if (value instanceof OnConversationClickListener) {
                final OnConversationClickListener listener = (OnConversationClickListener) value;
                if (listener != null) {
                    itemView.setOnClickListener(v -> {
                        listener.onClick(rootData);
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    });
                    itemView.setOnLongClickListener(v -> {
                        listener.onLongClick(rootData);
                        return true;
                    });
                }
            }
        }

        // Session type 1 gets a tinted background in both themes; any other type uses the plain
        // row colors.
        if (rootData.getSessionType() == 1) {
            container.setBackgroundColor(Color.parseColor(CSDNApp.isDayMode ? "#ffFAFAFC" : "#6633333D"));
        } else {
            container.setBackgroundColor(Color.parseColor(CSDNApp.isDayMode ? "#ffffff" : "#ff1C1C28"));
        }


        // The tag holds the last loaded avatar URL, and equal URLs skip the load. A null URL
        // leaves a null tag, so it is loaded again on every bind.
        if (avatarView.getTag() == null || !avatarView.getTag().equals(rootData.getAvater())) {
            avatarView.setTag(rootData.getAvater());
            ImageLoader2.getInstance().loadAvatar(context, avatarView, rootData.getAvater());
        }
        nickNameView.setText(rootData.getChatName());
        lastTimeView.setText(CSDNUtils.formatShortRelativeTime(rootData.getLastTime()));
        lastMsgView.setContent(TextUtils.isEmpty(rootData.getLastMsg()) ? "" : rootData.getLastMsg().trim());
        // The number is set even when the badge is hidden; INVISIBLE rather than GONE keeps the
        // badge's space in the layout.
        unreadView.setText(String.valueOf(rootData.getUnreadCount()));

        // Example: count 5 with digitalShow 1 shows only the number badge, and with digitalShow 0
        // only the dot. A count of 0, or any other digitalShow value, hides both.
        unreadView.setVisibility(rootData.getUnreadCount() > 0 && rootData.getDigitalShow() == 1 ? View.VISIBLE : View.INVISIBLE);
        unreadSmallView.setVisibility(rootData.getUnreadCount() > 0 && rootData.getDigitalShow() == 0 ? View.VISIBLE : View.INVISIBLE);
        // Gray replaces the red badge color for fourteen-day conversations and for session type 2.
        unreadView.setBackgroundColor(this.itemView.getContext().getResources().getColor(rootData.isFourteenDay() || rootData.getSessionType() == 2 ? R.color.color_ccccd8 : R.color.color_fc1944));
        unreadSmallView.setBackgroundColor(this.itemView.getContext().getResources().getColor(rootData.isFourteenDay() || rootData.getSessionType() == 2 ? R.color.color_ccccd8 : R.color.color_fc1944));
        relationView.setVisibility(rootData.getOfficial() ? View.VISIBLE : View.GONE);
        // digitalShow 0 shows the no-disturb icon and also hides the getYou icon; otherwise getYou
        // appears only when hasReplied is 1.
        noDisturbIcon.setVisibility(rootData.getDigitalShow() == 0 ? View.VISIBLE : View.GONE);
        getYouIcon.setVisibility(rootData.getDigitalShow() == 0 || rootData.getHasReplied() != 1 ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(rootData.getIdentityIcon())) {
            flagIcon.setVisibility(View.VISIBLE);
            // Same tag check as the avatar, so an unchanged identity icon is not reloaded. The tag
            // is kept while the icon is hidden, so the same URL shown again later skips the load.
            if (flagIcon.getTag() == null || !flagIcon.getTag().equals(rootData.getIdentityIcon())) {
                flagIcon.setTag(rootData.getIdentityIcon());
                ImageLoader2.getInstance().loadImage(context, rootData.getIdentityIcon(), flagIcon);
            }
        } else {
            flagIcon.setVisibility(View.GONE);
        }

    }

}
