/*
 * Binds BlinkVideoPlayerLayout's eight annotated view fields to the views with matching ids under
 * a source view, and clears them again in unbind. Each lookup passes the id, a field description
 * and the expected class to ViewFinder.findRequiredViewAsType.
 */
package net.torrilor.csdnplus.module.common.player;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.common.player.common.view.GradualView;

import unnamed.ViewFinder;

public class BlinkVideoPlayerLayout_ViewBinding implements Unbinder {
    /**
     * Holds the layout until unbind; null marks the bindings as cleared.
     */
    private BlinkVideoPlayerLayout target;

    @UiThread
    public BlinkVideoPlayerLayout_ViewBinding(BlinkVideoPlayerLayout target) {
        // The layout itself serves as the source, since it inflates its own children into itself.
        this(target, target);
    }

    @UiThread
    public BlinkVideoPlayerLayout_ViewBinding(BlinkVideoPlayerLayout target, View source) {
        this.target = target;
        // Lookups run in declaration order, so every listener set up after binding can rely on
        // these fields.
        target.videoView = ViewFinder.findRequiredViewAsType(source, R.id.view_blink_video_player, "field 'videoView'", SurfaceView.class);
        target.startButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_blink_video_player_start, "field 'startButton'", ImageView.class);
        target.errorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_blink_video_player_error, "field 'errorLayout'", LinearLayout.class);
        target.controlLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_blink_video_player_control, "field 'controlLayout'", LinearLayout.class);
        target.seekLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_blink_video_player_seek, "field 'seekLayout'", FrameLayout.class);
        target.lightSeekView = ViewFinder.findRequiredViewAsType(source, R.id.view_blink_video_player_seek_light, "field 'lightSeekView'", SeekBar.class);
        target.darkSeekView = ViewFinder.findRequiredViewAsType(source, R.id.view_blink_video_player_seek_dark, "field 'darkSeekView'", SeekBar.class);
        target.gradualView = ViewFinder.findRequiredViewAsType(source, R.id.view_blink_video_player_gradual, "field 'gradualView'", GradualView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlinkVideoPlayerLayout target = this.target;
        // A second unbind throws IllegalStateException, because the first one nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the layout's references to its child views.
        target.videoView = null;
        target.startButton = null;
        target.errorLayout = null;
        target.controlLayout = null;
        target.seekLayout = null;
        target.lightSeekView = null;
        target.darkSeekView = null;
        target.gradualView = null;
    }
}
