/*
 * Binds a text chat row. It configures the text view for links, mentions and emoji, caps the
 * bubble width at about two thirds of the screen, shows or hides the send time, and loads the
 * avatar. On sender rows an error button is shown only for a failed send, and its tap goes to the
 * status-view listener. Long presses on the message and taps on the avatar pass the bound message
 * to their inherited listeners.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.text.TextUtils;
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
import net.torrilor.csdnplus.module.im.conversation.MsgListAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.CurrentUser;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;

public class TxtViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private CircleImageView mAvatarIv;
    private CSDNTextView mMsgTv;
    private TextView mDateTv;
    /**
     * Looked up only for sender layouts, so it stays null on receiver rows. Every use below is
     * guarded by mIsSender.
     */
    private ImageButton mMsgErrorBtn;
    /**
     * Fixed at construction from the layout type and never changed afterwards.
     */
    private boolean mIsSender;
    private LinearLayout ll_msg_container;
    private LinearLayout ll_item_msg;

    public TxtViewHolder(View itemView, boolean isSender) {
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
        ChatBean chatBean = (ChatBean) message;
        // The display options for links, mentions, visible link URLs and emoji size are reapplied
        // on every bind, ahead of setContent.
        mMsgTv.setNeedLink(true);
        mMsgTv.setNeedMention(true);
        mMsgTv.setShowLinkUrl(true);
        mMsgTv.setEmojiSize(26);
        mMsgTv.setContent(message.getText());

        // The screen width is multiplied by 0.66 and truncated by the int cast. A width of 1080
        // gives 712.8, so the cap is 712.
        int maxWidth = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) * 0.66);
        mMsgTv.setMaxWidth(maxWidth);

        String sendTime = chatBean.getSendTime();
        // Reset to visible because rows are reused, then hidden when the time is blank or the
        // inherited showDate flag is false.
        mDateTv.setVisibility(View.VISIBLE);
        // 时间戳非空 ，并且showDate是TRUE,那么显示data,否者不显示
        if (sendTime != null && !TextUtils.isEmpty(sendTime) && showDate) {
            String formatTime = CSDNUtils.formatTime(sendTime);
            mDateTv.setText(formatTime);
        } else {
            mDateTv.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().loadImage(mAvatarIv.getContext(), mAvatarIv, chatBean.getIsMe()== 1 ?CurrentUser.getAvatarUrl(): toUserAvatar);
        // The button is hidden before the status switch so a recycled sender row does not keep it
        // from an earlier failed message. Only SEND_FAILED shows it again.
        if (mIsSender) {
            mMsgErrorBtn.setVisibility(View.GONE);
        }
        switch (message.getMessageStatus()) {
            case SEND_FAILED: {
                if (mIsSender) {
                    mMsgErrorBtn.setVisibility(View.VISIBLE);
                    // A new listener is set each time the button is shown so it carries the
                    // current message. The status listener field is read at tap time.
                    mMsgErrorBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            MsgListAdapter.OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener = TxtViewHolder.this.mMsgStatusViewClickListener;
                            if (mMsgStatusViewClickListener != null) {
                                mMsgStatusViewClickListener.onStatusViewClick(message);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            // The tap is reported to two tracking helpers. The second call is
                            // wrapped in a try that catches any Throwable, so its failure cannot
                            // break the handler.
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            try {
                                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            } catch (Throwable e) {
                            }
                        }
                    });
                }
                break;
            }
            case SEND_SUCCEED: {
                if (mIsSender) {
                    mMsgErrorBtn.setVisibility(View.GONE);
                }
                break;
            }
            // Any other status leaves the button as set above: hidden on sender rows.
            default:
                break;
        }

        // Returning true consumes the long press whether or not a listener is set, so the ordinary
        // click does not follow it.
        ll_item_msg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                MsgListAdapter.OnMsgLongClickListener<MESSAGE> mMsgLongClickListener = TxtViewHolder.this.mMsgLongClickListener;
                if (mMsgLongClickListener != null) {
                    mMsgLongClickListener.onMessageLongClick(v, message);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });

        // Avatar taps pass the bound message to the inherited avatar listener and are skipped when
        // it is null.
        mAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                MsgListAdapter.OnAvatarClickListener<MESSAGE> mAvatarClickListener = TxtViewHolder.this.mAvatarClickListener;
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
