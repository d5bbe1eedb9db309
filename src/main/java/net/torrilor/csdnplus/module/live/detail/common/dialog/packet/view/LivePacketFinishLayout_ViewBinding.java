/*
 * Binds the finish panel's seven view fields by id and clears them again. The one-argument
 * constructor searches the layout itself. unbind drops the target link first and then nulls each
 * field, and it works only once.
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
 * 类描述 红包抽完弹层绑定
 */

public class LivePacketFinishLayout_ViewBinding implements Unbinder {
    public LivePacketFinishLayout target;

    @UiThread
    public LivePacketFinishLayout_ViewBinding(LivePacketFinishLayout target) {
        // The layout is both target and search root, because it inflated its children into itself.
        this(target, target);
    }

    @UiThread
    public LivePacketFinishLayout_ViewBinding(LivePacketFinishLayout target, View source) {
        this.target = target;

        // Each lookup passes the id, the field name as text and the expected class, and stores the
        // result straight into the layout's package-private field.
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_red_packet_finish, "field 'rootLayout'", RelativeLayout.class);
        target.bgImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_background, "field 'bgImage'", ImageView.class);
        target.bottomImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_bottom, "field 'bottomImage'", ImageView.class);
        target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_finish_avatar, "field 'avatarImage'", ImageView.class);
        target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_finish_name, "field 'nameText'", TextView.class);
        target.listButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_red_packet_finish_jump, "field 'listButton'", TextView.class);
        target.tipsText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_red_packet_finish_tips, "field 'tipsText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePacketFinishLayout target = this.target;
        // A second unbind throws, because the first call set target to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are nulled, any later hide or bindData call on the layout fails on a
        // null view.
        target.rootLayout = null;
        target.bgImage = null;
        target.bottomImage = null;
        target.avatarImage = null;
        target.nameText = null;
        target.listButton = null;
        target.tipsText = null;
    }
}
