/*
 * Binds five views from the source hierarchy into the multi-link holder: the publish screen's root
 * layout and renderer, plus the multi-link root, the player frame and the user list, so the source
 * must contain both sets. Each lookup gives the view type expected and the name of the field it
 * fills.
 */
package net.torrilor.csdnplus.module.live.publish.holder.multilink;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import org.webrtc.SurfaceViewRenderer;

import unnamed.ViewFinder;

public class LivePublishMultiLinkHolder_ViewBinding implements Unbinder {
    public LivePublishMultiLinkHolder target;

    @UiThread
    public LivePublishMultiLinkHolder_ViewBinding(LivePublishMultiLinkHolder target, View source) {
        this.target = target;

        target.activityRootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_root, "field 'activityRootLayout'", RelativeLayout.class);
        target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_multi_link_root, "field 'rootLayout'", LinearLayout.class);
        target.playerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_multi_link_player, "field 'playerLayout'", FrameLayout.class);
        target.userList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_detail_multi_link, "field 'userList'", RecyclerView.class);
        target.owtRenderer = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_preview_horizontal_owt, "field 'owtRenderer'", SurfaceViewRenderer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePublishMultiLinkHolder target = this.target;
        // The target is cleared before the fields, so a second unbind finds it null and throws;
        // the first call nulls all five view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityRootLayout = null;
        target.rootLayout = null;
        target.playerLayout = null;
        target.userList = null;
        target.owtRenderer = null;
    }
}
