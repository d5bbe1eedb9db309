/*
 * Copies the packet image, count badge and timer label of a LivePublishRedPacketLayout into its
 * fields, and clears them on unbind. The constructor finds each view by id under the source view
 * and casts it to the field's type.
 */
package net.torrilor.csdnplus.module.live.publish.holder.media.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishRedPacketLayout_ViewBinding implements Unbinder {
  private LivePublishRedPacketLayout target;

  @UiThread
  public LivePublishRedPacketLayout_ViewBinding(LivePublishRedPacketLayout target) {
    // The layout itself is the root of the view search.
    this(target, target);
  }

  @UiThread
  public LivePublishRedPacketLayout_ViewBinding(LivePublishRedPacketLayout target, View source) {
    this.target = target;

    target.imageView = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_media_packet_image, "field 'imageView'", ImageView.class);
    target.countText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_media_packet_count, "field 'countText'", TextView.class);
    target.timerText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_media_packet_timer, "field 'timerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishRedPacketLayout target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any later unbind call throw at the check above.
    this.target = null;

    target.imageView = null;
    target.countText = null;
    target.timerText = null;
  }
}
