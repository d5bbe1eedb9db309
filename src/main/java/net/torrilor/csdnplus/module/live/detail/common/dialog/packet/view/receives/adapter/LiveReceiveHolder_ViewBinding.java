/*
 * Fills the five annotated view fields of LiveReceiveHolder from the row view by id and type, and
 * clears them on unbind.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.receives.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveReceiveHolder_ViewBinding implements Unbinder {
    public LiveReceiveHolder target;

    @UiThread
    public LiveReceiveHolder_ViewBinding(LiveReceiveHolder target, View source) {
        // Only a source constructor exists because a holder is not a View. Its views are therefore
        // searched under the inflated row passed in.
        this.target = target;

        target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_packet_receive_avatar, "field 'avatarImage'", ImageView.class);
        target.nickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_packet_receive_nick, "field 'nickText'", TextView.class);
        target.timeText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_packet_receive_time, "field 'timeText'", TextView.class);
        target.moneyText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_packet_receive_money, "field 'moneyText'", TextView.class);
        target.bestText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_packet_receive_best, "field 'bestText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveReceiveHolder target = this.target;
        // Throws on a second unbind. The target is nulled first and then each field, so the holder
        // drops its view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarImage = null;
        target.nickText = null;
        target.timeText = null;
        target.moneyText = null;
        target.bestText = null;
    }
}
