/*
 * Binds the activity's ten annotated view fields by id from a root view and clears them again on
 * unbind. Each lookup passes the id, a field description and the expected view class to
 * ViewFinder.findRequiredView.
 */
package net.torrilor.csdnplus.module.shortvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.common.player.ShortVideoPlayerLayout;

import unnamed.ViewFinder;

public class ShortVideoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    public ShortVideoDetailActivity target;

    @UiThread
    public ShortVideoDetailActivity_ViewBinding(ShortVideoDetailActivity target) {
        // Without an explicit source, views are looked up from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShortVideoDetailActivity_ViewBinding(ShortVideoDetailActivity target, View source) {
        this.target = target;
        target.rootLayout = ViewFinder.findRequiredView(source, R.id.layout_short_video_detail_root, "field 'rootLayout'", LinearLayout.class);
        target.infoLayout = ViewFinder.findRequiredView(source, R.id.layout_short_video_detail_info, "field 'infoLayout'", LinearLayout.class);
        target.parentLayout = ViewFinder.findRequiredView(source, R.id.layout_short_video_detail_parent, "field 'parentLayout'", RelativeLayout.class);
        target.errorLayout = ViewFinder.findRequiredView(source, R.id.layout_feed_video_detail_error, "field 'errorLayout'", FrameLayout.class);
        target.fullScreenLayout = ViewFinder.findRequiredView(source, R.id.layout_short_video_detail_fullscreen, "field 'fullScreenLayout'", RelativeLayout.class);
        target.playLayout = ViewFinder.findRequiredView(source, R.id.layout_short_video_detail_play, "field 'playLayout'", RelativeLayout.class);
        target.coverImage = ViewFinder.findRequiredView(source, R.id.iv_short_video_detail_cover, "field 'coverImage'", ImageView.class);
        target.playButton = ViewFinder.findRequiredView(source, R.id.layout_short_video_detail_start, "field 'playButton'", FrameLayout.class);
        target.replayButton = ViewFinder.findRequiredView(source, R.id.layout_short_video_detail_replay, "field 'replayButton'", LinearLayout.class);
        target.videoView = ViewFinder.findRequiredView(source, R.id.view_short_video_detail_player, "field 'videoView'", ShortVideoPlayerLayout.class);
    }

    /**
     * A second unbind throws IllegalStateException because target is already null. target is
     * cleared first, then every one of the ten view references on the activity is set to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShortVideoDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rootLayout = null;
            target.infoLayout = null;
            target.parentLayout = null;
            target.errorLayout = null;
            target.fullScreenLayout = null;
            target.playLayout = null;
            target.coverImage = null;
            target.playButton = null;
            target.replayButton = null;
            target.videoView = null;
        }
    }
}
