/*
 * Binds and unbinds the six child views of LivePublishPacketListLayout by resource id. The
 * constructor looks each id up under a source view and stores the view in the matching field of
 * the target. unbind reverses this by nulling those fields, and it can succeed only once per
 * binding.
 */
package net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view;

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

public class LivePublishPacketListLayout_ViewBinding implements Unbinder {
    /**
     * This is non-null only between construction and unbind. unbind uses it to detect a second
     * call.
     */
    public LivePublishPacketListLayout target;

    @UiThread
    public LivePublishPacketListLayout_ViewBinding(LivePublishPacketListLayout target) {
        // With no separate source, the layout itself is searched, which matches the
        // inflate-into-this setup in the layout class.
        this(target, target);
    }

    @UiThread
    public LivePublishPacketListLayout_ViewBinding(LivePublishPacketListLayout target, View source) {
        this.target = target;

        // Each lookup names the id, the expected view class and a quoted field description that
        // travels with the lookup.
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
        LivePublishPacketListLayout target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are, so the binding no longer holds the
        // layout even if later statements fail.
        this.target = null;

        target.rootLayout = null;
        target.bgImage = null;
        target.avatarImage = null;
        target.nameText = null;
        target.totalText = null;
        target.packetList = null;
    }
}
