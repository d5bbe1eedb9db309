/*
 * Binds a code-snippet chat message into a recycled list row. The constructor looks up the row's
 * views once and fixes the snippet container at 66% of the screen width; onBind then fills those
 * views for each message. It strips the backtick fences from the message text and hands the rest
 * to the web-based code view, shows or hides the timestamp, loads the avatar and toggles the
 * send-failure button. It also installs fresh click listeners that capture the current message.
 * The listener fields, showDate and toUserAvatar are inherited from the base holder.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.roundview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.im.common.MyWebView;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.utils.CSDNUtils;

import thereisnospon.codeview.CodeViewTheme;

import unnamed.CurrentUser;
import unnamed.ScreenUtils;
import unnamed.ImageLoader;

/**
 * 代码消息
 */
public class CodeViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

    private CircleImageView mAvatarIv;
    private TextView mDateTv;
    private ImageButton mMsgErrorBtn;
    /**
     * Web view that renders the snippet; onBind turns off its own focus, tap and long-press
     * handling so that message gestures are handled on codeview_ll.
     */
    private MyWebView codeview;
    private LinearLayout codeview_ll;

    /**
     * 是否是发送者
     */
    private boolean mIsSender = false;

    /**
     * isSender picks the sender layout, which is the only one whose error button is looked up;
     * when it is false mMsgErrorBtn stays null, so every later use is guarded by mIsSender.
     */
    public CodeViewHolder(View itemView, boolean isSender) {
        super(itemView);

        mIsSender = isSender;
        // The cast truncates: a screen 1080 pixels wide gives 1080 * 0.66 = 712.8, stored as 712.
        final int maxSize = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) * 0.66);
        codeview = itemView.findViewById(R.id.codeview);
        codeview_ll = itemView.findViewById(R.id.codeview_ll);
        // The width is written into the view's existing layout params and set back, so the
        // container is measured at this fixed width instead of its XML width.
        ViewGroup.LayoutParams layoutParams = codeview_ll.getLayoutParams();
        layoutParams.width = maxSize;
        codeview_ll.setLayoutParams(layoutParams);

        mDateTv = itemView.findViewById(R.id.tv_item_msg_time);
        mAvatarIv = itemView.findViewById(R.id.civ_head);
        if (isSender) {
            mMsgErrorBtn = itemView.findViewById(R.id.ib_item_msg_error);
        }

    }

    @Override
    public void onBind(final MESSAGE message) {
        // Any exception while binding is logged, and the date, avatar and click listeners are then
        // cleared so they do not point at an earlier message.
        try {
            codeview.setMaxHeight(300);
            String timeString = message.getTimeString();
            codeview.setTheme(CodeViewTheme.DEFAULT).fillColor();
            codeview.setFocusable(false);
            codeview.setClickable(false);
            codeview.setOnClickListener(null);
            // This handler only reports the gesture to the instrumentation and returns true, so a
            // long press on the code view itself has no other effect.
            codeview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
            });
            // Must come after the listener above, because setting a long-click listener marks the
            // view long-clickable; this call turns that back off.
            codeview.setLongClickable(false);
            // Every run of three backticks is removed, so a text such as ```int a;``` is rendered
            // as int a;.
            String code = message.getText().replaceAll("```", "").replaceAll("```", "");
            codeview.showCode(code);

            // Made visible first because the row may be recycled from a message whose date was
            // hidden; it is hidden again when the time string is null or empty or showDate is off.
            mDateTv.setVisibility(View.VISIBLE);
            if (timeString != null && !TextUtils.isEmpty(timeString) && showDate) {
                String s = CSDNUtils.formatMessageTime(timeString);
                mDateTv.setText(s);
            } else {
                mDateTv.setVisibility(View.GONE);
            }


            // The cast assumes the message is a ChatBean, and a failure lands in the catch below.
            // getIsMe() equal to 1 loads the signed-in user's avatar; any other value loads
            // toUserAvatar.
            ChatBean bean = (ChatBean) message;
            ImageLoader.getInstance().loadAvatar(mAvatarIv.getContext(), mAvatarIv,
                    bean.getIsMe() == 1 ? CurrentUser.getAvatar() : toUserAvatar);


            // Reset to hidden on every bind so a recycled sender row does not keep the button from
            // an earlier failed message; only SEND_FAILED shows it again, and any other status
            // leaves it hidden.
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
                                // Any Throwable from this second tracker call is dropped, so the
                                // click handler still returns normally.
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
            // Listeners are recreated on every bind so that each one captures the message now
            // shown rather than the one this recycled row held before.
            codeview_ll.setOnClickListener(new View.OnClickListener() {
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
            // Returns true whether or not a listener is set, so a long press is consumed and does
            // not also fire the click listener.
            codeview_ll.setOnLongClickListener(new View.OnLongClickListener() {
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
        } catch (Exception e) {
            e.printStackTrace();
            mDateTv.setVisibility(View.GONE);
            mAvatarIv.setImageDrawable(null);
            mAvatarIv.setOnClickListener(null);
            codeview_ll.setOnClickListener(null);
            codeview_ll.setOnLongClickListener(null);
            if (mIsSender) {
                mMsgErrorBtn.setOnClickListener(null);
                mMsgErrorBtn.setVisibility(View.GONE);
            }
        }
    }
}
