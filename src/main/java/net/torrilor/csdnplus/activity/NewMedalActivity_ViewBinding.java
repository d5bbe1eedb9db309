/*
 * Assigns the activity's tab layout and view pager fields by looking up their ids in a root view
 * through ViewFinder, and sets them back to null on unbind.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class NewMedalActivity_ViewBinding implements Unbinder {
  private NewMedalActivity target;

  @UiThread
  public NewMedalActivity_ViewBinding(NewMedalActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMedalActivity_ViewBinding(NewMedalActivity target, View source) {
    this.target = target;

    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_my_order, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.collect_order, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMedalActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
