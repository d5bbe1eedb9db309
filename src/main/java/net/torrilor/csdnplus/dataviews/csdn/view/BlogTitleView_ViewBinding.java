/*
 * Connects each field of BlogTitleView to its view in the inflated layout by resource id and
 * expected class, and clears those fields again on unbind. ButterKnife.bind in BlogTitleView's
 * constructor locates this class by its name.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class BlogTitleView_ViewBinding implements Unbinder {
  public BlogTitleView target;

  @UiThread
  public BlogTitleView_ViewBinding(BlogTitleView target) {
    // With one argument the title view itself is the root that is searched for the child views.
    this(target, target);
  }

  @UiThread
  public BlogTitleView_ViewBinding(BlogTitleView target, View source) {
    this.target = target;

    // Each lookup is given the id, the field name for its error text and the class the view is
    // cast to.
    target.ivBack = ViewFinder.findRequiredViewAsType(source, R.id.bt_iv_back, "field 'ivBack'", ImageView.class);
    target.civUser = ViewFinder.findRequiredViewAsType(source, R.id.bt_civ_user, "field 'civUser'", CircleImageView.class);
    target.civUserB = ViewFinder.findRequiredViewAsType(source, R.id.bt_civ_user_b, "field 'civUserB'", CircleImageView.class);
    target.ivUserTag = ViewFinder.findRequiredViewAsType(source, R.id.bt_iv_user_tag, "field 'ivUserTag'", ImageView.class);
    target.tvUser = ViewFinder.findRequiredViewAsType(source, R.id.bt_tv_user, "field 'tvUser'", TextView.class);
    target.tvUserDesc = ViewFinder.findRequiredViewAsType(source, R.id.bt_tv_user_desc, "field 'tvUserDesc'", TextView.class);
    target.tvFollowNew = ViewFinder.findRequiredViewAsType(source, R.id.bt_tv_follow_new, "field 'tvFollowNew'", FollowButtonView.class);
    target.llTitleUserA = ViewFinder.findRequiredViewAsType(source, R.id.bt_ll_title_user_a, "field 'llTitleUserA'", LinearLayout.class);
    target.llTitleUserB = ViewFinder.findRequiredViewAsType(source, R.id.bt_ll_title_user_b, "field 'llTitleUserB'", LinearLayout.class);
    target.ivColumn = ViewFinder.findRequiredViewAsType(source, R.id.bt_iv_column, "field 'ivColumn'", ImageView.class);
    target.ivShare = ViewFinder.findRequiredViewAsType(source, R.id.bt_iv_share, "field 'ivShare'", ImageView.class);
    target.ivSearch = ViewFinder.findRequiredViewAsType(source, R.id.bt_iv_search, "field 'ivSearch'", ImageView.class);
    target.ivEdit = ViewFinder.findRequiredViewAsType(source, R.id.bt_iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvBlogFollow = ViewFinder.findRequiredViewAsType(source, R.id.tv_blog_follow, "field 'tvBlogFollow'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogTitleView target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, any BlogTitleView code that reaches these fields finds null.
    target.ivBack = null;
    target.civUser = null;
    target.civUserB = null;
    target.ivUserTag = null;
    target.tvUser = null;
    target.tvUserDesc = null;
    target.tvFollowNew = null;
    target.llTitleUserA = null;
    target.llTitleUserB = null;
    target.ivColumn = null;
    target.ivShare = null;
    target.ivSearch = null;
    target.ivEdit = null;
    target.tvBlogFollow = null;
  }
}
