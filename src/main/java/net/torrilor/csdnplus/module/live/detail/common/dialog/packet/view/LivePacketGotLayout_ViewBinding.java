/*
 * Binds the got panel's eight view fields by id and clears them again. The one-argument
 * constructor uses the layout as its own search root. unbind drops the target link first, then
 * nulls every field, and may run only once.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

/**
 * 类描述 红包获得
 */

public class LivePacketGotLayout_ViewBinding implements Unbinder {
    public LivePacketGotLayout target;

    @UiThread
    public LivePacketGotLayout_ViewBinding(LivePacketGotLayout target) {
        // The layout inflated its children into itself, so it serves as both target and source.
        this(target, target);
    }

    @UiThread
    public LivePacketGotLayout_ViewBinding(LivePacketGotLayout target, View source) {
        this.target = target;

        // Each lookup gives the id, the field name as text and the expected type, and writes
        // straight into the layout's package-private field. The background and bottom ids match
        // the finish panel's, but the search runs only under this view.
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_red_packet_got, "field 'rootLayout'", RelativeLayout.class);
        target.bgImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_background, "field 'bgImage'", ImageView.class);
        target.bottomImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_bottom, "field 'bottomImage'", ImageView.class);
        target.moneyText = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_got_money, "field 'moneyText'", TextView.class);
        target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_got_avatar, "field 'avatarImage'", ImageView.class);
        target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_got_name, "field 'nameText'", TextView.class);
        target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_red_packet_got_close, "field 'closeButton'", TextView.class);
        target.listButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_red_packet_got_jump, "field 'listButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePacketGotLayout target = this.target;
        // Calling unbind twice throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, showWithMoney or hide on the layout would fail on a null view.
        target.rootLayout = null;
        target.bgImage = null;
        target.bottomImage = null;
        target.moneyText = null;
        target.avatarImage = null;
        target.nameText = null;
        target.closeButton = null;
        target.listButton = null;
    }
}
