/*
 * Assigns a second-level comment holder's time, like count, like icon, comment container and
 * comment text fields. Taps on the like row are routed to the holder's onLikeClick through a
 * DebouncedClickListener. The like row is also kept in likeView so unbind can detach its listener.
 * unbind then nulls every field and throws if it is called again.
 */
package net.torrilor.csdnplus.module.commentsinteraction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class BlinkCommentSecondHolder_ViewBinding implements Unbinder {
  public BlinkCommentSecondHolder target;

  /**
   * Held only so unbind can remove the click listener set on the like row.
   */
  public View likeView;

  @UiThread
  public BlinkCommentSecondHolder_ViewBinding(final BlinkCommentSecondHolder target, View source) {
    this.target = target;

    target.tv_time = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvLikeNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.ivLike = ViewFinder.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.rlComment = ViewFinder.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", LinearLayout.class);
    target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", CSDNTextView.class);
    View view;
    // The like row is looked up once as a plain View. That same view is then cast for the field
    // and given the click hook.
    view = ViewFinder.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onLikeClick'");
    target.llLike = ViewFinder.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    likeView = view;
    // Clicks go to doClick, which forwards the clicked view to the holder's onLikeClick.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlinkCommentSecondHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tvLikeNum = null;
    target.ivLike = null;
    target.rlComment = null;
    target.tvComment = null;
    target.llLike = null;

    // Removing the listener drops the anonymous listener's captured reference to the holder.
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
