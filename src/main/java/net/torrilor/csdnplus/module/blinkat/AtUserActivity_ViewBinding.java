/*
 * Binds and releases the five view fields of AtUserActivity, looking each one up by id in the
 * given root view and checking its type. unbind clears them again and may run only once per
 * binding.
 */
package net.torrilor.csdnplus.module.blinkat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.ViewFinder;

/**
 * at用户列表界面 viewbinding
 */
public class AtUserActivity_ViewBinding implements Unbinder {

    public AtUserActivity target;

    @UiThread
    public AtUserActivity_ViewBinding(AtUserActivity target) {
        // Without an explicit root, the window's decor view is searched, which holds the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtUserActivity_ViewBinding(AtUserActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type fails here instead of
        // leaving a null field for later code to trip on.
        target.backButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_blink_at_user_back, "field 'backButton'", RelativeLayout.class);
        target.slidingLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_blink_at_user_sliding, "field 'slidingLayout'", SlidingTabLayout.class);
        target.searchEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_blink_at_user_search, "field 'searchEdit'", EditTextWithCustom.class);
        target.fragmentPager = ViewFinder.findRequiredViewAsType(source, R.id.pager_blink_at_user_fragment, "field 'fragmentPager'", ViewPager.class);
        target.searchLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_blink_at_user_fragment, "field 'searchLayout'", FrameLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AtUserActivity target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be
        // released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.backButton = null;
        target.slidingLayout = null;
        target.searchEdit = null;
        target.fragmentPager = null;
        target.searchLayout = null;

    }
}
