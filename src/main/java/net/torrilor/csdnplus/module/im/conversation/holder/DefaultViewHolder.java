/*
 * Shows any chat message whose type has no dedicated holder as a fixed placeholder asking the user
 * to upgrade, with the upgrade phrase colored. The constructor caches the row's views. onBind
 * ignores the message body and sets the placeholder text, then shows the send time, loads the
 * avatar, toggles the send-failure button and installs click listeners bound to the current
 * message. Unlike the code and graphic holders, it caps the text width inside onBind and reads the
 * time from the ChatBean's send time rather than from the message's time string.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.roundview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.CurrentUser;
import unnamed.ScreenUtils;
import unnamed.ImageLoader;

/**
 * 所有不支持的类型默认展示
 */
public class DefaultViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private CircleImageView mAvatarIv;
    private CSDNTextView mMsgTv;
    private TextView mDateTv;
    /**
     * Row container that receives the message click and long-click listeners.
     */
    private LinearLayout ll_item_msg;
    private LinearLayout ll_msg_container;
    private ImageButton mMsgErrorBtn;

    /**
     * 是否是发送者
     */
    private boolean mIsSender = false;

    /**
     * When isSender is false the error button is not looked up and stays null, so every later use
     * checks mIsSender first.
     */
    public DefaultViewHolder(View itemView, boolean isSender) {
        super(itemView);

        mIsSender = isSender;
        mMsgTv = itemView.findViewById(R.id.tv_item_msg);
        mDateTv = itemView.findViewById(R.id.tv_item_msg_time);
        mAvatarIv = itemView.findViewById(R.id.civ_head);
        ll_msg_container = itemView.findViewById(R.id.ll_msg_container);
        ll_item_msg = itemView.findViewById(R.id.ll_item_msg);
        if (isSender) {
            mMsgErrorBtn = itemView.findViewById(R.id.ib_item_msg_error);
        }
    }

    @Override
    public void onBind(final MESSAGE message) {
        // Requires the message to be a ChatBean; onBind has no try block, so any exception thrown
        // here or below leaves onBind.
        ChatBean bean = (ChatBean) message;

        // Link, URL and mention handling and the emoji size are set again on every bind, since the
        // text view may come from a recycled row.
        mMsgTv.setNeedLink(true);
        mMsgTv.setShowLinkUrl(true);
        mMsgTv.setEmojiSize(26);

        // 创建一个 SpannableStringBuilder对象
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The three appends build 18 characters: indices 0 to 10 hold the opening bracket through
        // the full-width comma, 请升级App fills 11 to 16, and the closing bracket sits at 17.
        sb.append("[暂不支持该类型消息，");
        sb.append("请升级App");
        sb.append("]");
        //设置要显示色的字符串
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#4788C7")), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mMsgTv.setText(sb);
        mMsgTv.setNeedMention(true);
        // Same 66% cap as the other holders, but recomputed on each bind: a 1080-pixel screen
        // gives 712.8, truncated to 712.
        final int maxSize = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) * 0.66);
        mMsgTv.setMaxWidth(maxSize);
        String sendTime = bean.getSendTime();
        // Reset to visible for recycled rows; hidden when the send time is null or empty or
        // showDate is off.
        mDateTv.setVisibility(View.VISIBLE);
        if (sendTime != null && !TextUtils.isEmpty(sendTime) && showDate) {
            String s = CSDNUtils.formatMessageTime(sendTime);
            mDateTv.setText(s);
        } else {
            mDateTv.setVisibility(View.GONE);
        }

        // getIsMe() equal to 1 shows the signed-in user's avatar; any other value shows the
        // partner's toUserAvatar from the base holder.
        ImageLoader.getInstance().loadAvatar(mAvatarIv.getContext(), mAvatarIv,
                bean.getIsMe() == 1 ? CurrentUser.getAvatar() : toUserAvatar);

        // Cleared on each bind; only a SEND_FAILED status on a sender row shows the button again
        // and attaches the retry-style status callback.
        if (mIsSender) {
            mMsgErrorBtn.setVisibility(View.GONE);
        }
        switch (message.getMessageStatus()) {
            case SEND_FAILED: { //消息发送失败
                if (mIsSender) {
                    mMsgErrorBtn.setVisibility(View.VISIBLE);
                    mMsgErrorBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (mMsgStatusViewClickListener != null) {
                                mMsgStatusViewClickListener.onStatusViewClick(message);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            // Any Throwable from the second tracker is dropped so the click still
                            // completes.
                            try {
                                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            } catch (Throwable e) {}
                        }
                    });
                }
                break;
            }
            case SEND_SUCCEED: //消息发送成功
                if (mIsSender) {
                    mMsgErrorBtn.setVisibility(View.GONE);
                }
                break;
        }
        // Recreated on every bind so each listener captures the message now bound to this recycled
        // row.
        ll_item_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mMsgClickListener != null) {
                    mMsgClickListener.onMessageClick(message);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {}
            }
        });
        // Always returns true, consuming the long press so the click listener does not also fire.
        ll_item_msg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                if (mMsgLongClickListener != null) {
                    mMsgLongClickListener.onMessageLongClick(view, message);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
        mAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick(message);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {}
            }
        });
    }
}
