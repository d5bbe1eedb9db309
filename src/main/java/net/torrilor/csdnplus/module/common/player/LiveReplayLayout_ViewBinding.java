/*
 * Connects a LiveReplayLayout to the child views of its inflated layout, one field per view. The
 * constructor looks up each view by its resource id and assigns it to the matching field on the
 * target. unbind() later sets those same fields to null and detaches the binding from the layout.
 * Each binding object goes through one bind followed by at most one unbind.
 */
package net.torrilor.csdnplus.module.common.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveReplayLayout_ViewBinding implements Unbinder {
  public LiveReplayLayout target;

  @UiThread
  public LiveReplayLayout_ViewBinding(LiveReplayLayout target) {
    // Uses the layout itself as the root to search. This form only works once the layout already
    // holds its inflated children.
    this(target, target);
  }

  @UiThread
  public LiveReplayLayout_ViewBinding(LiveReplayLayout target, View source) {
    // The target is stored before any lookup runs, so unbind() can reach it later.
    this.target = target;

    // Every lookup searches source, not target. Each call passes the view id, a label naming the
    // field it fills, and the view class that field expects, for example SeekBar for seekView.
    target.containerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_replay_video_player_container, "field 'containerLayout'", RelativeLayout.class);
    target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_replay_player_cover, "field 'coverImage'", ImageView.class);
    target.loadingImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_replay_player_loading, "field 'loadingImage'", LottieAnimationView.class);
    target.playButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_replay_player_play, "field 'playButton'", ImageView.class);
    target.controlLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_replay_player_control, "field 'controlLayout'", LinearLayout.class);
    target.currentText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_replay_player_current, "field 'currentText'", TextView.class);
    target.seekView = ViewFinder.findRequiredViewAsType(source, R.id.view_live_replay_player_seek, "field 'seekView'", SeekBar.class);
    target.durationText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_replay_player_duration, "field 'durationText'", TextView.class);
    target.rateLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_replay_player_rate, "field 'rateLayout'", FrameLayout.class);
    target.rateText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_replay_player_rate, "field 'rateText'", TextView.class);
    target.fullLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_replay_player_full, "field 'fullLayout'", FrameLayout.class);
    target.fullButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_replay_player_full, "field 'fullButton'", ImageView.class);
    target.errorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_replay_player_error, "field 'errorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared. A second call then finds null
    // and throws, so the clearing below runs at most once per binding.
    LiveReplayLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments drop the layout's references to its child views. Any code on the layout
    // that runs after unbind() will see null in each of these thirteen fields.
    target.containerLayout = null;
    target.coverImage = null;
    target.loadingImage = null;
    target.playButton = null;
    target.controlLayout = null;
    target.currentText = null;
    target.seekView = null;
    target.durationText = null;
    target.rateLayout = null;
    target.rateText = null;
    target.fullLayout = null;
    target.fullButton = null;
    target.errorLayout = null;
  }
}
