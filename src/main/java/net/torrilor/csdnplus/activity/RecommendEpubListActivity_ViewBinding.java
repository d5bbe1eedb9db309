/*
 * Fills the two text fields of a RecommendEpubListActivity and wires the back image to onBackClick
 * through a debounced listener. unbind clears the fields and detaches that listener. The back view
 * is held on the binding rather than the activity so that unbind can still reach it.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class RecommendEpubListActivity_ViewBinding implements Unbinder {
    public RecommendEpubListActivity target;

    public View backView;

    @UiThread
    public RecommendEpubListActivity_ViewBinding(RecommendEpubListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendEpubListActivity_ViewBinding(final RecommendEpubListActivity target, View source) {
        this.target = target;

        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        backView = ViewFinder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        // Clicks pass through DebouncedClickListener, whose doClick forwards to the activity's
        // onBackClick.
        backView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendEpubListActivity target = this.target;
        // The first unbind sets target to null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDesc = null;

        // The listener holds the activity, so it is removed before the view reference is dropped.
        backView.setOnClickListener(null);
        backView = null;
    }
}
