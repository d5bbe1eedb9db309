/*
 * Continues a comment tap once LoginBindChecker answers. When hasBind is false, it posts the
 * card's blink, index and source to the notifier and then starts CommentInputActivity with type
 * "blink". When hasBind is true, it does nothing.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;

import net.torrilor.csdnplus.activity.CommentInputActivity;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;

import unnamed.LoginBindChecker;

public class CommentCallback implements LoginBindChecker.BindCheckCallback {
    private final BlinkView2 blinkView;

    public CommentCallback(BlinkView2 blinkView) {
        this.blinkView = blinkView;
    }

    @Override
    public void onResult(boolean hasBind) {
        if (hasBind) return;
        if (blinkView.notifier != null) {
            BlinkNotifyBean notifyBean = new BlinkNotifyBean();
            notifyBean.cacheBlink = blinkView.blink;
            notifyBean.cacheIndex = blinkView.cacheIndex;
            notifyBean.cacheFrom = blinkView.source;
            blinkView.notifier.notifyBlink(notifyBean);
        }
        Intent commentIntent = new Intent(blinkView.activity, CommentInputActivity.class);
        commentIntent.putExtra("type", "blink");
        blinkView.activity.startActivity(commentIntent);
    }
}
