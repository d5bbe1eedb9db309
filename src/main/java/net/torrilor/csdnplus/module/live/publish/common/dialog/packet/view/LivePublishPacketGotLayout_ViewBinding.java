/*
 * Connects LivePublishPacketGotLayout's eight annotated fields to child views looked up by id, and
 * clears them again. The one-argument constructor passes the layout as its own search root to the
 * two-argument constructor. That constructor assigns every field through ViewFinder with its
 * expected view class. unbind is allowed only once, and afterwards the layout's view fields are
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

public class LivePublishPacketGotLayout_ViewBinding implements Unbinder {
    /**
     * Holds the bound layout, and becomes null once unbind has run.
     */
    public LivePublishPacketGotLayout target;

    @UiThread
    public LivePublishPacketGotLayout_ViewBinding(LivePublishPacketGotLayout target) {
        // The layout is the source because initView inflates its children into it.
        this(target, target);
    }

    @UiThread
    public LivePublishPacketGotLayout_ViewBinding(LivePublishPacketGotLayout target, View source) {
        this.target = target;

        // Each id matches the field's @BindView annotation, and the quoted text names that field.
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
        LivePublishPacketGotLayout target = this.target;
        // A second unbind call throws here rather than repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, bindResult and hide on the layout would dereference null.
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
