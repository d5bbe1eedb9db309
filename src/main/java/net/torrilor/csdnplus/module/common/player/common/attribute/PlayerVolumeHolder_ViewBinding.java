/*
 * Fills a PlayerVolumeHolder's layout, icon and progress-bar fields from a source view by resource
 * id and expected class, and nulls all three on unbind. The holder stays in target only until
 * unbind, so after release it keeps no references to those views.
 */
package net.torrilor.csdnplus.module.common.player.common.attribute;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class PlayerVolumeHolder_ViewBinding implements Unbinder {
  public PlayerVolumeHolder target;

  @UiThread
  public PlayerVolumeHolder_ViewBinding(PlayerVolumeHolder target, View source) {
    this.target = target;

    target.volumeLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_player_volume, "field 'volumeLayout'", LinearLayout.class);
    target.iconImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_dialog_player_volume_icon, "field 'iconImage'", ImageView.class);
    target.seekView = ViewFinder.findRequiredViewAsType(source, R.id.view_dialog_player_volume_progress, "field 'seekView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerVolumeHolder target = this.target;
    // Clearing target before the fields means each binding is released once; a repeat unbind
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.volumeLayout = null;
    target.iconImage = null;
    target.seekView = null;
  }
}
