/*
 * Fills the activity's eight @BindView fields by looking up each required id in a source view,
 * which is the window's decor view by default, and casting it to the field's type. unbind clears
 * the same fields and the stored activity, and a second call throws.
 */
package net.torrilor.csdnplus.module.huoshanvideo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.FullScreenPlayView;
import net.torrilor.csdnplus.module.common.player.huoshanvideo.HuoshanVideoPlayerLayout;

import unnamed.ViewFinder;

public class HuoshanVideoDetailActivity_ViewBinding implements Unbinder {
  private HuoshanVideoDetailActivity target;

  @UiThread
  public HuoshanVideoDetailActivity_ViewBinding(HuoshanVideoDetailActivity target) {
    // Uses the whole window's decor view as the search root, so every id must be somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuoshanVideoDetailActivity_ViewBinding(HuoshanVideoDetailActivity target, View source) {
    this.target = target;

    // The description string names the field for the error raised when the view is missing or has
    // the wrong type.
    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_root, "field 'rootLayout'", LinearLayout.class);
    target.infoLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_info, "field 'infoLayout'", LinearLayout.class);
    target.parentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_parent, "field 'parentLayout'", RelativeLayout.class);
    target.fullScreenLayout = ViewFinder.findRequiredViewAsType(source, R.id.fullscreenplayview, "field 'fullScreenLayout'", FullScreenPlayView.class);
    target.playLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_play, "field 'playLayout'", RelativeLayout.class);
    target.playButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_start, "field 'playButton'", FrameLayout.class);
    target.replayButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_replay, "field 'replayButton'", LinearLayout.class);
    target.videoView = ViewFinder.findRequiredViewAsType(source, R.id.view_huoshan_video_detail_player, "field 'videoView'", HuoshanVideoPlayerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoshanVideoDetailActivity target = this.target;
    // target is nulled after the first unbind, which is how a second call is detected and
    // rejected.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rootLayout = null;
    target.infoLayout = null;
    target.parentLayout = null;
    target.fullScreenLayout = null;
    target.playLayout = null;
    target.playButton = null;
    target.replayButton = null;
    target.videoView = null;
  }
}
