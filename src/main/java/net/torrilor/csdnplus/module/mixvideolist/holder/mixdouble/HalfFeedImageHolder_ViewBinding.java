/*
 * Links HalfFeedImageHolder's four @BindView fields to views under a source view by id and type,
 * and nulls them on unbind; each instance allows one unbind.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HalfFeedImageHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  public HalfFeedImageHolder target;

  @UiThread
  public HalfFeedImageHolder_ViewBinding(HalfFeedImageHolder target, View source) {
    this.target = target;

    target.infoLayout = ViewFinder.findViewAsType(source, R.id.layout_feed_image_info, "field 'infoLayout'", LinearLayout.class);
    target.authorLayout = ViewFinder.findViewAsType(source, R.id.layout_item_feed_half_author, "field 'authorLayout'", LinearLayout.class);
    target.liveCoverImage = ViewFinder.findViewAsType(source, R.id.iv_feed_image_half_cover, "field 'liveCoverImage'", ImageView.class);
    target.coverLayout = ViewFinder.findViewAsType(source, R.id.layout_feed_image_half_cover, "field 'coverLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HalfFeedImageHolder target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; clickParams, listIndex and context keep their values.
    target.infoLayout = null;
    target.authorLayout = null;
    target.liveCoverImage = null;
    target.coverLayout = null;
  }
}
