/*
 * Connects a LiveLinkHolder to its layout. It looks up the SurfaceViewRenderer with id
 * view_live_detail_player_owt into the holder's remoteRenderer field, and unbind releases that
 * reference again.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.link;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import org.webrtc.SurfaceViewRenderer;

import unnamed.ViewFinder;

public class LiveLinkHolder_ViewBinding implements Unbinder {
    public LiveLinkHolder target;

    @UiThread
    public LiveLinkHolder_ViewBinding(LiveLinkHolder target, View source) {
        this.target = target;

        target.remoteRenderer = ViewFinder.findRequiredViewAsType(source, R.id.view_live_detail_player_owt, "field 'remoteRenderer'", SurfaceViewRenderer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveLinkHolder target = this.target;
        // Unbinding works only once. The target is nulled first, so a second call finds null and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.remoteRenderer = null;
    }
}
