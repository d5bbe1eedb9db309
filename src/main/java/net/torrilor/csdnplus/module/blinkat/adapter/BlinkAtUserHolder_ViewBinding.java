/*
 * Binds the four view fields of one row holder by id within the row's view, and clears them again
 * on unbind.
 */
package net.torrilor.csdnplus.module.blinkat.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

/**
 * at用户列表adapter viewholder
 */
public class BlinkAtUserHolder_ViewBinding implements Unbinder {

    public BlinkAtUserHolder target;

    @UiThread
    public BlinkAtUserHolder_ViewBinding(BlinkAtUserHolder target, View source) {
        this.target = target;

        // Each view is required and type-checked, so a row layout missing one of these ids fails
        // at binding time.
        target.iv_head = ViewFinder.findRequiredViewAsType(source, R.id.iv_headNetwork, "field 'iv_head'", CircleImageView.class);
        target.tv_name = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_descrip = ViewFinder.findRequiredViewAsType(source, R.id.tv_descrip, "field 'tv_descrip'", TextView.class);
        target.rrLayout = ViewFinder.findRequiredViewAsType(source, R.id.rrLayout, "field 'rrLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlinkAtUserHolder target = this.target;
        // Calling unbind twice throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row views.
        target.iv_head = null;
        target.tv_name = null;
        target.tv_descrip = null;
        target.rrLayout = null;
    }
}
