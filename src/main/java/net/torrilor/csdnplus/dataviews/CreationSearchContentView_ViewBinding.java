/*
 * Binds CreationSearchContentView's tab layout and view pager by id through ViewFinder, and loads
 * its empty-search string from resources. unbind clears the two view fields and drops the target;
 * the string field is left set.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.ViewFinder;

public class CreationSearchContentView_ViewBinding implements Unbinder {
  public CreationSearchContentView target;

  @UiThread
  public CreationSearchContentView_ViewBinding(CreationSearchContentView target) {
    // Uses the target as the source view, matching ButterKnife.bind(this) in the view.
    this(target, target);
  }

  @UiThread
  public CreationSearchContentView_ViewBinding(CreationSearchContentView target, View source) {
    this.target = target;

    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.vp_result, "field 'viewPager'", ContactViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read through the source view's context, so it follows that context's resources.
    target.searchEmptyStr = res.getString(R.string.search_empty);
  }

  @CallSuper
  @Override
  public void unbind() {
    CreationSearchContentView target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
