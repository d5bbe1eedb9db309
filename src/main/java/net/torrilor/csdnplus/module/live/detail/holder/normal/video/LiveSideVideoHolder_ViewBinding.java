/*
 * Looks up the five views of LiveSideVideoHolder by id in the source view, casts each to its
 * expected type and stores it in the holder's field, then clears those fields again on unbind.
 * Each lookup passes the field's name along with the view id and the expected class.
 */
package net.torrilor.csdnplus.module.live.detail.holder.normal.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveSideVideoHolder_ViewBinding implements Unbinder {
    public LiveSideVideoHolder target;

    @UiThread
    public LiveSideVideoHolder_ViewBinding(LiveSideVideoHolder target, View source) {
        this.target = target;

        // All five lookups run in the constructor, so the holder's view fields are set as soon as
        // the binding exists.
        target.videoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_video_side, "field 'videoLayout'", RelativeLayout.class);
        target.containerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_video_container, "field 'containerLayout'", LinearLayout.class);
        target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_video_content, "field 'contentLayout'", LinearLayout.class);
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_video_title, "field 'titleText'", TextView.class);
        target.videoList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_video, "field 'videoList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveSideVideoHolder target = this.target;
        // unbind works only once: the first call sets target to null, so a second call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields releases the views held by the holder; any holder method that
        // touches a view after this fails with a NullPointerException.
        target.videoLayout = null;
        target.containerLayout = null;
        target.contentLayout = null;
        target.titleText = null;
        target.videoList = null;
    }
}
