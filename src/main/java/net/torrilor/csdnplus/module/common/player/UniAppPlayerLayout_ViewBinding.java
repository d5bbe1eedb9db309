/*
 * Fills the player layout's view fields from its inflated hierarchy, in the Butter Knife binding
 * style, and nulls them again on unbind.
 */
package net.torrilor.csdnplus.module.common.player;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.common.player.common.view.GradualView;

import unnamed.ViewFinder;

/**
 * The target reference is kept so that unbind can clear its fields, and it is set to null
 * afterwards.
 */
public class UniAppPlayerLayout_ViewBinding implements Unbinder {
  public UniAppPlayerLayout target;

  @UiThread
  public UniAppPlayerLayout_ViewBinding(UniAppPlayerLayout target) {
    // With a single argument, the target itself serves as the root for finding views.
    this(target, target);
  }

  @UiThread
  public UniAppPlayerLayout_ViewBinding(UniAppPlayerLayout target, View source) {
    this.target = target;

    // Each view is looked up by its id and checked against the expected type; the quoted field
    // name is used in the failure message.
    target.videoView = ViewFinder.find(source, R.id.view_uniapp_player, "field 'videoView'", SurfaceView.class);
    target.startButton = ViewFinder.find(source, R.id.layout_uniapp_player_start, "field 'startButton'", FrameLayout.class);
    target.errorLayout = ViewFinder.find(source, R.id.layout_uniapp_player_error, "field 'errorLayout'", LinearLayout.class);
    target.controlLayout = ViewFinder.find(source, R.id.layout_uniapp_player_control, "field 'controlLayout'", LinearLayout.class);
    target.seekLayout = ViewFinder.find(source, R.id.layout_uniapp_player_seek, "field 'seekLayout'", FrameLayout.class);
    target.lightSeekView = ViewFinder.find(source, R.id.view_uniapp_player_seek_light, "field 'lightSeekView'", SeekBar.class);
    target.darkSeekView = ViewFinder.find(source, R.id.view_uniapp_player_seek_dark, "field 'darkSeekView'", SeekBar.class);
    target.gradualView = ViewFinder.find(source, R.id.view_uniapp_player_gradual, "field 'gradualView'", GradualView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniAppPlayerLayout target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
