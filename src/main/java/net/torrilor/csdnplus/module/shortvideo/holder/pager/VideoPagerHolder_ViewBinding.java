/*
 * Binds the pager holder's tab strip and ViewPager by resource id, and unbind releases them;
 * unbind may run only once.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.ViewFinder;

public class VideoPagerHolder_ViewBinding implements Unbinder {
  public VideoPagerHolder target;

  @UiThread
  public VideoPagerHolder_ViewBinding(VideoPagerHolder target, View source) {
    this.target = target;

    // Required lookups fail at once if the id is missing or the view is not a SlidingTabLayout or
    // ViewPager.
    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_short_video_detail, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.pager_short_video_detail, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPagerHolder target = this.target;
    // Calling unbind again throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
