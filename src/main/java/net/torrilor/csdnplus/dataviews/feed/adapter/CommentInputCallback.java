/*
 * Continues goCommentInput after the bind-permission check. When the checker reports the action as
 * already executed, it stops. Otherwise it posts the bound post, position and source through the
 * view's notifier, then starts CommentInputActivity with type blink from the view's activity.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;

import net.torrilor.csdnplus.activity.CommentInputActivity;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;

import unnamed.LoginBindChecker;

public class CommentInputCallback implements LoginBindChecker.BindCheckCallback {
    public final BlinkView blinkView;

    public CommentInputCallback(BlinkView blinkView) {
        this.blinkView = blinkView;
    }

    @Override
    public void onResult(boolean isExecuted) {
        if (isExecuted) return;

        if (BlinkView.getNotifier(blinkView) != null) {
            BlinkNotifyBean blinkNotifyBean = new BlinkNotifyBean();
            blinkNotifyBean.cacheBlink = BlinkView.getBlink(blinkView);
            blinkNotifyBean.cacheIndex = BlinkView.getPosition(blinkView);
            blinkNotifyBean.cacheFrom = BlinkView.getFrom(blinkView);
            BlinkView.getNotifier(blinkView).post(blinkNotifyBean);
        }
        Intent intent = new Intent(BlinkView.getActivity(blinkView), CommentInputActivity.class);
        intent.putExtra("type", "blink");
        BlinkView.getActivity(blinkView).startActivity(intent);
    }
}
