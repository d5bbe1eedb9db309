/*
 * Binds a SearchAllAdapter.ListHolder to the child views of its row layout, and later detaches it.
 * The constructor looks up twenty views in source by resource id. Each lookup gives the expected
 * view class and a label naming the receiving field, and the result is stored on the holder.
 * unbind clears exactly those twenty fields. The target field holds the holder between the two
 * calls and also records whether unbind has already run.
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
import net.torrilor.roundview.RoundView;

import unnamed.ViewFinder;

public class SearchAllAdapter$ListHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose view fields are filled. The constructor sets it and unbind nulls it, so a second
   * unbind can be detected.
   */
  public SearchAllAdapter.ListHolder target;

  /**
   * Runs on the UI thread, and every view field is assigned before the constructor returns. The
   * quoted text in each lookup only names the holder field being filled, so it should be kept in
   * step if a field is renamed.
   */
  @UiThread
  public SearchAllAdapter$ListHolder_ViewBinding(SearchAllAdapter.ListHolder target, View source) {
    this.target = target;

    target.tv_title = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CSDNTextView.class);
    target.tv_time = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_read_news_publisher = ViewFinder.findRequiredViewAsType(source, R.id.tv_read_news_publisher, "field 'tv_read_news_publisher'", TextView.class);
    target.tv_des = ViewFinder.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", CSDNTextView.class);
    target.rivImage = ViewFinder.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RoundImageView.class);
    target.llLink = ViewFinder.findRequiredViewAsType(source, R.id.ll_link, "field 'llLink'", LinearLayout.class);
    target.ivLink = ViewFinder.findRequiredViewAsType(source, R.id.iv_link, "field 'ivLink'", ImageView.class);
    target.tvLink = ViewFinder.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.tvcomment = ViewFinder.findRequiredViewAsType(source, R.id.tvcomment, "field 'tvcomment'", TextView.class);
    target.tv_dig = ViewFinder.findRequiredViewAsType(source, R.id.tv_dig, "field 'tv_dig'", TextView.class);
    target.tvview = ViewFinder.findRequiredViewAsType(source, R.id.tvview, "field 'tvview'", TextView.class);
    target.rlImage = ViewFinder.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    target.riv_image_mask = ViewFinder.findRequiredViewAsType(source, R.id.riv_image_mask, "field 'riv_image_mask'", RoundView.class);
    target.ivCornerMark = ViewFinder.findRequiredViewAsType(source, R.id.iv_corner_mark, "field 'ivCornerMark'", ImageView.class);
    target.civ_avatar = ViewFinder.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civ_avatar'", CircleImageView.class);
    target.ll_publisher = ViewFinder.findRequiredViewAsType(source, R.id.ll_publisher, "field 'll_publisher'", LinearLayout.class);
    target.tvsize = ViewFinder.findRequiredViewAsType(source, R.id.tvsize, "field 'tvsize'", TextView.class);
    target.tvlevel = ViewFinder.findRequiredViewAsType(source, R.id.tvlevel, "field 'tvlevel'", TextView.class);
    target.tvaccept = ViewFinder.findRequiredViewAsType(source, R.id.tvaccept, "field 'tvaccept'", TextView.class);
    target.tv_news_publisher = ViewFinder.findRequiredViewAsType(source, R.id.tv_news_publisher, "field 'tv_news_publisher'", TextView.class);
  }

  /**
   * Subclasses that override this must call it. Clearing each field drops the holder's references
   * to the row's views, so the row can be released while the holder object lives on.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy is needed because this.target is nulled before the fields are cleared. A
    // second call finds null here and throws IllegalStateException.
    SearchAllAdapter.ListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.tv_read_news_publisher = null;
    target.tv_des = null;
    target.rivImage = null;
    target.llLink = null;
    target.ivLink = null;
    target.tvLink = null;
    target.tvcomment = null;
    target.tv_dig = null;
    target.tvview = null;
    target.rlImage = null;
    target.riv_image_mask = null;
    target.ivCornerMark = null;
    target.civ_avatar = null;
    target.ll_publisher = null;
    target.tvsize = null;
    target.tvlevel = null;
    target.tvaccept = null;
    target.tv_news_publisher = null;
  }
}
