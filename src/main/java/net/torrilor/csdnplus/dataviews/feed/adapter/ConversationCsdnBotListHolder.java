/*
 * Renders one bot conversation row, registered for the "csdn_bot" view type with ConversationBean
 * data. setData wires click and long-click to a listener passed in the extra map. It then fills
 * the name, bot type icon, lifecycle badge, relative time, last message, unread badge and avatar,
 * in that order. The three static lifecycle checks compare a trimmed status string
 * case-insensitively and treat an empty one as false. The avatar step must stay last, because it
 * returns early when the view's tag already holds the same URL.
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
import androidx.core.content.ContextCompat;

import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.im.bot.CsdnBotTypeIconHelper;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.conversationlist.OnConversationClickListener;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.feed.holder.TemplateViewHolder;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.LayoutBinding;
import unnamed.ImageLoader2;

@LayoutBinding(layout = R.layout.item_conversation_csdn_bot, dataClass = ConversationBean.class, customViewType = "csdn_bot")
public class ConversationCsdnBotListHolder extends TemplateViewHolder<ConversationBean> {

    /**
     * Row root; it receives the click handlers and the day or night background.
     */
    public final LinearLayout container;

    public final CircleImageView avatarView;

    public final RoundTextView unreadView;

    public final TextView nickNameView;

    public final CSDNTextView lastMsgView;

    public final TextView lastTimeView;

    /** 已删除 / 已过期 状态角标 */
    public final TextView statusView;

    /** Bot 类型图标 */
    public final ImageView openClawIcon;

    /**
     * Taken from the item view once in the constructor and reused for strings, colors and image
     * loading.
     */
    public final Context context;

    public ConversationCsdnBotListHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        container = itemView.findViewById(R.id.ll_container);
        avatarView = itemView.findViewById(R.id.iv_im_conversation_list_icon);
        unreadView = itemView.findViewById(R.id.tv_conversation_list_nums);
        nickNameView = itemView.findViewById(R.id.tv_nick_name);
        lastMsgView = itemView.findViewById(R.id.tv_last_msg);
        lastTimeView = itemView.findViewById(R.id.tv_last_msg_time);
        statusView = itemView.findViewById(R.id.tv_csdn_bot_status);
        openClawIcon = itemView.findViewById(R.id.iv_csdn_bot_openclaw);
        lastMsgView.setNeedMention(true);
    }

    /**
     * Example: " bound " trims to "bound" and matches; null or "" returns false before any trim.
     */
    public static boolean isBound(String lifecycleStatus) {
        if (TextUtils.isEmpty(lifecycleStatus)) {
            return false;
        }
        String v = lifecycleStatus.trim();
        return "BOUND".equalsIgnoreCase(v);
    }

    public static boolean isDeleted(String lifecycleStatus) {
        if (TextUtils.isEmpty(lifecycleStatus)) {
            return false;
        }
        String s = lifecycleStatus.trim();
        return "DELETED".equalsIgnoreCase(s);
    }

    public static boolean isExpired(String lifecycleStatus) {
        if (TextUtils.isEmpty(lifecycleStatus)) {
            return false;
        }
        String s = lifecycleStatus.trim();
        return "EXPIRED".equalsIgnoreCase(s);
    }

    @Override
    public void setData(ConversationBean rootData, int position, Map<String, Object> extra) {
        if (rootData == null) return;
        // Listeners are set only when the map carries an OnConversationClickListener under
        // "CLICK_LISTENER"; otherwise a recycled row keeps the listeners from an earlier binding.
        if (extra != null && extra.containsKey("CLICK_LISTENER")) {
            Object value = extra.get("CLICK_LISTENER");
            if (value instanceof OnConversationClickListener) {
                final OnConversationClickListener listener = (OnConversationClickListener) value;
                if (listener != null) {
                    container.setOnClickListener(v -> {
                        listener.onClick(rootData);
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    });
                    container.setOnLongClickListener(v -> {
                        listener.onLongClick(rootData);
                        // Returning true consumes the long press, so a normal click does not also
                        // fire.
                        return true;
                    });
                }
            }
        }

        // The background is chosen from the global day-mode flag on every bind, so a theme switch
        // shows after the next rebind.
        container.setBackgroundColor(Color.parseColor(CSDNApp.isDayMode ? "#ffffff" : "#ff1C1C28"));
        nickNameView.setText(TextUtils.isEmpty(rootData.getChatName()) ? "" : rootData.getChatName());
        CsdnBotTypeIconHelper.setOn(openClawIcon, rootData.getBotType());


        // Deleted is checked before expired. Both use the same badge shape and text color and
        // differ only in the label, and any other status hides the badge.
        if (statusView != null) {
            if (isDeleted(rootData.getLifecycleStatus())) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.csdn_bot_list_status_deleted);
                statusView.setBackgroundResource(R.drawable.shape_badge_bot_unconfigured);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.color_bot_badge_unconfigured_text));
            } else if (isExpired(rootData.getLifecycleStatus())) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.csdn_bot_list_status_expired);
                statusView.setBackgroundResource(R.drawable.shape_badge_bot_unconfigured);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.color_bot_badge_unconfigured_text));
            } else {
                statusView.setVisibility(View.GONE);
            }
        }
        String lastTime = CSDNUtils.formatShortRelativeTime(rootData.getLastTime());
        // An empty formatted time is replaced with the just-now string rather than left blank.
        lastTimeView.setText(TextUtils.isEmpty(lastTime) ? context.getString(R.string.conversation_list_bot_time_just_now) : lastTime);
        lastMsgView.setContent(TextUtils.isEmpty(rootData.getLastMsg()) ? "" : rootData.getLastMsg().trim());

        // The count badge appears only for a positive count with digitalShow equal to 1; 42 shows
        // "42" and 100 shows "99+".
        if (rootData.getUnreadCount() > 0 && rootData.getDigitalShow() == 1) {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setText(rootData.getUnreadCount() > 99 ? "99+" : String.valueOf(rootData.getUnreadCount()));
            unreadView.setBackgroundColor(this.itemView.getContext().getResources().getColor(R.color.color_fc1944));
        } else {
            unreadView.setVisibility(View.GONE);
        }

        String avaterUrl;
        if (!TextUtils.isEmpty(rootData.getAvater())) {
            avaterUrl = rootData.getAvater();
        } else {
            // An empty avatar falls back to the default bot icon URL from resources.
            avaterUrl = context.getString(R.string.csdn_bot_default_icon_url);
        }
        // 以 https 形式的地址作为缓存标记，避免重复加载同一头像
        String httpsUrl = avaterUrl.contains("http:") ? avaterUrl.replace("http:", "https:") : avaterUrl;
        if (httpsUrl.equals(avatarView.getTag(R.id.tag_conversation_csnd_bot_avatar_url))) {
            return;
        }
        avatarView.setTag(R.id.tag_conversation_csnd_bot_avatar_url, httpsUrl);
        ImageLoader2.getInstance().loadAvatar(context, avatarView, avaterUrl);
    }

}
