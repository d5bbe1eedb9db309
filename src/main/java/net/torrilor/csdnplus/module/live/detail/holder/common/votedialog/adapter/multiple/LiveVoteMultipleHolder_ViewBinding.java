/*
 * ButterKnife view binding for LiveVoteMultipleHolder, which ButterKnife.bind in the holder's
 * constructor picks by its name. The constructor looks up the status image and content text in the
 * row view and writes them into the holder's fields, and unbind clears them.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.multiple;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveVoteMultipleHolder_ViewBinding implements Unbinder {
    public LiveVoteMultipleHolder target;

    @UiThread
    public LiveVoteMultipleHolder_ViewBinding(LiveVoteMultipleHolder target, View source) {
        this.target = target;

        target.statusImage = ViewFinder.findViewAsType(source, R.id.iv_live_vote_multiple_status, "field 'statusImage'", ImageView.class);
        target.contentText = ViewFinder.findViewAsType(source, R.id.tv_live_vote_multiple_content, "field 'contentText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is set to null before the fields are cleared, so a second unbind throws instead
        // of running again.
        LiveVoteMultipleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusImage = null;
        target.contentText = null;
    }
}
