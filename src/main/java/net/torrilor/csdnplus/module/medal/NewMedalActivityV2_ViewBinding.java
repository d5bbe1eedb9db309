/*
 * Assigns each view field of NewMedalActivityV2 by looking up its id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * root, while the two-argument one accepts any root. Each lookup also passes the target field's
 * name and expected class.
 */
package net.torrilor.csdnplus.module.medal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.view.tablayout.CommonTabLayout;

import unnamed.ViewFinder;

public class NewMedalActivityV2_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here afterwards marks the bindings as cleared.
   */
  public NewMedalActivityV2 target;

  @UiThread
  public NewMedalActivityV2_ViewBinding(NewMedalActivityV2 target) {
    // Delegates with the window's decor view, so ids are searched across the activity's full view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMedalActivityV2_ViewBinding(NewMedalActivityV2 target, View source) {
    this.target = target;

    // The field names and classes must match NewMedalActivityV2's declarations. tabLayout,
    // viewPager and img_medal_share are package-private there and can be set only because this
    // class shares the package.
    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_my_order, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.collect_order, "field 'viewPager'", ViewPager.class);
    target.img_medal_share = ViewFinder.findRequiredViewAsType(source, R.id.img_medal_share, "field 'img_medal_share'", ImageView.class);
    target.medal_title2 = ViewFinder.findRequiredViewAsType(source, R.id.medal_title2, "field 'medal_title2'", FrameLayout.class);
    target.appbar = ViewFinder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tv_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_name = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_header = ViewFinder.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", RoundImageView.class);
    target.tv_ta2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_ta2, "field 'tv_ta2'", TextView.class);
    target.tv_ta = ViewFinder.findRequiredViewAsType(source, R.id.tv_ta, "field 'tv_ta'", TextView.class);
    target.medal_title = ViewFinder.findRequiredViewAsType(source, R.id.medal_title, "field 'medal_title'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMedalActivityV2 target = this.target;
    // A second unbind throws instead of silently nulling the fields again; target is cleared first
    // so that this check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding its views; code that reads them
    // afterwards, such as the viewPager check in getInfo, must expect null.
    target.tabLayout = null;
    target.viewPager = null;
    target.img_medal_share = null;
    target.medal_title2 = null;
    target.appbar = null;
    target.tv_count = null;
    target.tv_name = null;
    target.iv_header = null;
    target.tv_ta2 = null;
    target.tv_ta = null;
    target.medal_title = null;
  }
}
