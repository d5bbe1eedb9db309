/*
 * Binds a system notification into a chat row with a fixed-width bubble. The constructor sets the
 * bubble to 66% of the screen width. onBind shows an optional time, the peer avatar, and the JSON
 * content's title and body as link- and mention-aware text, hiding either view when its value is
 * empty. Only long presses on the bubble and taps on the avatar are wired to listeners.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.roundview.CircleImageView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ImageLoader;
import unnamed.ScreenUtils;

@NBSInstrumented
public class SysNotifyViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
    private LinearLayout ll_item_msg;
    private TextView mDateTv;
    private CircleImageView mAvatarIv;
    private CSDNTextView tv_title;
    private CSDNTextView tv_desc;

    public SysNotifyViewHolder(View view, boolean isSender) {
        super(view);
        // Truncated to int: a 1080-pixel screen gives 1080 * 0.66 = 712.8, so 712 pixels.
        int maxWidth = (int) (ScreenUtils.getScreenWidth(view.getContext()) * 0.66);
        tv_title = view.findViewById(R.id.tv_title);
        tv_desc = view.findViewById(R.id.tv_desc);
        // Set once here because this flag is never changed by onBind, unlike the link and mention
        // flags set on each bind.
        tv_desc.setNeedLinkA(true);
        mDateTv = view.findViewById(R.id.tv_item_msg_time);
        mAvatarIv = view.findViewById(R.id.civ_head);
        ll_item_msg = view.findViewById(R.id.ll_item_msg);
        ViewGroup.LayoutParams layoutParams = ll_item_msg.getLayoutParams();
        layoutParams.width = maxWidth;
        ll_item_msg.setLayoutParams(layoutParams);
    }

    @Override
    public void onBind(MESSAGE message) {
        ChatBean chatBean = (ChatBean) message;
        // The time comes from getSendTime() on the cast ChatBean; there is no try block in this
        // method, so a failed cast or JSON parse propagates to the caller.
        String sendTime = chatBean.getSendTime();
        mDateTv.setVisibility(View.VISIBLE);
        if (sendTime != null && !TextUtils.isEmpty(sendTime) && showDate) {
            String time = CSDNUtils.formatTime(sendTime);
            mDateTv.setText(time);
        } else {
            mDateTv.setVisibility(View.GONE);
        }
        MessageBean messageBean = (MessageBean) NBSGsonInstrumentation.fromJson(new Gson()
                , chatBean.getMsgContent()
                , MessageBean.class);
        // The title view is shown only for a non-empty title and hidden otherwise, so a reused row
        // never shows an earlier notification's title.
        if (!TextUtils.isEmpty(messageBean.getTitle())) {
            tv_title.setNeedLink(true);
            tv_title.setShowLinkUrl(true);
            tv_title.setContent(messageBean.getTitle());
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setNeedMention(true);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        // Always the peer's avatar; unlike the chat holders there is no branch for the current
        // user's own message.
        ImageLoader.getInstance().loadAvatar(mAvatarIv.getContext(), mAvatarIv, toUserAvatar);
        if (!TextUtils.isEmpty(messageBean.getContent())) {
            tv_desc.setNeedLink(true);
            tv_desc.setShowLinkUrl(true);
            tv_desc.setNeedMention(true);
            tv_desc.setContent(messageBean.getContent());
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
            // Recreated on every bind so the listener carries the current message; a long press
            // hands the view and message on and is consumed.
            ll_item_msg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(v, message);
                    }
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
            });
            mAvatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    } catch (Throwable e) {
                    }
                }
            });
    }
}
