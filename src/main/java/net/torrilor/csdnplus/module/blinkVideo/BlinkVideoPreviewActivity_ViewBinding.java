/*
 * Binds six preview-screen views into BlinkVideoPreviewActivity's fields by id, and sets them back
 * to null on unbind. The constructor fills the fields, and unbind() clears them once and throws if
 * called again.
 */
package net.torrilor.csdnplus.module.blinkVideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.common.player.BlinkVideoPreviewLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class BlinkVideoPreviewActivity_ViewBinding implements Unbinder {
  public BlinkVideoPreviewActivity target;

  @UiThread
  public BlinkVideoPreviewActivity_ViewBinding(BlinkVideoPreviewActivity target) {
    // The whole decor view is searched, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlinkVideoPreviewActivity_ViewBinding(BlinkVideoPreviewActivity target, View source) {
    // The target is kept so unbind() can clear the same activity's fields.
    this.target = target;

    target.playerLayout = ViewFinder.find(source, R.id.layout_blink_video_preview_player, "field 'playerLayout'", BlinkVideoPreviewLayout.class);
    target.backButton = ViewFinder.find(source, R.id.iv_blink_video_preview_title_back, "field 'backButton'", ImageView.class);
    target.errorContentLayout = ViewFinder.find(source, R.id.layout_blink_video_preview_error_content, "field 'errorContentLayout'", LinearLayout.class);
    target.errorTitleText = ViewFinder.find(source, R.id.tv_blink_video_preview_error_title, "field 'errorTitleText'", TextView.class);
    target.errorDescText = ViewFinder.find(source, R.id.tv_blink_video_preview_error_desc, "field 'errorDescText'", TextView.class);
    target.retryButton = ViewFinder.find(source, R.id.tv_blink_video_preview_retry, "field 'retryButton'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlinkVideoPreviewActivity target = this.target;
    // A second unbind() throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails at the
    // check above.
    this.target = null;

    target.playerLayout = null;
    target.backButton = null;
    target.errorContentLayout = null;
    target.errorTitleText = null;
    target.errorDescText = null;
    target.retryButton = null;
  }
}
