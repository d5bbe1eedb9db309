/*
 * Binds the nine view fields of the open-source card holder by id when the holder is built,
 * checking each against the class its field declares. unbind nulls all nine. The holder's plain
 * fields (activity, openSourceItems, selectedVersion) are not touched here. The binding holds the
 * card holder until unbind. Clearing that reference first makes a second unbind throw
 * IllegalStateException instead of running twice.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundImageView;

import unnamed.ViewFinder;

public class SearchOpenSourceItemHolder_ViewBinding implements Unbinder {
  public SearchOpenSourceItemHolder target;

  @UiThread
  public SearchOpenSourceItemHolder_ViewBinding(SearchOpenSourceItemHolder target, View source) {
    this.target = target;

    // Each label names the field being filled, so a missing or mistyped view in the card layout
    // can be traced to its field.
    target.rivImage = ViewFinder.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RoundImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tv_num = ViewFinder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // The chip strip field tableList is filled from the id list_creation_table; the field name and
    // the id differ.
    target.tableList = ViewFinder.findRequiredViewAsType(source, R.id.list_creation_table, "field 'tableList'", RecyclerView.class);
    target.tv_opensource_released_at = ViewFinder.findRequiredViewAsType(source, R.id.tv_opensource_released_at, "field 'tv_opensource_released_at'", TextView.class);
    target.ll_opensource_version = ViewFinder.findRequiredViewAsType(source, R.id.ll_opensource_version, "field 'll_opensource_version'", LinearLayout.class);
    target.ll_opensource_features = ViewFinder.findRequiredViewAsType(source, R.id.ll_opensource_features, "field 'll_opensource_features'", LinearLayout.class);
    target.rl_opensource_version = ViewFinder.findRequiredViewAsType(source, R.id.rl_opensource_version, "field 'rl_opensource_version'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOpenSourceItemHolder target = this.target;
    // A repeated unbind is detected here through the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, bind must not run on the holder again, since it uses every one of these
    // views.
    target.rivImage = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tv_num = null;
    target.tableList = null;
    target.tv_opensource_released_at = null;
    target.ll_opensource_version = null;
    target.ll_opensource_features = null;
    target.rl_opensource_version = null;
  }
}
