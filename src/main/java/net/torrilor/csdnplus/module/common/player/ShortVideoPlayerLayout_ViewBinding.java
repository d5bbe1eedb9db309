/*
 * Connects a ShortVideoPlayerLayout to the views of its inflated layout by resource id. The
 * constructor fills each field on the target, and unbind() nulls them again. The layout gets a
 * portrait control set and a second set with separate ids: the land-prefixed seek bar, start
 * button, duration text, rate views and danmaku views. Each binding object runs its lookups once
 * in the constructor, and unbind() can succeed only once.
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

public class ShortVideoPlayerLayout_ViewBinding implements Unbinder {
  public ShortVideoPlayerLayout target;

  @UiThread
  public ShortVideoPlayerLayout_ViewBinding(ShortVideoPlayerLayout target) {
    // Searches the layout's own view tree. This needs the layout's children to be inflated before
    // the binding is created.
    this(target, target);
  }

  @UiThread
  public ShortVideoPlayerLayout_ViewBinding(ShortVideoPlayerLayout target, View source) {
    // The target is saved first so that unbind() can later find and clear the same object.
    this.target = target;

    target.containerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_player_container, "field 'containerLayout'", RelativeLayout.class);
    // This lookup passes no class, unlike the others, so shadowView is filled as a plain View.
    target.shadowView = ViewFinder.findRequiredView(source, R.id.view_short_video_player_shadow_top, "field 'shadowView'");
    target.backButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_back, "field 'backButton'", FrameLayout.class);
    target.loadingBackButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_back_loading, "field 'loadingBackButton'", FrameLayout.class);
    target.pbLoading = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_player_loading, "field 'pbLoading'", LottieAnimationView.class);
    target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_player_cover, "field 'coverImage'", ImageView.class);
    target.errorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_player_error, "field 'errorLayout'", LinearLayout.class);
    target.controlLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_player_control, "field 'controlLayout'", LinearLayout.class);
    target.startButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_player_start, "field 'startButton'", ImageView.class);
    target.seekView = ViewFinder.findRequiredViewAsType(source, R.id.view_short_video_player_seek, "field 'seekView'", SeekBar.class);
    target.durationText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_player_duration, "field 'durationText'", TextView.class);
    // The full-screen button's id comes from a different prefix than the player ids around it. It
    // is still searched for under the same source root.
    target.fullButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_course_full, "field 'fullButton'", ImageView.class);
    // The landscape controls use ids distinct from their portrait counterparts. Seek, start,
    // duration and rate therefore each exist as two separate view instances, and updating one
    // leaves the other unchanged.
    target.landControlLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_player_control_land, "field 'landControlLayout'", LinearLayout.class);
    target.landSeekView = ViewFinder.findRequiredViewAsType(source, R.id.view_short_video_player_seek_land, "field 'landSeekView'", SeekBar.class);
    target.landStartButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_player_start_land, "field 'landStartButton'", ImageView.class);
    target.landDurationText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_player_duration_land, "field 'landDurationText'", TextView.class);
    // The danmaku text and button are bound only from landscape ids. This binding gives them no
    // portrait counterpart.
    target.landDanmakuText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_course_danmaku_land, "field 'landDanmakuText'", TextView.class);
    target.landDanmakuButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_course_danmaku_land, "field 'landDanmakuButton'", ImageView.class);
    // Rate is bound twice, as a portrait layout/text pair and a landscape layout/text pair, each
    // with its own id.
    target.rateLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_player_rate, "field 'rateLayout'", FrameLayout.class);
    target.rateText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_player_rate, "field 'rateText'", TextView.class);
    target.landRateLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_player_rate_land, "field 'landRateLayout'", FrameLayout.class);
    target.landRateText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_player_rate_land, "field 'landRateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared. A repeated unbind() then sees
    // null and throws IllegalStateException rather than clearing the fields twice.
    ShortVideoPlayerLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, all twenty-two of them. A field
    // added to the constructor needs a matching line here, or its view stays referenced after
    // unbind.
    target.containerLayout = null;
    target.shadowView = null;
    target.backButton = null;
    target.loadingBackButton = null;
    target.pbLoading = null;
    target.coverImage = null;
    target.errorLayout = null;
    target.controlLayout = null;
    target.startButton = null;
    target.seekView = null;
    target.durationText = null;
    target.fullButton = null;
    target.landControlLayout = null;
    target.landSeekView = null;
    target.landStartButton = null;
    target.landDurationText = null;
    target.landDanmakuText = null;
    target.landDanmakuButton = null;
    target.rateLayout = null;
    target.rateText = null;
    target.landRateLayout = null;
    target.landRateText = null;
  }
}
