/*
 * Binds OwtPusher's localRenderer to the SurfaceViewRenderer found by id in the source view, and
 * unbind sets that field back to null.
 */
package net.torrilor.csdnplus.module.live.publish.pusher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import org.webrtc.SurfaceViewRenderer;

import unnamed.ViewFinder;

public class OwtPusher_ViewBinding implements Unbinder {
    private OwtPusher target;

    @UiThread
    public OwtPusher_ViewBinding(OwtPusher target, View source) {
        this.target = target;
        target.localRenderer = ViewFinder.findViewAsType(source, R.id.layout_live_publish_preview_horizontal_owt, "field 'localRenderer'", SurfaceViewRenderer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OwtPusher target = this.target;
        // target is cleared on the first unbind, so calling unbind a second time throws
        // IllegalStateException instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.localRenderer = null;
        }
    }
}
