/*
 * Binds VideoDanmakuHolder's danmakuView to the view with id view_short_video_detail_danmaku in
 * the source layout, and unbind sets it back to null, which the holder's null checks treat as
 * released. Each binding unbinds once; a second unbind throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.danmaku;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import master.flame.danmaku.ui.widget.DanmakuView;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class VideoDanmakuHolder_ViewBinding implements Unbinder {
  public VideoDanmakuHolder target;

  @UiThread
  public VideoDanmakuHolder_ViewBinding(VideoDanmakuHolder target, View source) {
    this.target = target;

    target.danmakuView = ViewFinder.findView(source, R.id.view_short_video_detail_danmaku, "field 'danmakuView'", DanmakuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDanmakuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.danmakuView = null;
  }
}
