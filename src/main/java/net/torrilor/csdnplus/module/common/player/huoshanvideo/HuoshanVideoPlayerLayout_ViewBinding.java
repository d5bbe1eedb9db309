/*
 * Connects each view field of HuoshanVideoPlayerLayout to its widget in the layout, and later
 * releases them. The constructor looks up thirty views by id under a source view and stores them
 * straight into the target's fields. Each is requested as the widget class its field declares,
 * except the top shadow. unbind() clears the same thirty fields and drops the target. The two
 * lists must stay in step, so a field added to one needs a matching line in the other. Binding is
 * marked for the UI thread, and each binding can be unbound only once.
 */
package net.torrilor.csdnplus.module.common.player.huoshanvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HuoshanVideoPlayerLayout_ViewBinding implements Unbinder {
    /**
     * The layout being bound. The constructor sets it and unbind sets it back to null, which is
     * how a second unbind call is detected.
     */
    private HuoshanVideoPlayerLayout target;

    /**
     * Uses the layout itself as the root to search, which compiles only because
     * HuoshanVideoPlayerLayout is a View. Every id below must therefore sit inside the layout's
     * own view tree.
     */
    @UiThread
    public HuoshanVideoPlayerLayout_ViewBinding(HuoshanVideoPlayerLayout target) {
        this(target, target);
    }

    /**
     * The source is the view whose subtree holds the ids, and the target is the object whose
     * fields are filled. The two can differ when the views come from a tree other than the target.
     */
    @UiThread
    public HuoshanVideoPlayerLayout_ViewBinding(HuoshanVideoPlayerLayout target, View source) {
        this.target = target;

        // Each call passes the id, a text naming the field it fills and the class the view is
        // expected to have, so the result is assigned here without a cast.
        target.containerLayout = ViewFinder.findViewAsType(source, R.id.layout_huoshan_video_player_container, "field 'containerLayout'", RelativeLayout.class);
        target.startButton = ViewFinder.findViewAsType(source, R.id.iv_huoshan_video_player_start, "field 'startButton'", ImageView.class);
        target.replayButton = ViewFinder.findViewAsType(source, R.id.iv_huoshan_video_player_reply, "field 'replayButton'", ImageView.class);
        // The shadow is looked up without a class, so its field holds a plain View.
        target.shadowView = ViewFinder.findView(source, R.id.view_huoshan_video_player_shadow_top, "field 'shadowView'");
        target.closeButton = ViewFinder.findViewAsType(source, R.id.layout_huoshan_video_close, "field 'closeButton'", FrameLayout.class);
        target.loadingCloseButton = ViewFinder.findViewAsType(source, R.id.layout_huoshan_video_close_loading, "field 'loadingCloseButton'", FrameLayout.class);
        target.pbLoading = ViewFinder.findViewAsType(source, R.id.iv_huoshan_video_player_loading, "field 'pbLoading'", ImageView.class);
        target.coverImage = ViewFinder.findViewAsType(source, R.id.iv_huoshan_video_player_cover, "field 'coverImage'", ImageView.class);
        target.errorLayout = ViewFinder.findViewAsType(source, R.id.layout_huoshan_video_player_error, "field 'errorLayout'", LinearLayout.class);
        target.speedLayout = ViewFinder.findViewAsType(source, R.id.layout_huoshan_video_player_speed, "field 'speedLayout'", LinearLayout.class);
        target.lockButton = ViewFinder.findViewAsType(source, R.id.iv_huoshan_video_player_lock, "field 'lockButton'", ImageView.class);
        target.notFoundLayout = ViewFinder.findViewAsType(source, R.id.layout_huoshan_video_player_not_found, "field 'notFoundLayout'", LinearLayout.class);
        // Portrait-style control bar with its two seek bars, its position and total time texts,
        // and the full-screen button. The land-prefixed fields that follow mirror this set for a
        // second control layout and add danmaku and rate views.
        target.controlLayout = ViewFinder.findViewAsType(source, R.id.layout_huoshan_video_player_control, "field 'controlLayout'", LinearLayout.class);
        target.seekView = ViewFinder.findViewAsType(source, R.id.view_huoshan_video_player_seek, "field 'seekView'", SeekBar.class);
        target.darkSeekView = ViewFinder.findViewAsType(source, R.id.view_huoshan_video_player_seek_dark, "field 'darkSeekView'", SeekBar.class);
        target.durationText = ViewFinder.findViewAsType(source, R.id.tv_huoshan_video_player_duration, "field 'durationText'", TextView.class);
        target.totalTimeText = ViewFinder.findViewAsType(source, R.id.tv_huoshan_video_player_total, "field 'totalTimeText'", TextView.class);
        target.fullButton = ViewFinder.findViewAsType(source, R.id.iv_huoshan_video_detail_course_full, "field 'fullButton'", ImageView.class);
        target.landControlLayout = ViewFinder.findViewAsType(source, R.id.layout_huoshan_video_player_control_land, "field 'landControlLayout'", LinearLayout.class);
        target.landSeekView = ViewFinder.findViewAsType(source, R.id.view_huoshan_video_player_seek_land, "field 'landSeekView'", SeekBar.class);
        target.landDurationText = ViewFinder.findViewAsType(source, R.id.tv_huoshan_video_player_duration_land, "field 'landDurationText'", TextView.class);
        target.landTotalTimeText = ViewFinder.findViewAsType(source, R.id.tv_huoshan_video_player_total_land, "field 'landTotalTimeText'", TextView.class);
        target.landDanmakuText = ViewFinder.findViewAsType(source, R.id.tv_huoshan_video_detail_course_danmaku_land, "field 'landDanmakuText'", TextView.class);
        target.landDanmakuButton = ViewFinder.findViewAsType(source, R.id.iv_huoshan_video_detail_course_danmaku_land, "field 'landDanmakuButton'", ImageView.class);
        target.landRateLayout = ViewFinder.findViewAsType(source, R.id.layout_huoshan_video_player_rate_land, "field 'landRateLayout'", FrameLayout.class);
        target.landRateText = ViewFinder.findViewAsType(source, R.id.tv_huoshan_video_player_rate_land, "field 'landRateText'", TextView.class);
        // Title bar views: the layout, back image, title text and share button.
        target.titleLayout = ViewFinder.findViewAsType(source, R.id.layout_huoshan_video_title, "field 'titleLayout'", LinearLayout.class);
        target.backImage = ViewFinder.findViewAsType(source, R.id.iv_huoshan_video_back, "field 'backImage'", ImageView.class);
        target.titleText = ViewFinder.findViewAsType(source, R.id.tv_huoshan_video_title, "field 'titleText'", TextView.class);
        target.shareButton = ViewFinder.findViewAsType(source, R.id.iv_huoshan_video_share, "field 'shareButton'", ImageView.class);
    }

    /**
     * Clears every field the constructor set, so the layout no longer holds the views through
     * them.
     */
    @Override
    @CallSuper
    public void unbind() {
        HuoshanVideoPlayerLayout target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first, and the local copy is used for the clearing
        // below.
        this.target = null;

        target.containerLayout = null;
        target.startButton = null;
        target.replayButton = null;
        target.shadowView = null;
        target.closeButton = null;
        target.loadingCloseButton = null;
        target.pbLoading = null;
        target.coverImage = null;
        target.errorLayout = null;
        target.speedLayout = null;
        target.lockButton = null;
        target.notFoundLayout = null;
        target.controlLayout = null;
        target.seekView = null;
        target.darkSeekView = null;
        target.durationText = null;
        target.totalTimeText = null;
        target.fullButton = null;
        target.landControlLayout = null;
        target.landSeekView = null;
        target.landDurationText = null;
        target.landTotalTimeText = null;
        target.landDanmakuText = null;
        target.landDanmakuButton = null;
        target.landRateLayout = null;
        target.landRateText = null;
        target.titleLayout = null;
        target.backImage = null;
        target.titleText = null;
        target.shareButton = null;
    }
}
