/*
 * Binds ShareTeamActivity's rlTopContainer from a view tree and clears it on unbind, following the
 * ButterKnife Unbinder contract.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

/**
 * ShareTeamActivity_ViewBinding
 */
public class ShareTeamActivity_ViewBinding implements Unbinder {
    private ShareTeamActivity target;

    @UiThread
    public ShareTeamActivity_ViewBinding(ShareTeamActivity target) {
        // Lookups start at the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareTeamActivity_ViewBinding(ShareTeamActivity target, View source) {
        this.target = target;

        // The field description is given to the required-view lookup for its error text.
        target.rlTopContainer = ViewFinder.findRequiredView(source, R.id.rl_top_container, "field 'rlTopContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareTeamActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTopContainer = null;
    }
}
