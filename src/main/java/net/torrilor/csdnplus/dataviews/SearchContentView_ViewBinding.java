/*
 * Wires a SearchContentView to its layout. The constructor passes each view id, a field
 * description and the expected class to ViewFinder and stores the results in the target's fields.
 * It also reads the search-empty message from the source's resources. unbind nulls the four view
 * fields and throws if called a second time. The one-argument constructor uses the target itself
 * as the source view.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.ViewFinder;

public class SearchContentView_ViewBinding implements Unbinder {
    public SearchContentView target;
    
    @UiThread
    public SearchContentView_ViewBinding(SearchContentView target) {
        this(target, target);
    }

    @UiThread
    public SearchContentView_ViewBinding(SearchContentView target, View source) {
        this.target = target;
        
        target.tabLayout = ViewFinder.findViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = ViewFinder.findViewAsType(source, R.id.vp_result, "field 'viewPager'", ContactViewPager.class);
        target.c_bottom_view = ViewFinder.findViewAsType(source,R.id.c_bottom_view,"field 'c_bottom_view'", LinearLayout.class);
        target.c_bottom_tv = ViewFinder.findViewAsType(source,R.id.c_bottom_tv,"field 'c_bottom_tv'", TextView.class);
        // The string is read once at bind time, and unbind leaves it in place.
        target.searchEmptyStr = source.getContext().getResources().getString(R.string.search_empty);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchContentView target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.c_bottom_view = null;
        target.c_bottom_tv = null;
        
    }
}
