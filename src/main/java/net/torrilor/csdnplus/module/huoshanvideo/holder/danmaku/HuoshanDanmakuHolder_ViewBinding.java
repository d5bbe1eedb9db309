/*
 * Finds the DanmakuView in the given source view by its id and assigns it to
 * HuoshanDanmakuHolder.danmakuView; unbind clears that field again.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.danmaku;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import master.flame.danmaku.ui.widget.DanmakuView;

import net.torrilor.csdnplus.R;

import butterknife.internal.Utils;

public class HuoshanDanmakuHolder_ViewBinding implements Unbinder {
  private HuoshanDanmakuHolder target;

  @UiThread
  public HuoshanDanmakuHolder_ViewBinding(HuoshanDanmakuHolder target, View source) {
    this.target = target;

    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.view_huoshan_video_detail_danmaku, "field 'danmakuView'", DanmakuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoshanDanmakuHolder target = this.target;
    // Unbinding a second time throws IllegalStateException, because the stored target is nulled on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.danmakuView = null;
  }
}
