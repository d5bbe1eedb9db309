/*
 * Binds one chat message whose JSON body describes a question card into a row showing an avatar,
 * nickname, invite text, an optional identity tag, the question title, an answer count and a fans
 * badge. The constructor looks up every child view once. onBind parses the message content with
 * Gson into a MessageBean, fills each view from it, and installs four tap handlers. Message,
 * long-press and avatar taps go to listener fields inherited from BaseMessageViewHolder, and only
 * when those are set. The ask button opens the URL carried in the parsed bean, and each handler
 * wraps its work in the instrumentation enter/exit calls before reporting the tap to the click
 * tracker.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.conversation.MsgListAdapter;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.UrlJumper;
import unnamed.ImageLoader;

@NBSInstrumented
public class ASKViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private CSDNTextView mMsgTv;

    private LinearLayout ll_msg_container;
    /*** userInfo*/
    private CircleImageView mAvatarIv;
    private TextView tv_nick_name;
    private TextView tv_inviteText;
    private TextView tv_identity;

    private RoundLinearLayout rol_fans;

    private LinearLayout ll_to_ask;
    private TextView mDateTv;
    private TextView tv_reply_count;

    /**
     * Every child view is found here once, and onBind uses each one without a null check, so the
     * inflated layout must contain all of these ids.
     */
    public ASKViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mMsgTv = itemView.findViewById(R.id.tv_item_msg);
        mDateTv = itemView.findViewById(R.id.tv_item_msg_time);
        tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
        mAvatarIv = itemView.findViewById(R.id.civ_head);
        ll_to_ask = itemView.findViewById(R.id.ll_to_ask);

        rol_fans = itemView.findViewById(R.id.rol_fans);
        ll_msg_container = itemView.findViewById(R.id.ll_msg_container);
        tv_inviteText = itemView.findViewById(R.id.tv_inviteText);
        tv_identity = itemView.findViewById(R.id.tv_identity);

        tv_reply_count = itemView.findViewById(R.id.tv_reply_count);

    }

    @Override
    public void onBind(final MESSAGE message) {
        // The cast requires every message bound here to be a ChatBean; any other IMessage type
        // throws ClassCastException.
        ChatBean chatBean = (ChatBean) message;
        String stringTime = chatBean.getSendTime();
        // The date is made visible first and hidden only in the else branch, so it shows only when
        // the send time is non-empty and the inherited showDate flag is true.
        mDateTv.setVisibility(View.VISIBLE);
        if (stringTime != null && !TextUtils.isEmpty(stringTime) && showDate) {
            String dateText = CSDNUtils.formatMessageTime(stringTime);
            mDateTv.setText(dateText);
        } else {
            mDateTv.setVisibility(View.GONE);
        }
        String content = chatBean.getMsgContent();
        // Every text and flag below comes from this parsed bean, and the ask button handler
        // captures the same bean to read its URL.
        MessageBean messageBean = NBSGsonInstrumentation.fromJson(new Gson(), content, MessageBean.class);

        // The avatar always comes from the inherited toUserAvatar, not from the parsed bean.
        ImageLoader.getInstance().loadAvatar(mAvatarIv.getContext(), mAvatarIv, this.toUserAvatar);
        // Each view is set in both branches, so text or visibility left from an earlier bind of
        // this holder never remains.
        if (!TextUtils.isEmpty(messageBean.getNickname())) {
            this.tv_nick_name.setText(messageBean.getNickname());
        } else {
            this.tv_nick_name.setText("");
        }
        if (!TextUtils.isEmpty(messageBean.getInviteText())) {
            this.tv_inviteText.setText(messageBean.getInviteText());
        } else {
            this.tv_inviteText.setText("");
        }
        if (!TextUtils.isEmpty(messageBean.getTag())) {
            this.tv_identity.setText(messageBean.getTag());
            this.tv_identity.setVisibility(View.VISIBLE);
        } else {
            this.tv_identity.setText("");
            this.tv_identity.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(messageBean.getTitle())) {
            this.mMsgTv.setText(messageBean.getTitle());
            this.mMsgTv.setVisibility(View.VISIBLE);
        } else {
            this.mMsgTv.setVisibility(View.GONE);
            this.mMsgTv.setText("");
        }

        // The count is a string and is shown as given plus a fixed suffix, e.g. "12" gives
        // "12人已回答". A missing or empty count is shown as 0 with the same suffix.
        if (!TextUtils.isEmpty(messageBean.getAnswerCount())) {
            this.tv_reply_count.setText(messageBean.getAnswerCount() + "人已回答");
        } else {
            this.tv_reply_count.setText("0人已回答");
        }

        this.rol_fans.setVisibility(messageBean.isFans() ? View.VISIBLE : View.GONE);
        this.ll_msg_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mMsgClickListener != null) {
                    mMsgClickListener.onMessageClick(message);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
        // Returning true consumes the long press, so the container's click handler does not also
        // run for it.
        this.ll_msg_container.setOnLongClickListener(new View.OnLongClickListener() {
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
        this.ll_to_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The cast of the avatar's context to Activity is inside the try. A non-Activity
                // context, or any failure of the jump, skips navigation, and the tracking calls
                // below still run.
                try {
                    UrlJumper.jump((Activity) mAvatarIv.getContext(), messageBean.getUrl(), null);
                } catch (Exception jsonException) {
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
        this.mAvatarIv.setOnClickListener(new View.OnClickListener() {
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
