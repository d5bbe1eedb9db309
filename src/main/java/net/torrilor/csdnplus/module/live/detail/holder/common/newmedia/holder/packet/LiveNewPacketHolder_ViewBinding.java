/*
 * Connects the red-packet holder's four annotated view fields (layout, icon, count badge and
 * timer) to views found by id under the source view. unbind clears them and detaches the target,
 * and it may be called only once.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.packet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveNewPacketHolder_ViewBinding implements Unbinder {
	public LiveNewPacketHolder target;

	@UiThread
	public LiveNewPacketHolder_ViewBinding(LiveNewPacketHolder target, View source) {
		this.target = target;

		// Each lookup is required and gets the field description, so that it can name the field
		// when the id is missing or the view has the wrong type.
		target.packetLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_new_media_packet, "field 'packetLayout'", RelativeLayout.class);
		target.packetImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_new_media_packet_image, "field 'packetImage'", ImageView.class);
		target.countText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_new_media_packet_count, "field 'countText'", TextView.class);
		target.timerText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_new_media_packet_timer, "field 'timerText'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		LiveNewPacketHolder target = this.target;
		// The target is nulled before the fields are cleared, so a repeated unbind throws instead
		// of running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.packetLayout = null;
		target.packetImage = null;
		target.countText = null;
		target.timerText = null;
	}
}
