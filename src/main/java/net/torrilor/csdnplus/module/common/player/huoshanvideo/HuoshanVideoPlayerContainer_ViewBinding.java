/*
 * Assigns the container's two view fields by looking them up by id in a source view, and sets them
 * to null again in unbind. The one-argument constructor uses the container itself as the source.
 */
package net.torrilor.csdnplus.module.common.player.huoshanvideo;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HuoshanVideoPlayerContainer_ViewBinding implements Unbinder {
  private HuoshanVideoPlayerContainer target;

  @UiThread
  public HuoshanVideoPlayerContainer_ViewBinding(HuoshanVideoPlayerContainer target) {
    this(target, target);
  }

  @UiThread
  public HuoshanVideoPlayerContainer_ViewBinding(HuoshanVideoPlayerContainer target, View source) {
    this.target = target;

    target.danmakuLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_danmaku, "field 'danmakuLayout'", FrameLayout.class);
    target.videoView = ViewFinder.findRequiredViewAsType(source, R.id.view_huoshan_video_detail_player, "field 'videoView'", HuoshanVideoPlayer.class);
  }

  /**
   * Clears target before the fields, so a second unbind hits the null check and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    HuoshanVideoPlayerContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.danmakuLayout = null;
    target.videoView = null;
  }
}
