/*
 * Binds a task red-envelope row. It shows or hides the send time, parses the message's JSON
 * content into a MessageBean to fill the title, content and end-time texts, and loads the avatar.
 * It also attaches click, long-click and avatar-click handlers that pass the bound message to the
 * inherited listeners. Every step runs inside one try block.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.roundview.CircleImageView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.conversation.MsgListAdapter;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.CurrentUser;
import unnamed.ImageLoader;

/**
 * 任务红包
 */
@NBSInstrumented
public class TaskRedEnvelopeViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
    private TextView mDateTv;
    private TextView tv_task_end_time;
    private TextView tv_task_envelope_content;
    private TextView tv_task_envelope_title;
    private LinearLayout ll_get_task_envelope;
    private CircleImageView mAvatarIv;

    public TaskRedEnvelopeViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mDateTv = itemView.findViewById(R.id.tv_item_msg_time);
        tv_task_end_time = itemView.findViewById(R.id.tv_task_end_time);
        tv_task_envelope_content = itemView.findViewById(R.id.tv_task_envelope_content);
        tv_task_envelope_title = itemView.findViewById(R.id.tv_task_envelope_title);
        ll_get_task_envelope = itemView.findViewById(R.id.ll_get_task_envelope);
        mAvatarIv = itemView.findViewById(R.id.civ_head);
    }

    @Override
    public void onBind(final MESSAGE message) {
        // Any exception during binding is swallowed; the envelope texts and click listeners are
        // then cleared so the row does not keep values from an earlier message.
        try {
            String sendTime = message.getTimeString();
            // Reset to visible first because the row may be recycled from a message whose date was
            // hidden.
            mDateTv.setVisibility(View.VISIBLE);
            // 时间戳非空 ，并且showDate是TRUE,那么显示data,否者不显示
            if (sendTime != null && !TextUtils.isEmpty(sendTime) && showDate) {
                final String formatTime = CSDNUtils.formatTime(sendTime);
                mDateTv.setText(formatTime);
            } else {
                mDateTv.setVisibility(View.GONE);
            }

            ChatBean chatBean = (ChatBean) message;
            // 获取消息内容json对象
            String msg = chatBean.getMsgContent();
            // Parsing sits inside the try, so content that fails to parse, or that yields no
            // object, ends in the catch block.
            MessageBean messageBean = NBSGsonInstrumentation.fromJson(new Gson(), msg, MessageBean.class);
            tv_task_envelope_title.setText(messageBean.getTitle());
            tv_task_envelope_content.setText(messageBean.getContent());
            // The end time is shown after the fixed prefix exactly as the bean returns it, with no
            // formatting.
            tv_task_end_time.setText("活动截止：" + messageBean.getEndTime());
            // A getIsMe() value of 1 selects the current user's avatar; any other value uses the
            // inherited toUserAvatar field.
            ImageLoader.getInstance().loadImage(mAvatarIv.getContext(), mAvatarIv, chatBean.getIsMe()== 1 ?CurrentUser.getAvatarUrl(): toUserAvatar);

            // 设置点击事件
            ll_get_task_envelope.setOnClickListener(view -> {
                MsgListAdapter.OnMsgClickListener<MESSAGE> mMsgClickListener = this.mMsgClickListener;
                if (mMsgClickListener != null) {
                    mMsgClickListener.onMessageClick(message);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                }
            });
            // Returning true consumes the long press even when no listener is set, so no ordinary
            // click fires after it.
            ll_get_task_envelope.setOnLongClickListener(v -> {
                if (mMsgLongClickListener != null) {
                    mMsgLongClickListener.onMessageLongClick(v, message);
                }
                return true;
            });
            // Avatar taps go to the inherited avatar listener, which is checked for null at tap
            // time.
            mAvatarIv.setOnClickListener(v -> {
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick(message);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            });
        } catch (Exception ignored) {
            tv_task_envelope_title.setText("");
            tv_task_envelope_content.setText("");
            tv_task_end_time.setText("");
            ll_get_task_envelope.setOnClickListener(null);
            ll_get_task_envelope.setOnLongClickListener(null);
            mAvatarIv.setOnClickListener(null);
        }

    }
}
