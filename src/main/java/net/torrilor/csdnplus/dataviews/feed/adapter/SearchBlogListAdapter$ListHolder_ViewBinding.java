/*
 * Connects the fields of a SearchBlogListAdapter.ListHolder to the views of one search-result row,
 * looking each one up by id through ViewFinder and passing the field's name as a label. The fields
 * must be declared with matching view types, for example tv_title as a CSDNTextView. unbind sets
 * every one of those fields back to null and drops the holder, so the binding can be cleared only
 * once.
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
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;

import unnamed.ViewFinder;

public class SearchBlogListAdapter$ListHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and used by unbind to detect a second call.
   */
  public SearchBlogListAdapter.ListHolder target;

  @UiThread
  public SearchBlogListAdapter$ListHolder_ViewBinding(SearchBlogListAdapter.ListHolder target, View source) {
    this.target = target;

    target.root = ViewFinder.find(source, R.id.root, "field 'root'", LinearLayout.class);
    target.llMsgContainer = ViewFinder.find(source, R.id.ll_msg_container, "field 'llMsgContainer'", LinearLayout.class);
    target.tv_title = ViewFinder.find(source, R.id.tv_title, "field 'tv_title'", CSDNTextView.class);
    target.tv_time = ViewFinder.find(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_read_news_publisher = ViewFinder.find(source, R.id.tv_read_news_publisher, "field 'tv_read_news_publisher'", TextView.class);
    target.tvview = ViewFinder.find(source, R.id.tvview, "field 'tvview'", TextView.class);
    target.tvcomment = ViewFinder.find(source, R.id.tvcomment, "field 'tvcomment'", TextView.class);
    // The field tv_dig is taken from the view with id tv_blog_dig, not an id of the same name.
    target.tv_dig = ViewFinder.find(source, R.id.tv_blog_dig, "field 'tv_dig'", TextView.class);
    target.tv_des = ViewFinder.find(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.rlImage = ViewFinder.find(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    target.ivCornerMark = ViewFinder.find(source, R.id.iv_corner_mark, "field 'ivCornerMark'", ImageView.class);
    target.rivImage = ViewFinder.find(source, R.id.riv_image, "field 'rivImage'", RoundImageView.class);
    target.civ_avatar = ViewFinder.find(source, R.id.civ_avatar, "field 'civ_avatar'", CircleImageView.class);
    target.tv_news_publisher = ViewFinder.find(source, R.id.tv_news_publisher, "field 'tv_news_publisher'", TextView.class);
    target.ll_publisher = ViewFinder.find(source, R.id.ll_publisher, "field 'll_publisher'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBlogListAdapter.ListHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even as the views are dropped.
    this.target = null;

    target.root = null;
    target.llMsgContainer = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_read_news_publisher = null;
    target.tvview = null;
    target.tvcomment = null;
    target.tv_dig = null;
    target.tv_des = null;
    target.rlImage = null;
    target.ivCornerMark = null;
    target.rivImage = null;
    target.civ_avatar = null;
    target.tv_news_publisher = null;
    target.ll_publisher = null;
  }
}
