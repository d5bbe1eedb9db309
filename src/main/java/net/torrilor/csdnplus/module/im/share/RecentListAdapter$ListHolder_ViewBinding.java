/*
 * Connects a RecentListAdapter.ListHolder to its row view. The constructor finds the head image,
 * name text and follow button by id and expected type and stores them in the holder's fields, and
 * unbind clears them. unbind works once; a second call finds target null and throws
 * IllegalStateException.
 */
package net.torrilor.csdnplus.module.im.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class RecentListAdapter$ListHolder_ViewBinding implements Unbinder {
    private RecentListAdapter.ListHolder target;

    @UiThread
    public RecentListAdapter$ListHolder_ViewBinding(RecentListAdapter.ListHolder target, View source) {
        this.target = target;

        target.iv_head = ViewFinder.findRequiredViewAsType(source, R.id.iv_headNetwork, "field 'iv_head'", CircleImageView.class);
        target.tv_name = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.followNew = ViewFinder.findRequiredViewAsType(source, R.id.follow_new, "field 'followNew'", FollowButtonView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentListAdapter.ListHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the guard above trips on every later call.
        this.target = null;

        target.iv_head = null;
        target.tv_name = null;
        target.followNew = null;
    }
}
