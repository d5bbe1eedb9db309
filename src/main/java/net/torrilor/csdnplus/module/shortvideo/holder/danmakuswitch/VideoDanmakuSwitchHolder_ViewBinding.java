/*
 * Binds the danmaku switch holder's three views by resource id and releases them again. The
 * constructor looks up each required view and checks its type. unbind clears the fields and may
 * run only once.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.danmakuswitch;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class VideoDanmakuSwitchHolder_ViewBinding implements Unbinder {
  public VideoDanmakuSwitchHolder target;

  @UiThread
  public VideoDanmakuSwitchHolder_ViewBinding(VideoDanmakuSwitchHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here instead of
    // leaving a null field.
    target.sendButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_video_detail_danmaku_switch_send, "field 'sendButton'", TextView.class);
    target.switchLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_video_detail_danmaku_switch_button, "field 'switchLayout'", RelativeLayout.class);
    target.switchImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_video_detail_danmaku_switch_image, "field 'switchImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDanmakuSwitchHolder target = this.target;
    // A second unbind call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendButton = null;
    target.switchLayout = null;
    target.switchImage = null;
  }
}
