/*
 * Finds the four search-screen views in a given root, or in the activity's decor view, and writes
 * them into the activity's fields; unbind later clears those fields and drops the target.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.ViewFinder;

public class BlinkTopicSelectActivity_ViewBinding implements Unbinder {
  public BlinkTopicSelectActivity target;

  @UiThread
  public BlinkTopicSelectActivity_ViewBinding(BlinkTopicSelectActivity target) {
    // With no root given, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlinkTopicSelectActivity_ViewBinding(BlinkTopicSelectActivity target, View source) {
    this.target = target;

    target.contentEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_search_content, "field 'contentEdit'", EditTextWithCustom.class);
    target.searchButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_search, "field 'searchButton'", TextView.class);
    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.vp_topic_result, "field 'viewPager'", ContactViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlinkTopicSelectActivity target = this.target;
    // A second unbind throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity once bindings are cleared.
    target.contentEdit = null;
    target.searchButton = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
