/*
 * Finds the holder's four views by resource id in the source view, casts each to the given class
 * and assigns it to the holder's field. unbind sets those fields back to null. The holder's views
 * exist only between construction and unbind, and unbind can be called once.
 */
package net.torrilor.csdnplus.module.live.publish.holder.newmedia.holder.packet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishNewPacketHolder_ViewBinding implements Unbinder {
  public LivePublishNewPacketHolder target;

  @UiThread
  public LivePublishNewPacketHolder_ViewBinding(LivePublishNewPacketHolder target, View source) {
    this.target = target;

    target.packetLayout = ViewFinder.findView(source, R.id.layout_live_publish_new_media_packet, "field 'packetLayout'", RelativeLayout.class);
    target.packetImage = ViewFinder.findView(source, R.id.iv_live_publish_new_media_packet_image, "field 'packetImage'", ImageView.class);
    target.countText = ViewFinder.findView(source, R.id.tv_live_publish_new_media_packet_count, "field 'countText'", TextView.class);
    target.timerText = ViewFinder.findView(source, R.id.tv_live_publish_new_media_packet_timer, "field 'timerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishNewPacketHolder target = this.target;
    // target is nulled right after this check, so a second unbind fails here rather than clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packetLayout = null;
    target.packetImage = null;
    target.countText = null;
    target.timerText = null;
  }
}
