/*
 * Binds an image-and-text chat message, used for both sender and receiver rows. The constructor
 * caches the views and fixes the card at 66% of the screen width. onBind parses the ChatBean's
 * msgContent as JSON into a MessageBean, loads its picture URL into the image view and puts its
 * description into the link- and mention-aware text view. It also sets the timestamp, avatar and
 * failure-button state. Taps on the card, the avatar or the failure button are forwarded with the
 * bound message to listeners inherited from the base holder. isSender decides whether the failure
 * button is looked up.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.CurrentUser;
import unnamed.ScreenUtils;
import unnamed.ImageLoader;

/**
 * 图文消息
 */
@NBSInstrumented
public class GraphicViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private CircleImageView mAvatarIv;
    private CSDNTextView mMsgTv;
    private ImageView mMsgIv;
    private TextView mDateTv;
    private ImageButton mMsgErrorBtn;
    /**
     * Card container whose width is fixed in the constructor; it receives the message click and
     * long-click listeners.
     */
    private LinearLayout graphic_ll;

    /**
     * 是否是发送者
     */
    private boolean mIsSender = false;

    /**
     * With isSender false mMsgErrorBtn stays null, so onBind touches it only under mIsSender.
     */
    public GraphicViewHolder(View itemView, boolean isSender) {
        super(itemView);
        // The cast truncates: a screen 1080 pixels wide gives 712.8, stored as 712.
        final int maxSize = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) * 0.66);
        mIsSender = isSender;
        mMsgTv = itemView.findViewById(R.id.tv_item_msg);
        mMsgIv = itemView.findViewById(R.id.iv_title);
        mDateTv = itemView.findViewById(R.id.tv_item_msg_time);
        graphic_ll = itemView.findViewById(R.id.graphic_ll);
        mAvatarIv = itemView.findViewById(R.id.civ_head);
        if (isSender) {
            mMsgErrorBtn = itemView.findViewById(R.id.ib_item_msg_error);
        }

        // Looks up the same view as graphic_ll and writes maxSize into its layout params, so the
        // card is measured at that width whatever the XML says.
        LinearLayout ll_graphic = itemView.findViewById(R.id.graphic_ll);
        ViewGroup.LayoutParams layoutParams = ll_graphic.getLayoutParams();
        layoutParams.width = maxSize;
        ll_graphic.setLayoutParams(layoutParams);

    }

    @Override
    public void onBind(final MESSAGE message) {
        String timeString = message.getTimeString();
        // Made visible first because the row may be recycled; hidden when the time string is null
        // or empty or showDate is off.
        mDateTv.setVisibility(View.VISIBLE);
        if (timeString != null && !TextUtils.isEmpty(timeString) && showDate) {
            String s = CSDNUtils.formatMessageTime(timeString);
            mDateTv.setText(s);
        } else {
            mDateTv.setVisibility(View.GONE);
        }

        // The cast requires a ChatBean. getIsMe() equal to 1 loads the signed-in user's avatar;
        // any other value loads toUserAvatar.
        ChatBean bean = (ChatBean) message;
        ImageLoader.getInstance().loadAvatar(mAvatarIv.getContext(), mAvatarIv,
                bean.getIsMe() == 1 ? CurrentUser.getAvatar() : toUserAvatar);

        // msgContent must hold JSON that maps to MessageBean; the parse goes through the NBS Gson
        // wrapper with a new Gson on each bind, and its picUrl and description drive the two views
        // below.
        MessageBean mesg = NBSGsonInstrumentation.fromJson(new Gson(), bean.getMsgContent(), MessageBean.class);
        ImageLoader.getInstance().loadImage(itemView.getContext(), mesg.getPicUrl(), mMsgIv);

        mMsgTv.setNeedLink(true);
        mMsgTv.setShowLinkUrl(true);
        mMsgTv.setNeedMention(true);
        mMsgTv.setContent(mesg.getDescription());

        // Cleared on every bind; only SEND_FAILED on a sender row shows it again, and any other
        // status leaves it hidden.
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
                            // A Throwable from the second tracker is swallowed so the click
                            // handler still completes.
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

        // Recreated on each bind so each listener captures the message currently shown, not the
        // one from an earlier use of this row.
        graphic_ll.setOnClickListener(new View.OnClickListener() {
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
        // Returns true even when no listener is set, so a long press never also triggers the
        // card's click listener.
        graphic_ll.setOnLongClickListener(new View.OnLongClickListener() {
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
