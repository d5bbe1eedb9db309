/*
 * Binds the two views of LiveVoteHolder by id from a source view and clears them again on unbind.
 * The constructor fills rootLayout and voteLayout, and each lookup requires the view to exist with
 * the named type. unbind nulls both fields and drops the target.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.media;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.media.view.LiveMediaLayout;

import unnamed.ViewFinder;

public class LiveVoteHolder_ViewBinding implements Unbinder {
    public LiveVoteHolder target;

    @UiThread
    public LiveVoteHolder_ViewBinding(LiveVoteHolder target, View source) {
        this.target = target;

        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_medias_root, "field 'rootLayout'", RelativeLayout.class);
        target.voteLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_media_vote, "field 'voteLayout'", LiveMediaLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveVoteHolder target = this.target;
        // The target is nulled before the fields, so a second unbind finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.voteLayout = null;
    }
}
