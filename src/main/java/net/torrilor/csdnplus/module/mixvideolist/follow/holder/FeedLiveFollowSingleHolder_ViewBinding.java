/*
 * Looks up the five views of FeedLiveFollowSingleHolder by id, each required and of the expected
 * type, assigns them to its fields, and nulls them again on unbind. The string passed with each
 * lookup names the field being filled.
 */
package net.torrilor.csdnplus.module.mixvideolist.follow.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class FeedLiveFollowSingleHolder_ViewBinding implements Unbinder {
    public FeedLiveFollowSingleHolder target;

    @UiThread
    public FeedLiveFollowSingleHolder_ViewBinding(FeedLiveFollowSingleHolder target, View source) {
        this.target = target;

        // Each id must exist in source with the stated type for the lookup to succeed.
        target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_feed_live_follow_cover, "field 'coverImage'", ImageView.class);
        target.hotText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_live_follow_hot, "field 'hotText'", TextView.class);
        target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_feed_live_follow_avatar, "field 'avatarImage'", CircleImageView.class);
        target.nickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_live_follow_nick, "field 'nickText'", TextView.class);
        target.fansText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_live_follow_fans, "field 'fansText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields, so a second unbind throws IllegalStateException
        // rather than clearing again.
        FeedLiveFollowSingleHolder butterKnifeTarget = target;
        if (butterKnifeTarget == null) {
            throw new java.lang.IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling all five fields drops the holder's references to the card's views.
        butterKnifeTarget.coverImage = null;
        butterKnifeTarget.hotText = null;
        butterKnifeTarget.avatarImage = null;
        butterKnifeTarget.nickText = null;
        butterKnifeTarget.fansText = null;
    }
}
