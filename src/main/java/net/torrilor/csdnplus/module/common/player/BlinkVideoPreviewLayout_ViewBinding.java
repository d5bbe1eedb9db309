/*
 * Assigns each bound view field of a BlinkVideoPreviewLayout by id from a source view, and sets
 * them back to null on unbind. The one-argument constructor uses the layout itself as the source.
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

public class BlinkVideoPreviewLayout_ViewBinding implements Unbinder {
  private BlinkVideoPreviewLayout target;

  @UiThread
  public BlinkVideoPreviewLayout_ViewBinding(BlinkVideoPreviewLayout target) {
    // The layout acts as both the target and the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public BlinkVideoPreviewLayout_ViewBinding(BlinkVideoPreviewLayout target, View source) {
    this.target = target;

    // Each lookup takes the id, a field description for the failure message, and the expected
    // class. A missing or mistyped view fails here, during binding.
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
    BlinkVideoPreviewLayout target = this.target;
    // A second unbind throws, because target was cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight view fields are set back to null, so any later use of them in the layout throws a
    // NullPointerException.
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
