/*
 * Binds five views of MainActivity's layout to its fields, following the ButterKnife Unbinder
 * pattern. The constructor looks each view up under a given root and assigns it to the activity.
 * unbind nulls the same five fields, so the activity no longer references those views.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.big = ViewFinder.findRequiredViewAsType(source, R.id.big, "field 'big'", LinearLayout.class);
    target.llBarContent = ViewFinder.findRequiredViewAsType(source, R.id.ll_bar_content, "field 'llBarContent'", LinearLayout.class);
    target.llBottomNav = ViewFinder.findRequiredViewAsType(source, R.id.ll_bottom_nav, "field 'llBottomNav'", FrameLayout.class);
    target.imgTabBg = ViewFinder.findRequiredViewAsType(source, R.id.img_tab_bg, "field 'imgTabBg'", ImageView.class);
    // viewLine is bound as a plain View, with no type argument.
    target.viewLine = ViewFinder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.big = null;
    target.llBarContent = null;
    target.llBottomNav = null;
    target.imgTabBg = null;
    target.viewLine = null;
  }
}
