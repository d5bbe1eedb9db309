/*
 * Binds a red-envelope message into a chat row. onBind shows an optional time and the avatar,
 * parses the message JSON for the claim state, end time and title, and derives a status text and
 * background opacity from them. The tip line names the current user for own messages and the peer
 * otherwise. A tap on the envelope body is forwarded to the message listener unless
 * ClickUtils.isFastClick() flags it, and sender-side rows show an error button when sending
 * failed.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.roundview.CircleImageView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ClickUtils;
import unnamed.CurrentUser;
import unnamed.ImageLoader;

@NBSInstrumented
public class RedEnvelopeViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE>  {
    private LinearLayout ll_envelope_bg;
    private TextView tv_statutext;
    private TextView tv_redpackettip;
    private ImageView iv_redenvelope_cash_icon;
    private TextView mDateTv;
    private CircleImageView mAvatarIv;
    /**
     * Looked up only for sender-side holders and null otherwise; each use checks mIsSender first.
     */
    private ImageButton mMsgErrorBtn;
    private boolean mIsSender;
    private TextView mEnvelopeTitleTv;

    public RedEnvelopeViewHolder(View view, boolean isSender) {
        super(view);
        mIsSender = isSender;
        iv_redenvelope_cash_icon = view.findViewById(R.id.iv_redenvelope_cash_icon);
        tv_redpackettip = view.findViewById(R.id.tv_redpackettip);
        tv_statutext = view.findViewById(R.id.tv_statutext);
        mEnvelopeTitleTv = view.findViewById(R.id.tv_envelope_title);
        ll_envelope_bg=view.findViewById(R.id.ll_envelope_bg);
        mDateTv = view.findViewById(R.id.tv_item_msg_time);
        mAvatarIv = view.findViewById(R.id.civ_head);
        if (isSender) {
            mMsgErrorBtn = view.findViewById(R.id.ib_item_msg_error);
        }
    }

    @Override
    public void onBind(MESSAGE message) {
        // Any exception during binding is caught; the envelope texts and click listeners are then
        // cleared so the row does not keep values from an earlier message.
        try {
            String sendTime = message.getTimeString();
            mDateTv.setVisibility(View.VISIBLE);
            if (sendTime != null && !TextUtils.isEmpty(sendTime) && showDate) {
                String time = CSDNUtils.formatTime(sendTime);
                mDateTv.setText(time);
            } else {
                mDateTv.setVisibility(View.GONE);
            }
            //头像
            ChatBean chatBean = (ChatBean) message;
            if (chatBean.getIsMe() == 1) {
                ImageLoader.getInstance().loadAvatar(mAvatarIv.getContext(), mAvatarIv, CurrentUser.getAvatar());
            } else {
                ImageLoader.getInstance().loadAvatar(mAvatarIv.getContext(), mAvatarIv, toUserAvatar);
            }
            MessageBean messageBean = (MessageBean) NBSGsonInstrumentation.fromJson(new Gson(), chatBean.getMsgContent(), MessageBean.class);

            boolean isReceived = messageBean.isReceived();
            // Starts as expired, so a missing or non-numeric end time leaves the envelope shown as
            // expired; the end time is parsed as epoch milliseconds to compare with
            // System.currentTimeMillis().
            boolean isOverTime = true;
            try {
                isOverTime = Long.parseLong(messageBean.getEndTime()) < System.currentTimeMillis();
            } catch (Exception e) {

            }
            // Expiry wins over claim state: an expired envelope reads as expired even when
            // received, and a live one reads as claimed or as click to claim.
            String statusText = isOverTime ? "红包已过期" : (isReceived ? "已领取" : "点击领取");
            // Full opacity only for a live, unclaimed envelope; expired or claimed ones drop to
            // alpha 128 of 255. mutate() keeps the change on this view's background rather than on
            // drawable state shared with other rows.
            if (!isOverTime && !statusText.equals("已领取")) {
                ll_envelope_bg.getBackground().mutate().setAlpha(255);
            } else {
                ll_envelope_bg.getBackground().mutate().setAlpha(128);
            }

            String redpacketTip;
            if (chatBean.getIsMe() == 1) {
                redpacketTip = CurrentUser.getNickName() + "的现金红包";
            } else {
                // A null peer nickname becomes empty, so the tip then shows only the suffix text.
                redpacketTip = (toUserNickName == null ? "" : toUserNickName) + "的现金红包";
            }
            mEnvelopeTitleTv.setText(messageBean.getTitle());
            // Own messages show no status text; only the receiving side sees whether it can still
            // claim.
            tv_statutext.setText(chatBean.getIsMe() == 1 ? "" : statusText);

            tv_redpackettip.setText(redpacketTip);

            if (mIsSender) {
                // Reset first so a recycled row loses an earlier error button; the switch shows it
                // again only for SEND_FAILED.
                mMsgErrorBtn.setVisibility(View.GONE);
            }
            switch (message.getMessageStatus()) {
                case SEND_FAILED:
                    if (mIsSender) {
                        mMsgErrorBtn.setVisibility(View.VISIBLE);
                        mMsgErrorBtn.setOnClickListener(v -> {
                            if (null != mMsgStatusViewClickListener) {
                                mMsgStatusViewClickListener.onStatusViewClick(message);
                            }
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            try {
                                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            } catch (Throwable e) {
                            }
                        });
                    }
                    break;
                case SEND_SUCCEED:
                    if (mIsSender) {
                        mMsgErrorBtn.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            ll_envelope_bg.setOnClickListener((v) -> {
                if (mMsgClickListener != null) {
                    // When isFastClick() returns true the tap is still tracked but not forwarded
                    // to the message listener.
                    if (ClickUtils.isFastClick()) {
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        try {
                            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        } catch (Throwable e) {
                        }
                        return;
                    }
                    mMsgClickListener.onMessageClick(message);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            });
            ll_envelope_bg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(v, message);
                    }
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning true consumes the long press so the body's click listener isn't
                    // also triggered.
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
                    } catch (Throwable e1) {
                    }
                }
            });
        } catch (Exception e) {
            e.toString();
            // Texts and listeners are cleared so a failed bind leaves no earlier envelope
            // clickable; the time row, avatar image and background alpha keep their previous
            // state.
            mEnvelopeTitleTv.setText("");
            tv_statutext.setText("");
            tv_redpackettip.setText("");
            ll_envelope_bg.setOnClickListener(null);
            ll_envelope_bg.setOnLongClickListener(null);
            mAvatarIv.setOnClickListener(null);
            if (mIsSender) {
                mMsgErrorBtn.setOnClickListener(null);
                mMsgErrorBtn.setVisibility(View.GONE);
            }
        }
    }
}
