/*
 * Copies views from a root view into the fields of a BlinkDetailActivity and attaches click
 * handlers that call four of its methods. The constructor does all lookups and wiring at once.
 * unbind() reverses it by nulling the fields and detaching the listeners. The activity reference
 * and four clickable views are kept between the two calls, so unbind() can only act on what the
 * constructor set up. unbind() must follow construction and may run only once.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.BlinkTabView;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.ScrollViewPager;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class BlinkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind(); a null value is how a second
   * unbind() is detected.
   */
  private BlinkDetailActivity target;

  /**
   * Each clickable view is kept here only so that unbind() can remove its listener later.
   */
  private View viewBlinkShare;

  private View viewBlinkMore;

  private View viewBlinkFollow;

  private View viewBack;

  @UiThread
  public BlinkDetailActivity_ViewBinding(BlinkDetailActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole window
    // rather than inside one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlinkDetailActivity_ViewBinding(final BlinkDetailActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each view that needs both a field and a click listener.
    View view;
    target.appbarLayout = ViewFinder.findRequiredViewAs(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.emptyView = ViewFinder.findRequiredViewAs(source, R.id.empty_view, "field 'emptyView'", CSDNEmptyView.class);
    target.commentView = ViewFinder.findRequiredViewAs(source, R.id.comment_view, "field 'commentView'", CommentView.class);
    target.flBlink = ViewFinder.findRequiredViewAs(source, R.id.fl_blink, "field 'flBlink'", FrameLayout.class);
    target.tvtitle = ViewFinder.findRequiredViewAs(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    // A clickable view is found once, then cast into its typed field, so the same instance gets
    // both the field and the listener.
    view = ViewFinder.findRequiredView(source, R.id.img_blink_more, "field 'imgBlinkMore' and method 'blinkMore'");
    target.imgBlinkMore = ViewFinder.castView(view, R.id.img_blink_more, "field 'imgBlinkMore'", ImageView.class);
    viewBlinkMore = view;
    // Each handler places the activity call between the instrumentation enter and exit calls, so
    // the tracked click covers the whole handler.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.blinkMore();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.iv_user_vip = ViewFinder.findRequiredViewAs(source, R.id.iv_user_vip, "field 'iv_user_vip'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.img_blink_share, "field 'imgBlinkShare' and method 'blinkShare'");
    target.imgBlinkShare = ViewFinder.castView(view, R.id.img_blink_share, "field 'imgBlinkShare'", ImageView.class);
    viewBlinkShare = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.blinkShare();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.imgBlinkAvatar = ViewFinder.findRequiredViewAs(source, R.id.img_blink_avatar, "field 'imgBlinkAvatar'", CircleImageView.class);
    target.tvBlinkName = ViewFinder.findRequiredViewAs(source, R.id.tv_blink_name, "field 'tvBlinkName'", TextView.class);
    target.tvCommentTitle = ViewFinder.findRequiredViewAs(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
    target.imgBlinkAuth = ViewFinder.findRequiredViewAs(source, R.id.img_blink_auth, "field 'imgBlinkAuth'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_blink_item_follow, "field 'tvBlinkItemFollow' and method 'blinkFollow'");
    target.tvBlinkItemFollow = ViewFinder.castView(view, R.id.tv_blink_item_follow, "field 'tvBlinkItemFollow'", RoundTextView.class);
    viewBlinkFollow = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.blinkFollow();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.viewAllLine = ViewFinder.findRequiredView(source, R.id.view_all_line, "field 'viewAllLine'");
    target.llTitleInfo = ViewFinder.findRequiredViewAs(source, R.id.ll_title_info, "field 'llTitleInfo'", LinearLayout.class);
    target.vpComment = ViewFinder.findRequiredViewAs(source, R.id.vp_comment, "field 'vpComment'", ScrollViewPager.class);
    target.viewBlinkTab = ViewFinder.findRequiredViewAs(source, R.id.view_blink_tab, "field 'viewBlinkTab'", BlinkTabView.class);
    // The back button has no field on the activity; only its listener is bound, and viewBack keeps
    // the view for unbind().
    view = ViewFinder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBackClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlinkDetailActivity target = this.target;
    // A second call throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated call fails at the check above instead of
    // running twice.
    this.target = null;

    target.appbarLayout = null;
    target.emptyView = null;
    target.commentView = null;
    target.flBlink = null;
    target.tvtitle = null;
    target.imgBlinkMore = null;
    target.iv_user_vip = null;
    target.imgBlinkShare = null;
    target.imgBlinkAvatar = null;
    target.tvBlinkName = null;
    target.tvCommentTitle = null;
    target.imgBlinkAuth = null;
    target.tvBlinkItemFollow = null;
    target.viewAllLine = null;
    target.llTitleInfo = null;
    target.vpComment = null;
    target.viewBlinkTab = null;

    // Removing the listeners drops the views' references to the anonymous handlers, which hold the
    // activity through the captured target.
    viewBlinkMore.setOnClickListener(null);
    viewBlinkMore = null;
    viewBlinkShare.setOnClickListener(null);
    viewBlinkShare = null;
    viewBlinkFollow.setOnClickListener(null);
    viewBlinkFollow = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
