/*
 * View binder for one HisBlogListAdapter.ListHolder row. The constructor looks up each view by id
 * in the source view, type-checked where a class is given, and assigns it straight into the
 * holder's fields. unbind later clears all of those fields and drops the holder reference. It may
 * be called only once.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.BlogTagTextView;

import unnamed.ViewFinder;

public class HisBlogListAdapter$ListHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind checks this field to detect a repeated call.
   */
  public HisBlogListAdapter.ListHolder target;

  @UiThread
  public HisBlogListAdapter$ListHolder_ViewBinding(HisBlogListAdapter.ListHolder target, View source) {
    this.target = target;

    // Direct assignment works because the holder's fields are package-private or public and this
    // class is in the same package.
    target.root = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.tv_title = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", BlogTagTextView.class);
    target.tv_des = ViewFinder.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_time = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvview = ViewFinder.findRequiredViewAsType(source, R.id.tvview, "field 'tvview'", TextView.class);
    target.tvcomment = ViewFinder.findRequiredViewAsType(source, R.id.tvcomment, "field 'tvcomment'", TextView.class);
    target.llUserArea = ViewFinder.findRequiredViewAsType(source, R.id.ll_user_area, "field 'llUserArea'", LinearLayout.class);
    target.tvBbsFrom = ViewFinder.findRequiredViewAsType(source, R.id.tv_bbs_from, "field 'tvBbsFrom'", TextView.class);
    target.tvScore = ViewFinder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.rlEdit = ViewFinder.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.ivEditBlog = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_blog, "field 'ivEditBlog'", ImageView.class);
    target.ivMore = ViewFinder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // viewTitleBlank is declared as a plain View, so it is looked up with findRequiredView and no
    // type argument.
    target.viewTitleBlank = ViewFinder.findRequiredView(source, R.id.view_title_blank, "field 'viewTitleBlank'");
    target.tvplan_rocket = ViewFinder.findRequiredViewAsType(source, R.id.tvplan_rocket, "field 'tvplan_rocket'", TextView.class);
    target.ll_plan_rocket = ViewFinder.findRequiredViewAsType(source, R.id.ll_plan_rocket, "field 'll_plan_rocket'", LinearLayout.class);
    target.dig_num_tv = ViewFinder.findRequiredViewAsType(source, R.id.dig_num_tv, "field 'dig_num_tv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HisBlogListAdapter.ListHolder target = this.target;
    // The second and later calls find target already null and throw here, before touching the
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the holder stops referencing
    // the row's views.
    target.root = null;
    target.tv_title = null;
    target.tv_des = null;
    target.tv_time = null;
    target.tvview = null;
    target.tvcomment = null;
    target.llUserArea = null;
    target.tvBbsFrom = null;
    target.tvScore = null;
    target.rlEdit = null;
    target.ivEditBlog = null;
    target.ivMore = null;
    target.viewTitleBlank = null;
    target.tvplan_rocket = null;
    target.ll_plan_rocket = null;
    target.dig_num_tv = null;
  }
}
