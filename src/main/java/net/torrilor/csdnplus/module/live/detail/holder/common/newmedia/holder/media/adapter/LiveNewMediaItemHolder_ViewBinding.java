/*
 * Finds the image and close button of one row by id and assigns them to LiveNewMediaItemHolder's
 * fields. unbind sets both fields and the target to null, and throws IllegalStateException if it
 * is called again.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.media.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveNewMediaItemHolder_ViewBinding implements Unbinder {
  public LiveNewMediaItemHolder target;

  @UiThread
  public LiveNewMediaItemHolder_ViewBinding(LiveNewMediaItemHolder target, View source) {
    this.target = target;

    // Each lookup passes ViewFinder the field's name and its expected ImageView class along with
    // the id.
    target.mediaImage = ViewFinder.findRequiredView(source, R.id.iv_live_detail_new_media, "field 'mediaImage'", ImageView.class);
    target.closeButton = ViewFinder.findRequiredView(source, R.id.iv_live_detail_new_media_close, "field 'closeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveNewMediaItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaImage = null;
    target.closeButton = null;
  }
}
