/*
 * ButterKnife view binding for LiveVoteSingleHolder, which ButterKnife.bind picks by name. The
 * constructor finds the option text view by id and stores it in the holder's contentText, and
 * unbind clears it.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.adapter.single;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveVoteSingleHolder_ViewBinding implements Unbinder {
    public LiveVoteSingleHolder target;

    @UiThread
    public LiveVoteSingleHolder_ViewBinding(LiveVoteSingleHolder target, View source) {
        this.target = target;

        target.contentText = ViewFinder.findViewAsType(source, R.id.tv_live_vote_single_content, "field 'contentText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any second unbind throw IllegalStateException.
        LiveVoteSingleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentText = null;
    }
}
