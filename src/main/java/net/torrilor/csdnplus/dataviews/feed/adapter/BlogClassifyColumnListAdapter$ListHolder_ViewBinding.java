/*
 * Binds a ListHolder's view fields to the child views of one inflated row and later clears them
 * again. The constructor looks up each view by resource id in the row and stores it on the holder,
 * passing the field name as a description string. unbind reverses this by dropping the holder
 * reference and nulling every field the constructor set. The calls pair up: one construction, then
 * at most one unbind.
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

public class BlogClassifyColumnListAdapter$ListHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value afterwards marks the bindings as cleared.
     */
    public BlogClassifyColumnListAdapter.ListHolder target;

    @UiThread
    public BlogClassifyColumnListAdapter$ListHolder_ViewBinding(BlogClassifyColumnListAdapter.ListHolder target, View source) {
        this.target = target;

        // Every field assigned here has a matching null assignment in unbind, so a new bound view
        // needs a line in both places.
        target.root = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.llUserArea = ViewFinder.findRequiredViewAsType(source, R.id.ll_user_area, "field 'llUserArea'", LinearLayout.class);
        target.tv_title = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", BlogTagTextView.class);
        target.tv_time = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tvview = ViewFinder.findRequiredViewAsType(source, R.id.tvview, "field 'tvview'", TextView.class);
        target.tvcomment = ViewFinder.findRequiredViewAsType(source, R.id.tvcomment, "field 'tvcomment'", TextView.class);
        target.tv_des = ViewFinder.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
        target.tvBbsFrom = ViewFinder.findRequiredViewAsType(source, R.id.tv_bbs_from, "field 'tvBbsFrom'", TextView.class);
        target.tvScore = ViewFinder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.rlEdit = ViewFinder.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        target.ivEditBlog = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_blog, "field 'ivEditBlog'", ImageView.class);
        target.ivMore = ViewFinder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        // Unlike the other lookups, this one carries no type because the holder field is a plain
        // View.
        target.viewTitleBlank = ViewFinder.findRequiredView(source, R.id.view_title_blank, "field 'viewTitleBlank'");
        target.tvplan_rocket = ViewFinder.findRequiredViewAsType(source, R.id.tvplan_rocket, "field 'tvplan_rocket'", TextView.class);
        target.ll_plan_rocket = ViewFinder.findRequiredViewAsType(source, R.id.ll_plan_rocket, "field 'll_plan_rocket'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlogClassifyColumnListAdapter.ListHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding keeps no hold on
        // the holder once the call returns.
        this.target = null;

        target.root = null;
        target.llUserArea = null;
        target.tv_title = null;
        target.tv_time = null;
        target.tvview = null;
        target.tvcomment = null;
        target.tv_des = null;
        target.tvBbsFrom = null;
        target.tvScore = null;
        target.rlEdit = null;
        target.ivEditBlog = null;
        target.ivMore = null;
        target.viewTitleBlank = null;
        target.tvplan_rocket = null;
        target.ll_plan_rocket = null;
    }
}
