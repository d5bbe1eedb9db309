/*
 * Follows the generated-binding form for LiveMsgHolder: the constructor looks up the four views by
 * id and assigns them to the holder's fields, and unbind clears them again. ButterKnife.bind in
 * the holder's constructor creates it, and unbind may run only once.
 */
package net.torrilor.csdnplus.module.live.common.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.RoundRelativeLayout;

import unnamed.ViewFinder;

public class LiveMsgHolder_ViewBinding implements Unbinder {
  public LiveMsgHolder target;

  @UiThread
  public LiveMsgHolder_ViewBinding(LiveMsgHolder target, View source) {
    this.target = target;

    target.contentText = ViewFinder.find(source, R.id.tv_item_live_comment_content, "field 'contentText'", CSDNTextView.class);
    target.commentRoot = ViewFinder.find(source, R.id.layout_item_live_comment_root, "field 'commentRoot'", RoundRelativeLayout.class);
    target.imageLayout = ViewFinder.find(source, R.id.layout_item_live_comment_image, "field 'imageLayout'", FrameLayout.class);
    target.imageView = ViewFinder.find(source, R.id.iv_item_live_comment_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMsgHolder target = this.target;
    // Calling unbind twice throws IllegalStateException. target is nulled before the fields, so a
    // second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.commentRoot = null;
    target.imageLayout = null;
    target.imageView = null;
  }
}
