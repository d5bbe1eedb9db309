/*
 * Fills the three view fields of LiveRedPacketLayout by id from a source view, and clears them
 * again on unbind. Each lookup requires the view to exist with the given type, and the quoted
 * description names the field in any resulting error.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.media.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveRedPacketLayout_ViewBinding implements Unbinder {
  private LiveRedPacketLayout target;

  @UiThread
  public LiveRedPacketLayout_ViewBinding(LiveRedPacketLayout target) {
    // Uses the layout itself as the view to search.
    this(target, target);
  }

  @UiThread
  public LiveRedPacketLayout_ViewBinding(LiveRedPacketLayout target, View source) {
    this.target = target;

    target.imageView = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_media_packet_image, "field 'imageView'", ImageView.class);
    target.countText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_media_packet_count, "field 'countText'", TextView.class);
    target.timerText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_media_packet_timer, "field 'timerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRedPacketLayout target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.countText = null;
    target.timerText = null;
  }
}
