/*
 * Looks up the cover, duration and title views of one LiveVideoHolder row by id in the row view
 * and clears them on unbind. It holds the same kind of target reference as the side panel's
 * binding and follows the same rule that unbind may run only once.
 */
package net.torrilor.csdnplus.module.live.detail.holder.normal.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveVideoHolder_ViewBinding implements Unbinder {
    public LiveVideoHolder target;

    @UiThread
    public LiveVideoHolder_ViewBinding(LiveVideoHolder target, View source) {
        this.target = target;

        // Each lookup passes the field's name along with the view id and the expected class.
        target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_video_cover, "field 'coverImage'", ImageView.class);
        target.durationText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_video_duration, "field 'durationText'", TextView.class);
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_video_title, "field 'titleText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveVideoHolder target = this.target;
        if (target == null) {
            // After the first unbind, target is null, so any later call throws instead of clearing
            // the fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.coverImage = null;
        target.durationText = null;
        target.titleText = null;
    }
}
