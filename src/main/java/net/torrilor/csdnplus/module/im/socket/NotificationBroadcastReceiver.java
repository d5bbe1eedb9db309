/*
 * Sends a tapped message notification to the right screen. An intent with the expected action and
 * a positive bot id opens the bot screen. Any other intent with that action opens a chat with the
 * username carried in the intent.
 */
package net.torrilor.csdnplus.module.im.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.torrilor.csdnplus.module.im.bot.CreateCsdnBotSuccessActivity;
import net.torrilor.csdnplus.module.im.conversation.ConversationDetailActivity;

/**
 * 点击私信通知：机器人消息打开机器人会话，其余打开与发送者的会话
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is on the left of equals, so an intent with a null action is ignored too.
        if (!"notification_clicked".equals(intent.getAction())) {
            return;
        }
        // A missing extra reads as 0, so it goes to the chat branch, as negative ids do.
        long botId = intent.getLongExtra("extra_csdn_bot_id", 0L);
        if (botId > 0L) {
            CreateCsdnBotSuccessActivity.start(context, botId);
            return;
        }
        Intent chat = new Intent(context, ConversationDetailActivity.class);
        chat.putExtra("mUsername", intent.getStringExtra("mUsername"));
        // Starting an activity from a receiver's context needs this new-task flag.
        chat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chat);
    }
}
