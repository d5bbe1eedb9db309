/*
 * Receives the result of posting a reply from this screen. On success it uploads analytics,
 * records team and blink tracking, and posts a +1 BlinCommentEvent for the blink. It then clears
 * the input and reloads reply page 1 on the activity reached through the listener. Failure only
 * shows a toast.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.bean.blin.event.BlinCommentEvent;

import org.json.JSONObject;

import unnamed.BlinkPublisher;
import unnamed.BlinTracker;
import unnamed.AnalyticsHelper;
import unnamed.BlinkAnalytics;
import unnamed.ToastUtils2;
import unnamed.EventBusHelper;

class CommentSubmitCallback implements BlinkPublisher.PkApiCallback {
    /**
     * Gives access to the activity, whose teamTransData, blin, comment and commentView are read
     * here.
     */
    final CommentSubmitListener listener;

    CommentSubmitCallback(CommentSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(boolean isSuccess, String content, JSONObject response) {

        if (isSuccess) {
            AnalyticsHelper.uploadEvent(listener.activity, "comment_blink");
            AnalyticsHelper.uploadEvent(listener.activity, "reply_blink_comment");
            if (isSuccess && listener.activity.teamTransData != null)
                BlinkAnalytics.trackTeamComment();
            if (listener.activity.blin != null) {
                BlinTracker.blinEvent(listener.activity.blin, listener.activity.blin.type, "comment_reply", null);
                BlinkAnalytics.trackBlinAction(listener.activity.blin.id + "", "回复blink评论");
            }
            ToastUtils2.show("评论成功");
            // A +1 count change for the blink, the counterpart of the negative deltas posted on
            // delete.
            EventBusHelper.getDefault().post(new BlinCommentEvent(listener.activity.comment.item_id, 1));
            listener.activity.commentView.resetComment();
            // Reloading page 1 makes the new reply appear and rechecks load-more against the
            // updated reply count.
            listener.activity.loadComments(1);
        } else {
            ToastUtils2.show("评论失败");
        }
    }
}
