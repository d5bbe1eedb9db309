/*
 * Fills a PlayerBrightnessHolder's layout and progress-bar fields from a source view by resource
 * id and expected class, and nulls them on unbind. The holder is kept in target only until unbind,
 * so it stops referencing those views.
 */
package net.torrilor.csdnplus.module.common.player.common.attribute;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class PlayerBrightnessHolder_ViewBinding implements Unbinder {
  public PlayerBrightnessHolder target;

  @UiThread
  public PlayerBrightnessHolder_ViewBinding(PlayerBrightnessHolder target, View source) {
    this.target = target;

    target.brightnessLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_player_brightness, "field 'brightnessLayout'", LinearLayout.class);
    target.seekView = ViewFinder.findRequiredViewAsType(source, R.id.view_player_brightness_progress, "field 'seekView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerBrightnessHolder target = this.target;
    // Because target is nulled before the fields, each binding can be released only once; a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brightnessLayout = null;
    target.seekView = null;
  }
}
