/*
 * Assigns the six @BindView fields of CommentMsgActivity from views looked up under a root view,
 * and sets them back to null on unbind.
 */
package net.torrilor.csdnplus.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.BottomDialog;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import unnamed.ViewFinder;

public class CommentMsgActivity_ViewBinding implements Unbinder {
  private CommentMsgActivity target;

  @UiThread
  public CommentMsgActivity_ViewBinding(CommentMsgActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentMsgActivity_ViewBinding(CommentMsgActivity target, View source) {
    this.target = target;

    // Each lookup is cast to the field's declared type, given as the class argument.
    target.ivBack = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.viewComment = ViewFinder.findRequiredViewAsType(source, R.id.view_comment, "field 'viewComment'", ViewGroup.class);
    target.llContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.commentView = ViewFinder.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", CommentView.class);
    target.bottomDialog = ViewFinder.findRequiredViewAsType(source, R.id.bottom_dialog, "field 'bottomDialog'", BottomDialog.class);
    target.emptyView = ViewFinder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CSDNEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMsgActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind call fails fast.
    this.target = null;

    target.ivBack = null;
    target.viewComment = null;
    target.llContainer = null;
    target.commentView = null;
    target.bottomDialog = null;
    target.emptyView = null;
  }
}
