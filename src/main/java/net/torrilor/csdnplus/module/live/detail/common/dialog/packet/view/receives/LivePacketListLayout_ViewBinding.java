/*
 * Fills the six annotated view fields of LivePacketListLayout by id lookup and clears them again
 * on unbind. The constructor looks up each id under the source view and casts the result to the
 * field's type, passing a description that names the field. unbind nulls every field so the layout
 * stops holding references to those views.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.receives;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePacketListLayout_ViewBinding implements Unbinder {
    public LivePacketListLayout target;

    @UiThread
    public LivePacketListLayout_ViewBinding(LivePacketListLayout target) {
        // A layout's views live under the layout itself, so the target also serves as the search
        // root.
        this(target, target);
    }

    @UiThread
    public LivePacketListLayout_ViewBinding(LivePacketListLayout target, View source) {
        this.target = target;

        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_red_packet_list, "field 'rootLayout'", RelativeLayout.class);
        target.bgImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_background, "field 'bgImage'", ImageView.class);
        target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_list_avatar, "field 'avatarImage'", ImageView.class);
        target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_list_name, "field 'nameText'", TextView.class);
        target.totalText = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_list_total, "field 'totalText'", TextView.class);
        target.packetList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_detail_red_packet_list, "field 'packetList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePacketListLayout target = this.target;
        // A second unbind throws here. The target reference is cleared before the fields, so any
        // repeated call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.bgImage = null;
        target.avatarImage = null;
        target.nameText = null;
        target.totalText = null;
        target.packetList = null;
    }
}
