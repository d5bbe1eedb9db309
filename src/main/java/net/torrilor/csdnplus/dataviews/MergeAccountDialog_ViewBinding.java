/*
 * Binds and clears the three button views of a MergeAccountDialog. Views are looked up by id under
 * a source view, and unbind() nulls them and refuses a second call.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class MergeAccountDialog_ViewBinding implements Unbinder {
    public MergeAccountDialog target;

    @UiThread
    public MergeAccountDialog_ViewBinding(MergeAccountDialog target) {
        // A Dialog is not a View, so the lookup root is the decor view of its window, which holds
        // whatever setContentView installed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MergeAccountDialog_ViewBinding(MergeAccountDialog target, View source) {
        this.target = target;

        target.ivClose = ViewFinder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvMerge = ViewFinder.findRequiredViewAsType(source, R.id.tv_merge, "field 'tvMerge'", TextView.class);
        target.tvCancel = ViewFinder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first makes any later unbind() hit the null check and throw.
        MergeAccountDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvMerge = null;
        target.tvCancel = null;
    }
}
