/*
 * Binds a system notice row in the chat list. It shows or hides the send time, parses the
 * message's JSON content into a MessageBean and displays its tip text. When the bean has a
 * non-empty click text, that text is appended to the tip, coloured, and made tappable through the
 * inner Clickable span. A tap on it passes the bound message to the inherited message-click
 * listener.
 */
package net.torrilor.csdnplus.module.im.conversation.holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.models.IMessage;
import net.torrilor.csdnplus.module.im.conversation.MsgListAdapter;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

@NBSInstrumented
public class SystemMsgViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
    private TextView tv_system_item_msg;
    private TextView mDateTv;

    public SystemMsgViewHolder(View itemView, boolean isSender) {
        super(itemView);
        tv_system_item_msg = itemView.findViewById(R.id.tv_system_item_msg);
        mDateTv = itemView.findViewById(R.id.tv_item_msg_time);
    }

    @Override
    public void onBind(MESSAGE message) {
        ChatBean chatBean = (ChatBean) message;
        // 消息时间
        String sendTime = message.getTimeString();
        // 获取消息内容json对象
        String jsonContent = chatBean.getMsgContent();
        // The date view is made visible first because rows are reused. It is then hidden again
        // when the time is blank or the inherited showDate flag is false.
        mDateTv.setVisibility(View.VISIBLE);
        // 时间戳非空 ，并且showDate是TRUE,那么显示data,否者不显示
        if (sendTime != null && !TextUtils.isEmpty(sendTime) && showDate) {
            String formatTime = CSDNUtils.formatTime(sendTime);
            mDateTv.setText(formatTime);
        } else {
            mDateTv.setVisibility(View.GONE);
        }
        MessageBean messageBean = NBSGsonInstrumentation.fromJson(new Gson(), jsonContent, MessageBean.class);
        // A missing tip becomes an empty string, so its length can serve as the start offset of
        // the clickable part.
        String textTip = messageBean.getTextTip() == null ? "" : messageBean.getTextTip();
        if (!TextUtils.isEmpty(messageBean.getTextClick())) {
            String textClick = messageBean.getTextClick();
            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The listener field is read when the tap happens, not at bind time. A
                    // listener set later is still used, and a null listener makes the tap do
                    // nothing.
                    MsgListAdapter.OnMsgClickListener<MESSAGE> mMsgClickListener = SystemMsgViewHolder.this.mMsgClickListener;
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
            };
            // 合并字符串
            SpannableString spannableString = new SpannableString(textTip + textClick);
            // Both spans cover only the appended click text. With an 8-character tip and a
            // 4-character click text, both run from offset 8 to 12. INCLUSIVE_EXCLUSIVE means text
            // inserted at the start joins the span and text inserted at the end does not.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2774CC")), textTip.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new Clickable(onClick), textTip.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes touches on the TextView to its ClickableSpans. Without it
            // the span would never receive the tap.
            tv_system_item_msg.setMovementMethod(LinkMovementMethod.getInstance());
            tv_system_item_msg.setText(spannableString);
        } else {
            tv_system_item_msg.setText(textTip);
        }
    }

    /**
     * Adapts a plain View.OnClickListener into a span. The span's onClick forwards to the wrapped
     * listener between the instrumentation enter and exit calls, then reports the click to the
     * tracking helpers.
     */
    @NBSInstrumented
    public class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            mListener.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e) {
            }
        }

        /**
         * Left empty so that ClickableSpan's default link colour and underline are not applied.
         * The text keeps the colour set by the ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
