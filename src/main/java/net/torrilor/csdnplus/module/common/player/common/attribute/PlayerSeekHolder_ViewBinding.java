/*
 * Fills a PlayerSeekHolder's layout, time-label and progress-bar fields from a source view by
 * resource id and expected class, and nulls all three on unbind. The holder stays in target only
 * until unbind, so it stops referencing those views.
 */
package net.torrilor.csdnplus.module.common.player.common.attribute;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class PlayerSeekHolder_ViewBinding implements Unbinder {
  public PlayerSeekHolder target;

  @UiThread
  public PlayerSeekHolder_ViewBinding(PlayerSeekHolder target, View source) {
    this.target = target;

    target.seekLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_player_seek, "field 'seekLayout'", LinearLayout.class);
    target.timeText = ViewFinder.findRequiredViewAsType(source, R.id.tv_dialog_player_seek_time, "field 'timeText'", TextView.class);
    target.seekBar = ViewFinder.findRequiredViewAsType(source, R.id.view_dialog_player_seek_progress, "field 'seekBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerSeekHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind finds null and throws
    // instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekLayout = null;
    target.timeText = null;
    target.seekBar = null;
  }
}
