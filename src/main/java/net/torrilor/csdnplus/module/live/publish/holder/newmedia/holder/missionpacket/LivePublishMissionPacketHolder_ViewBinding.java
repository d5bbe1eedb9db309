/*
 * Binds the mission packet holder's container, image and timer text by resource id onto its
 * fields, and releases them on unbind.
 */
package net.torrilor.csdnplus.module.live.publish.holder.newmedia.holder.missionpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishMissionPacketHolder_ViewBinding implements Unbinder {
  public LivePublishMissionPacketHolder target;

  @UiThread
  public LivePublishMissionPacketHolder_ViewBinding(LivePublishMissionPacketHolder target,
      View source) {
    this.target = target;

    target.packetLayout = ViewFinder.findView(source, R.id.layout_live_publish_media_mission_packet, "field 'packetLayout'", RelativeLayout.class);
    target.packetImage = ViewFinder.findView(source, R.id.iv_live_publish_media_mission_packet_image, "field 'packetImage'", ImageView.class);
    target.timerText = ViewFinder.findView(source, R.id.tv_live_publish_media_mission_packet_timer, "field 'timerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishMissionPacketHolder target = this.target;
    // Unbinding is allowed once; target is cleared next, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the holder's references to the views after unbinding.
    target.packetLayout = null;
    target.packetImage = null;
    target.timerText = null;
  }
}
