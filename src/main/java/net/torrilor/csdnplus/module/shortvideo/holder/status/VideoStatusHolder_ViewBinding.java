/*
 * Binds the status holder's placeholder view by resource id and clears it on unbind; initStatusBar
 * reads this field from the holder's constructor.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.status;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class VideoStatusHolder_ViewBinding implements Unbinder {
    public VideoStatusHolder target;

    @UiThread
    public VideoStatusHolder_ViewBinding(VideoStatusHolder target, View source) {
        this.target = target;

        target.statusView = ViewFinder.findRequiredView(source, R.id.view_short_video_detail_status, "field 'statusView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoStatusHolder target = this.target;
        // A second unbind throws, since the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusView = null;
    }
}
