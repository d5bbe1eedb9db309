/*
 * Connects LiveLandBottomHolder to the twelve views of the landscape bottom bar. The constructor
 * looks up each one by id under the source view, checks it against its expected class and stores
 * it in the holder's fields; unbind nulls all of them. These fields must be filled before
 * setupButtons or any event handler touches them.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.landbottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class LiveLandBottomHolder_ViewBinding implements Unbinder {
  public LiveLandBottomHolder target;

  @UiThread
  public LiveLandBottomHolder_ViewBinding(LiveLandBottomHolder target, View source) {
    this.target = target;

    // bottomLayout is the container that the visibility handlers and updateBottomVisibility show
    // or hide.
    target.bottomLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_full_bottom, "field 'bottomLayout'", LinearLayout.class);
    target.danmakuButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_danmaku_full, "field 'danmakuButton'", ImageView.class);
    target.commentButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_send_comment_full, "field 'commentButton'", TextView.class);
    // The rate button must be a RoundTextView, matching the holder field's type.
    target.rateButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_rate_full, "field 'rateButton'", RoundTextView.class);
    target.closeFullButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_close_full, "field 'closeFullButton'", ImageView.class);
    // The goods button must be a LottieAnimationView, because initGoodsButton loads an animation
    // into it.
    target.mediaImage3 = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_media_3_full, "field 'mediaImage3'", LottieAnimationView.class);
    target.praiseButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_praise_full, "field 'praiseButton'", ImageView.class);
    target.praiseText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_praise_full, "field 'praiseText'", TextView.class);
    target.praiseLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_praise_full, "field 'praiseLayout'", RelativeLayout.class);
    target.rewardButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_reward, "field 'rewardButton'", ImageView.class);
    target.moreButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_more, "field 'moreButton'", ImageView.class);
    target.packetButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_packet, "field 'packetButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLandBottomHolder target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any later event handler or button setup on this holder would hit these null
    // fields.
    target.bottomLayout = null;
    target.danmakuButton = null;
    target.commentButton = null;
    target.rateButton = null;
    target.closeFullButton = null;
    target.mediaImage3 = null;
    target.praiseButton = null;
    target.praiseText = null;
    target.praiseLayout = null;
    target.rewardButton = null;
    target.moreButton = null;
    target.packetButton = null;
  }
}
