/*
 * Finds the six views UniAppPlayerActivity uses by their layout ids and assigns them into the
 * activity's public fields. unbind nulls them again and can run only once.
 */
package net.torrilor.csdnplus.module.uniapp.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.roundview.RoundTextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.common.player.UniAppPlayerLayout;

import unnamed.ViewFinder;

public class UniAppPlayerActivity_ViewBinding implements Unbinder {
  private UniAppPlayerActivity target;

  @UiThread
  public UniAppPlayerActivity_ViewBinding(UniAppPlayerActivity target) {
    // The one-argument form uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UniAppPlayerActivity_ViewBinding(UniAppPlayerActivity target, View source) {
    this.target = target;

    // Each call passes a field description string along with the id and expected class; ViewFinder
    // receives it as the text naming the field.
    target.playerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_uniapp_player, "field 'playerLayout'", UniAppPlayerLayout.class);
    target.backButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_uniapp_player_title_back, "field 'backButton'", ImageView.class);
    target.errorContentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_uniapp_player_error_content, "field 'errorContentLayout'", LinearLayout.class);
    target.errorTitleText = ViewFinder.findRequiredViewAsType(source, R.id.tv_uniapp_player_error_title, "field 'errorTitleText'", TextView.class);
    target.errorDescText = ViewFinder.findRequiredViewAsType(source, R.id.tv_uniapp_player_error_desc, "field 'errorDescText'", TextView.class);
    target.retryButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_uniapp_player_retry, "field 'retryButton'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniAppPlayerActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any view access in the activity would hit null, except stopPlayback, which
    // checks playerLayout first.
    target.playerLayout = null;
    target.backButton = null;
    target.errorContentLayout = null;
    target.errorTitleText = null;
    target.errorDescText = null;
    target.retryButton = null;
  }
}
