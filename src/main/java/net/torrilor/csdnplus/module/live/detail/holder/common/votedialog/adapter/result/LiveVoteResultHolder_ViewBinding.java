/*
 * ButterKnife view binding for LiveVoteResultHolder, which ButterKnife.bind in the holder's
 * constructor selects by name. The constructor finds the progress bar, the content text and the
 * count text in the row view and assigns them to the holder. unbind nulls all three.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.result;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveVoteResultHolder_ViewBinding implements Unbinder {
    public LiveVoteResultHolder target;

    @UiThread
    public LiveVoteResultHolder_ViewBinding(LiveVoteResultHolder target, View source) {
        this.target = target;

        target.progressBar = ViewFinder.findViewAsType(source, R.id.pg_live_vote_result, "field 'progressBar'", ProgressBar.class);
        target.contentText = ViewFinder.findViewAsType(source, R.id.tv_live_vote_result_content, "field 'contentText'", TextView.class);
        target.countText = ViewFinder.findViewAsType(source, R.id.tv_live_vote_result_count, "field 'countText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a repeated unbind fails with
        // IllegalStateException instead of running twice.
        LiveVoteResultHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.contentText = null;
        target.countText = null;
    }
}
