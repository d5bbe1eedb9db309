/*
 * Fills the view fields of a HomePicSevenHolder from a source view and later clears them. The
 * constructor looks up each view by id through ViewFinder.findRequiredViewAsType, passing the
 * expected class and a description of the field. unbind sets the stored target and every filled
 * field to null.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HomePicSevenHolder_ViewBinding implements Unbinder {
  public HomePicSevenHolder target;

  @UiThread
  public HomePicSevenHolder_ViewBinding(HomePicSevenHolder target, View source) {
    this.target = target;

    // Each lookup expects a view with this id and class to exist; the string names the field being
    // filled.
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llMsg = ViewFinder.findRequiredViewAsType(source, R.id.ll_msg_container, "field 'llMsg'", LinearLayout.class);
    target.tvAuthor = ViewFinder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvPraise = ViewFinder.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivVip = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.llIcon = ViewFinder.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    target.tvshow_tag = ViewFinder.findRequiredViewAsType(source, R.id.tvshow_tag, "field 'tvshow_tag'", TextView.class);
    target.tv_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_three = ViewFinder.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    target.frag_more = ViewFinder.findRequiredViewAsType(source, R.id.frag_more, "field 'frag_more'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePicSevenHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llMsg = null;
    target.tvAuthor = null;
    target.tvPraise = null;
    target.tvComment = null;
    target.ivVip = null;
    target.llIcon = null;
    target.tvshow_tag = null;
    target.tv_count = null;
    target.ll_three = null;
    target.frag_more = null;
  }
}
