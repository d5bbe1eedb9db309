/*
 * Connects LivePortraitBottomHolder's fields to views. The constructor looks up each of the nine
 * views in the given source by resource id and assigns it straight into the holder, and unbind
 * drops those references again. It writes the holder's package-private fields, so it has to live
 * in the same package.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.portraitbottom;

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

import unnamed.ViewFinder;

public class LivePortraitBottomHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  public LivePortraitBottomHolder target;

  @UiThread
  public LivePortraitBottomHolder_ViewBinding(LivePortraitBottomHolder target, View source) {
    this.target = target;

    // Each lookup passes the id, a field description and the expected class; the ids must match
    // the @BindView ids on the holder's fields.
    target.bottomLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_bottom, "field 'bottomLayout'", LinearLayout.class);
    target.commentButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_send_comment, "field 'commentButton'", TextView.class);
    target.mediaImage3 = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_media_3, "field 'mediaImage3'", LottieAnimationView.class);
    target.praiseButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_praise, "field 'praiseButton'", ImageView.class);
    target.praiseText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_praise, "field 'praiseText'", TextView.class);
    target.praiseLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_praise_button, "field 'praiseLayout'", RelativeLayout.class);
    target.rewardButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_bottom_reward, "field 'rewardButton'", ImageView.class);
    target.moreButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_bottom_more, "field 'moreButton'", ImageView.class);
    target.packetButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_bottom_packet, "field 'packetButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePortraitBottomHolder target = this.target;
    // A second unbind throws IllegalStateException, because the first one already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the holder with no view references, so it must not touch its
    // views after unbind.
    target.bottomLayout = null;
    target.commentButton = null;
    target.mediaImage3 = null;
    target.praiseButton = null;
    target.praiseText = null;
    target.praiseLayout = null;
    target.rewardButton = null;
    target.moreButton = null;
    target.packetButton = null;
  }
}
