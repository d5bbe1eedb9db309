/*
 * Connects LivePublishPacketFinishLayout's seven annotated fields to child views looked up by id,
 * and clears them on unbind. The one-argument constructor uses the layout itself as the search
 * root and passes it to the two-argument constructor. That constructor assigns each field through
 * ViewFinder with the expected view class. unbind may run only once, after which every field is
 * null.
 */
package net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePublishPacketFinishLayout_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    public LivePublishPacketFinishLayout target;

    @UiThread
    public LivePublishPacketFinishLayout_ViewBinding(LivePublishPacketFinishLayout target) {
        // The layout is its own source because initView inflates its content directly into it.
        this(target, target);
    }

    @UiThread
    public LivePublishPacketFinishLayout_ViewBinding(LivePublishPacketFinishLayout target, View source) {
        this.target = target;

        // The ids match the @BindView annotations on the layout's fields, and the quoted text
        // names the field being filled.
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
        LivePublishPacketFinishLayout target = this.target;
        // Rejects a second unbind instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, any call to bindWithTips, bindPacket or hide on the layout would
        // dereference null fields.
        target.rootLayout = null;
        target.bgImage = null;
        target.bottomImage = null;
        target.avatarImage = null;
        target.nameText = null;
        target.listButton = null;
        target.tipsText = null;
    }
}
