/*
 * Resolves the media holder's ten view fields from a source view by id and clears them again on
 * unbind. Each lookup names the field it fills, so a failed lookup reports which field was
 * missing. While the binding is live, the holder's init code, scroll listeners and event handlers
 * can rely on these fields.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.media;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.media.view.LiveMediaLayout;

import unnamed.ViewFinder;

public class LiveMediaHolder_ViewBinding implements Unbinder {
  private LiveMediaHolder target;

  @UiThread
  public LiveMediaHolder_ViewBinding(LiveMediaHolder target, View source) {
    this.target = target;

    // Each view is required and must have the declared type. This covers the root, content and
    // scroll views and the four media layouts at positions 1, 2, 4 and 5.
    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_medias_root, "field 'rootLayout'", RelativeLayout.class);
    target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_medias_content, "field 'contentLayout'", LinearLayout.class);
    target.scrollButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_medias_scroll, "field 'scrollButton'", ImageView.class);
    target.scrollContainerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_medias_scroll_container, "field 'scrollContainerLayout'", FrameLayout.class);
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.view_live_detail_medias_scroll, "field 'scrollView'", NestedScrollView.class);
    target.scrollContentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_medias_scroll_content, "field 'scrollContentLayout'", LinearLayout.class);
    target.mediaLayout1 = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_media_1, "field 'mediaLayout1'", LiveMediaLayout.class);
    target.mediaLayout2 = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_media_2, "field 'mediaLayout2'", LiveMediaLayout.class);
    target.mediaLayout4 = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_media_4, "field 'mediaLayout4'", LiveMediaLayout.class);
    target.mediaLayout5 = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_media_5, "field 'mediaLayout5'", LiveMediaLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMediaHolder target = this.target;
    // Unbinding twice throws, because the first call nulls the target. Clearing the target before
    // the fields means a failure partway still counts as unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any holder method that touches these views, such as a late EventBus handler or
    // posted runnable, would hit null fields.
    target.rootLayout = null;
    target.contentLayout = null;
    target.scrollButton = null;
    target.scrollContainerLayout = null;
    target.scrollView = null;
    target.scrollContentLayout = null;
    target.mediaLayout1 = null;
    target.mediaLayout2 = null;
    target.mediaLayout4 = null;
    target.mediaLayout5 = null;
  }
}
