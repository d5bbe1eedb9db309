/*
 * Binds a SeeMoreHolder to its row: the constructor fills the holder's tv field from the source
 * view by the id R.id.tv, and unbind sets it back to null.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BlogCommentListInBlogAdapter$SeeMoreHolder_ViewBinding implements Unbinder {
  public BlogCommentListInBlogAdapter.SeeMoreHolder target;

  @UiThread
  public BlogCommentListInBlogAdapter$SeeMoreHolder_ViewBinding(
      BlogCommentListInBlogAdapter.SeeMoreHolder target, View source) {
    this.target = target;

    target.tv = ViewFinder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogCommentListInBlogAdapter.SeeMoreHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
