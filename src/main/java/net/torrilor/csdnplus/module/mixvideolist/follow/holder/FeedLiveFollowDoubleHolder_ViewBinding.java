/*
 * Binds the three views of FeedLiveFollowDoubleHolder by id into its fields and clears them again
 * on unbind. Each lookup is required and typed, and the string names the field it fills.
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

public class FeedLiveFollowDoubleHolder_ViewBinding implements Unbinder {
    public FeedLiveFollowDoubleHolder target;

    @UiThread
    public FeedLiveFollowDoubleHolder_ViewBinding(FeedLiveFollowDoubleHolder target, View source) {
        this.target = target;

        target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_feed_live_follow_avatar, "field 'avatarImage'", CircleImageView.class);
        target.nickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_live_follow_nick, "field 'nickText'", TextView.class);
        target.fansText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_live_follow_fans, "field 'fansText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works once: target is nulled first, so a second call throws IllegalStateException
        // instead of clearing again.
        FeedLiveFollowDoubleHolder butterKnifeTarget = target;
        if (butterKnifeTarget == null) {
            throw new java.lang.IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling the fields drops the holder's references to these views.
        butterKnifeTarget.avatarImage = null;
        butterKnifeTarget.nickText = null;
        butterKnifeTarget.fansText = null;
    }
}
