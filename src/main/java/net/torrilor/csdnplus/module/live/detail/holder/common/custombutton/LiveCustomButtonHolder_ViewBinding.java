/*
 * Binds the container, custom button and video button of LiveCustomButtonHolder from a source view
 * by resource id and nulls them on unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.custombutton;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveCustomButtonHolder_ViewBinding implements Unbinder {
    public LiveCustomButtonHolder target;

    @UiThread
    public LiveCustomButtonHolder_ViewBinding(LiveCustomButtonHolder target, View source) {
        this.target = target;
        // All three views are looked up as LinearLayout, matching the holder's field types.
        target.containerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_custom_button_container, "field 'containerLayout'", LinearLayout.class);
        target.customButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_custom_button, "field 'customButton'", LinearLayout.class);
        target.videoButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_video_button, "field 'videoButton'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveCustomButtonHolder target = this.target;
        // Calling unbind twice throws; the target reference is cleared first, so the binding no
        // longer holds the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerLayout = null;
        target.customButton = null;
        target.videoButton = null;
    }
}
