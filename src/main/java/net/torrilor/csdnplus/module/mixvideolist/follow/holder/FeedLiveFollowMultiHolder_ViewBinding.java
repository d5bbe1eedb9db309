/*
 * Finds the avatar and nickname views of FeedLiveFollowMultiHolder by id, assigns them to its
 * fields, and nulls them again on unbind.
 */
package net.torrilor.csdnplus.module.mixvideolist.follow.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class FeedLiveFollowMultiHolder_ViewBinding implements Unbinder {
    public FeedLiveFollowMultiHolder target;

    @UiThread
    public FeedLiveFollowMultiHolder_ViewBinding(FeedLiveFollowMultiHolder target, View source) {
        this.target = target;

        target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_feed_live_follow_avatar, "field 'avatarImage'", CircleImageView.class);
        target.nickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_live_follow_nick, "field 'nickText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so calling unbind twice throws
        // IllegalStateException.
        FeedLiveFollowMultiHolder butterKnifeTarget = target;
        if (butterKnifeTarget == null) {
            throw new java.lang.IllegalStateException("Bindings already cleared.");
        }
        target = null;

        butterKnifeTarget.avatarImage = null;
        butterKnifeTarget.nickText = null;
    }
}
