/*
 * Binds HomeFragment's twelve view fields to views looked up by id in a source view, and clears
 * them again. The constructor fills every field at once from that view. unbind nulls the same
 * fields and drops the target reference, so the binding can only be cleared once.
 */
package net.torrilor.csdnplus.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.view.marquee.MarqueeView;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.ViewFinder;

/**
 * The view binding ButterKnife makes for HomeFragment's @BindView fields (also HomeV2Fragment's, through its superclass).
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear this fragment's fields; it is null once unbind has run, which is
   * how a repeated unbind is detected.
   */
  public HomeFragment target;

  /**
   * Must run on the UI thread; source is the view the ids are looked up in, so it has to contain
   * all twelve ids.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.mViewPager, "field 'viewPager'", ContactViewPager.class);
    target.slide_tab = ViewFinder.findRequiredViewAsType(source, R.id.slide_tab, "field 'slide_tab'", SlidingTabLayout.class);
    target.showBlogTagOrder = ViewFinder.findRequiredViewAsType(source, R.id.show_blog_tag_order, "field 'showBlogTagOrder'", ImageView.class);
    target.layoutSearchBar = ViewFinder.findRequiredViewAsType(source, R.id.layout_search_bar, "field 'layoutSearchBar'", LinearLayout.class);
    // view_status_bar is looked up without a type, so it stays a plain View.
    target.view_status_bar = ViewFinder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    // The MarqueeView field is bound to the id tv_search_content, not to an id named after the
    // field, so renaming either side means keeping this pair in step.
    target.marqueeView = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_content, "field 'marqueeView'", MarqueeView.class);
    target.ll_search_content = ViewFinder.findRequiredViewAsType(source, R.id.ll_search_content, "field 'll_search_content'", RoundLinearLayout.class);
    target.tv_search_left_top = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_left_top, "field 'tv_search_left_top'", TextView.class);
    target.iv_search_right_top_mask = ViewFinder.findRequiredViewAsType(source, R.id.iv_search_right_top_mask, "field 'iv_search_right_top_mask'", ImageView.class);
    target.img_more = ViewFinder.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.ivHomeLeft = ViewFinder.findRequiredViewAsType(source, R.id.iv_home_left, "field 'ivHomeLeft'", ImageView.class);
    target.iv_title_bar = ViewFinder.findRequiredViewAsType(source, R.id.iv_title_bar, "field 'iv_title_bar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the fragment.
    this.target = null;

    // Nulling each field drops the fragment's references to these views while the fragment object
    // lives on; any field added to the constructor needs a matching line here.
    target.viewPager = null;
    target.slide_tab = null;
    target.showBlogTagOrder = null;
    target.layoutSearchBar = null;
    target.view_status_bar = null;
    target.marqueeView = null;
    target.ll_search_content = null;
    target.tv_search_left_top = null;
    target.iv_search_right_top_mask = null;
    target.img_more = null;
    target.ivHomeLeft = null;
    target.iv_title_bar = null;
  }
}
