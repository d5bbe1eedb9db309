/*
 * Binds the back area, tab strip and pager of MyOderLiveActivity to its fields and clears them on
 * unbind. Lookups search under the window's decor view unless another source view is given, and
 * unbind works only once.
 */
package net.torrilor.csdnplus.module.myorderlive;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.view.tablayout.CommonTabLayout;

import unnamed.ViewFinder;

public class MyOderLiveActivity_ViewBinding implements Unbinder {
  public MyOderLiveActivity target;

  @UiThread
  public MyOderLiveActivity_ViewBinding(MyOderLiveActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOderLiveActivity_ViewBinding(MyOderLiveActivity target, View source) {
    this.target = target;

    target.backLayout = ViewFinder.find(source, R.id.layout_my_order_back, "field 'backLayout'", RelativeLayout.class);
    target.tabLayout = ViewFinder.find(source, R.id.tab_my_order, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = ViewFinder.find(source, R.id.vp_my_order, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOderLiveActivity target = this.target;
    // A second unbind fails here; the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
