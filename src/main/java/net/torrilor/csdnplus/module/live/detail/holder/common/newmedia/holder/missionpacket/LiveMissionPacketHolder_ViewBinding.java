/*
 * Connects the mission-packet holder's three annotated view fields to views found by id under the
 * source view, and releases them on unbind. The binding keeps the target until unbind runs, which
 * is allowed only once.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.missionpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveMissionPacketHolder_ViewBinding implements Unbinder {
	public LiveMissionPacketHolder target;

	@UiThread
	public LiveMissionPacketHolder_ViewBinding(LiveMissionPacketHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType is passed the field description so that it can name the field
		// when the id is missing or the view has the wrong type.
		target.packetLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_media_mission_packet, "field 'packetLayout'", RelativeLayout.class);
		target.packetImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_media_mission_packet_image, "field 'packetImage'", ImageView.class);
		target.timerText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_media_mission_packet_timer, "field 'timerText'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		LiveMissionPacketHolder target = this.target;
		// A second unbind throws because the target is nulled before the fields are cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.packetLayout = null;
		target.packetImage = null;
		target.timerText = null;
	}
}
