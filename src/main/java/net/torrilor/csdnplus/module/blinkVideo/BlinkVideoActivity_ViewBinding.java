/*
 * Binds seven player views of BlinkVideoActivity into its fields by id. unbind() later sets those
 * fields back to null. The constructor does all the lookups, and unbind() clears the fields and
 * blocks a second call.
 */
package net.torrilor.csdnplus.module.blinkVideo;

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

public class BlinkVideoActivity_ViewBinding implements Unbinder {
  public BlinkVideoActivity target;

  @UiThread
  public BlinkVideoActivity_ViewBinding(BlinkVideoActivity target) {
    // The lookups search the window's decor view, so the activity's layout must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlinkVideoActivity_ViewBinding(BlinkVideoActivity target, View source) {
    // The target is kept so that unbind() knows which activity's fields to clear.
    this.target = target;

    target.startButton = ViewFinder.find(source, R.id.iv_blink_video_player_start, "field 'startButton'", ImageView.class);
    target.errorLayout = ViewFinder.find(source, R.id.layout_blink_video_player_error, "field 'errorLayout'", LinearLayout.class);
    target.controlLayout = ViewFinder.find(source, R.id.layout_blink_video_player_control, "field 'controlLayout'", LinearLayout.class);
    target.seekLayout = ViewFinder.find(source, R.id.layout_blink_video_player_seek, "field 'seekLayout'", FrameLayout.class);
    target.lightSeekView = ViewFinder.find(source, R.id.view_blink_video_player_seek_light, "field 'lightSeekView'", SeekBar.class);
    target.darkSeekView = ViewFinder.find(source, R.id.view_blink_video_player_seek_dark, "field 'darkSeekView'", SeekBar.class);
    target.gradualView = ViewFinder.find(source, R.id.view_blink_video_player_gradual, "field 'gradualView'", GradualView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlinkVideoActivity target = this.target;
    // A null target means unbind() already ran, so a second call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the activity before its fields are cleared, so any later call reaches
    // the check above.
    this.target = null;

    target.startButton = null;
    target.errorLayout = null;
    target.controlLayout = null;
    target.seekLayout = null;
    target.lightSeekView = null;
    target.darkSeekView = null;
    target.gradualView = null;
  }
}
