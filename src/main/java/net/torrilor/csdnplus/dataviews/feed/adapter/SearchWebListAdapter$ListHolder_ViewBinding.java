/*
 * Binds and releases the sixteen views of a SearchWebListAdapter.ListHolder. The constructor
 * resolves each view under the given item view by its resource id and stores it in the matching
 * holder field. unbind later clears those same fields so the holder stops pointing at the views.
 * The field list here has to stay in step with the @BindView fields declared on ListHolder. A view
 * added on one side only is either never set or never cleared.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundView;

import unnamed.ViewFinder;

public class SearchWebListAdapter$ListHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Set by the constructor and cleared by unbind, so null means the bindings
   * are already released.
   */
  public SearchWebListAdapter.ListHolder target;

  /**
   * Must run on the UI thread. Every lookup passes the root view, the resource id, a field label
   * used in lookup messages and the class the field expects.
   */
  @UiThread
  public SearchWebListAdapter$ListHolder_ViewBinding(final SearchWebListAdapter.ListHolder target,
      View view) {
    this.target = target;

    target.root = ViewFinder.find(view, R.id.root, "field 'root'", LinearLayout.class);
    target.llMsgContainer = ViewFinder.find(view, R.id.ll_msg_container, "field 'llMsgContainer'", LinearLayout.class);
    target.tv_title = ViewFinder.find(view, R.id.tv_title, "field 'tv_title'", CSDNTextView.class);
    target.tv_time = ViewFinder.find(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_read_news_publisher = ViewFinder.find(view, R.id.tv_read_news_publisher, "field 'tv_read_news_publisher'", TextView.class);
    target.tvview = ViewFinder.find(view, R.id.tvview, "field 'tvview'", TextView.class);
    target.tvcomment = ViewFinder.find(view, R.id.tvcomment, "field 'tvcomment'", TextView.class);
    target.tv_des = ViewFinder.find(view, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tvsize = ViewFinder.find(view, R.id.tvsize, "field 'tvsize'", TextView.class);
    target.tvlevel = ViewFinder.find(view, R.id.tvlevel, "field 'tvlevel'", TextView.class);
    target.tvaccept = ViewFinder.find(view, R.id.tvaccept, "field 'tvaccept'", TextView.class);
    target.civ_avatar = ViewFinder.find(view, R.id.civ_avatar, "field 'civ_avatar'", CircleImageView.class);
    target.ll_publisher = ViewFinder.find(view, R.id.ll_publisher, "field 'll_publisher'", LinearLayout.class);
    target.rlImage = ViewFinder.find(view, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    target.riv_image = ViewFinder.find(view, R.id.riv_image, "field 'riv_image'", RoundImageView.class);
    target.riv_image_mask = ViewFinder.find(view, R.id.riv_image_mask, "field 'riv_image_mask'", RoundView.class);
  }

  /**
   * Can be called only once per binding. A second call finds target already null and throws, and
   * the holder fields are left as the first call set them.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchWebListAdapter.ListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the holder fields, so even a partial clear
    // leaves this binding marked as released.
    this.target = null;

    target.root = null;
    target.llMsgContainer = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_read_news_publisher = null;
    target.tvview = null;
    target.tvcomment = null;
    target.tv_des = null;
    target.tvsize = null;
    target.tvlevel = null;
    target.tvaccept = null;
    target.civ_avatar = null;
    target.ll_publisher = null;
    target.rlImage = null;
    target.riv_image = null;
    target.riv_image_mask = null;
  }
}
