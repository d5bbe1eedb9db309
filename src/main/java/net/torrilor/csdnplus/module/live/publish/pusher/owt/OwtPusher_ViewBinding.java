/*
 * Binds OwtPusher's localRenderer field to the SurfaceViewRenderer found by id under the source
 * view, and clears it in unbind. unbind nulls the target first, so a second call throws
 * IllegalStateException instead of touching released fields.
 */
package net.torrilor.csdnplus.module.live.publish.pusher.owt;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import org.webrtc.SurfaceViewRenderer;

import unnamed.ViewFinder;

public class OwtPusher_ViewBinding implements Unbinder {
  public OwtPusher target;

  @UiThread
  public OwtPusher_ViewBinding(OwtPusher target, View source) {
    this.target = target;

    target.localRenderer = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_preview_horizontal_owt, "field 'localRenderer'", SurfaceViewRenderer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwtPusher target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localRenderer = null;
  }
}
