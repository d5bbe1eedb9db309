/*
 * Binds the blog detail activity's views and three click handlers to its fields, and undoes that
 * binding on request. The constructor looks up each view by resource id under a root view and
 * stores it in the matching activity field with its expected type. For the title, avatar and
 * follow views it also installs a listener that forwards to an activity method. Those three views
 * are kept in fields of the binding so unbind can detach their listeners after it has cleared the
 * activity's fields; after unbind a second call throws.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.BlogBottomView;
import net.torrilor.csdnplus.dataviews.BlogPraiseAnimView;
import net.torrilor.csdnplus.dataviews.BlogTripleView;
import net.torrilor.csdnplus.dataviews.X5WebView;
import net.torrilor.csdnplus.dataviews.csdn.view.BlogTitleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.kaitan.ui.KaitanFloatView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class BlogDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BlogDetailActivity target;

  /**
   * Views that received click listeners, held here because unbind clears the matching activity
   * fields before it removes the listeners.
   */
  private View titleClickView;
  private View userClickView;
  private View followClickView;

  @UiThread
  public BlogDetailActivity_ViewBinding(BlogDetailActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window
    // hierarchy and the activity's layout has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogDetailActivity_ViewBinding(final BlogDetailActivity target, View source) {
    // Stored first so unbind can later find the activity whose fields it must clear.
    this.target = target;

    target.viewStatusBar = ViewFinder
        .findView(source, R.id.view_head, "field 'viewStatusBar'");
    // The view is first found as a plain View for the listener and then cast to the field's type;
    // the description string names both the field and the method it feeds.
    View titleClick = ViewFinder.findView(source, R.id.title_view, "field 'titleView' and method 'GoTop'");
    target.titleView = ViewFinder
        .castView(titleClick, R.id.title_view, "field 'titleView'", BlogTitleView.class);
    titleClickView = titleClick;
    titleClick.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View view) {
        // Here this is the anonymous listener, not the activity, so the instrumentation sees the
        // listener as the click source.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.GoTop(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.svScroll = ViewFinder
        .findViewAs(source, R.id.sv_scroll, "field 'svScroll'", NestedScrollView.class);
    target.tvTitle = ViewFinder.findViewAs(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View userClick = ViewFinder.findView(source, R.id.civ_user, "field 'civUser' and method 'HisProfileOnClick'");
    target.civUser = ViewFinder.castView(userClick, R.id.civ_user, "field 'civUser'", CircleImageView.class);
    userClickView = userClick;
    userClick.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.HisProfileOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.ivUserTag = ViewFinder.findViewAs(source, R.id.iv_user_tag, "field 'ivUserTag'", ImageView.class);
    target.iv_user_vip = ViewFinder.findViewAs(source, R.id.iv_user_vip, "field 'iv_user_vip'", ImageView.class);
    target.tvUser = ViewFinder.findViewAs(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.llUserDesc = ViewFinder.findViewAs(source, R.id.ll_user_desc, "field 'llUserDesc'", LinearLayout.class);
    target.ivBlogTag = ViewFinder.findViewAs(source, R.id.iv_blog_tag, "field 'ivBlogTag'", ImageView.class);
    target.tvUserDesc = ViewFinder.findViewAs(source, R.id.tv_user_desc, "field 'tvUserDesc'", TextView.class);
    // The follow view's plain click goes to FollowOnClickNew; it is the same FollowButtonView
    // object that is stored in tvFollow.
    View followClick = ViewFinder.findView(source, R.id.follow_view, "field 'tvFollow' and method 'FollowOnClickNew'");
    target.tvFollow = ViewFinder.castView(followClick, R.id.follow_view, "field 'tvFollow'", FollowButtonView.class);
    followClickView = followClick;
    followClick.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        target.FollowOnClickNew(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views from here to the end get fields only, no listeners, so unbind needs nothing more for
    // them than nulling the field.
    target.big = ViewFinder.findViewAs(source, R.id.big, "field 'big'", RelativeLayout.class);
    target.rlContent = ViewFinder.findViewAs(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.wvContent = ViewFinder.findViewAs(source, R.id.wv_content, "field 'wvContent'", X5WebView.class);
    target.llComment = ViewFinder.findViewAs(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvCommentTitle = ViewFinder.findViewAs(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
    target.rvComments = ViewFinder.findViewAs(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.llCommentEmpty = ViewFinder.findViewAs(source, R.id.ll_comment_empty, "field 'llCommentEmpty'", LinearLayout.class);
    target.bottomView = ViewFinder.findViewAs(source, R.id.bottom_view, "field 'bottomView'", BlogBottomView.class);
    target.emptyView = ViewFinder.findViewAs(source, R.id.empty_view, "field 'emptyView'", CSDNEmptyView.class);
    target.animation_web_detail = ViewFinder.findViewAs(source, R.id.animation_web_detail, "field 'animation_web_detail'", LottieAnimationView.class);
    target.tripleView = ViewFinder.findViewAs(source, R.id.view_blog_detail_triple, "field 'tripleView'", BlogTripleView.class);
    target.ktFloatView = ViewFinder.findViewAs(source, R.id.kt_float_view, "field 'ktFloatView'", KaitanFloatView.class);
    target.viewPraiseAnim = ViewFinder.findViewAs(source, R.id.view_praise_anim, "field 'viewPraiseAnim'", BlogPraiseAnimView.class);
    target.levitateIv = ViewFinder.findViewAs(source, R.id.levitate_iv, "field 'levitateIv'", ImageView.class);
    target.levitate_rl = ViewFinder.findViewAs(source, R.id.levitate_rl, "field 'levitate_rl'", RelativeLayout.class);
    target.levitate_close_ll = ViewFinder.findViewAs(source, R.id.levitate_close_ll, "field 'levitate_close_ll'", LinearLayout.class);
    target.ll_tocomment = ViewFinder.findViewAs(source, R.id.ll_tocomment, "field 'll_tocomment'", RoundLinearLayout.class);
  }

  /**
   * Subclasses of this binding that override unbind are expected to call it, as marked by
   * CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before anything else, so the activity
    // is cleared through the local and any later unbind hits the null check and throws.
    BlogDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewStatusBar = null;
    target.titleView = null;
    target.svScroll = null;
    target.tvTitle = null;
    target.civUser = null;
    target.ivUserTag = null;
    target.iv_user_vip = null;
    target.tvUser = null;
    target.llUserDesc = null;
    target.ivBlogTag = null;
    target.tvUserDesc = null;
    target.tvFollow = null;
    target.big = null;
    target.rlContent = null;
    target.wvContent = null;
    target.llComment = null;
    target.tvCommentTitle = null;
    target.rvComments = null;
    target.llCommentEmpty = null;
    target.bottomView = null;
    target.emptyView = null;
    target.animation_web_detail = null;
    target.tripleView = null;
    target.ktFloatView = null;
    target.viewPraiseAnim = null;
    target.levitateIv = null;
    target.levitate_rl = null;
    target.levitate_close_ll = null;
    target.ll_tocomment = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity
    // through the captured target, so the views no longer reference it; the held views are then
    // released too.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    userClickView.setOnClickListener(null);
    userClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
  }
}
