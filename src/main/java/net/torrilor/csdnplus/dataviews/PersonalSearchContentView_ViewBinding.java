/*
 * Binds the tab layout and result pager of a PersonalSearchContentView by id and reads its
 * empty-search string; unbind clears the two view fields.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.ViewFinder;

public class PersonalSearchContentView_ViewBinding implements Unbinder {
    public PersonalSearchContentView target;

    @UiThread
    public PersonalSearchContentView_ViewBinding(PersonalSearchContentView target) {
        // The view itself is the root that is searched for its child views.
        this(target, target);
    }

    @UiThread
    public PersonalSearchContentView_ViewBinding(PersonalSearchContentView target, View source) {
        this.target = target;

        target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.vp_result, "field 'viewPager'", ContactViewPager.class);
        // Read once from resources; unbind leaves this string in place.
        target.searchEmptyStr = source.getContext().getResources().getString(R.string.search_empty);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalSearchContentView target = this.target;
        // A second unbind throws, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
