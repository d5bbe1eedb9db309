/*
 * Binds the title holder's thirteen view fields to views found by id under a source view, and
 * nulls them again on unbind. The holder's methods dereference these fields. The constructor must
 * therefore run before bindRoomInfo or any event handler uses them, and none of those may run
 * after unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.fulltitle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveFullTitleHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which marks the binding as cleared.
   */
  public LiveFullTitleHolder target;

  @UiThread
  public LiveFullTitleHolder_ViewBinding(LiveFullTitleHolder target, View source) {
    this.target = target;

    target.titleLayout = ViewFinder.findViewAsType(source, R.id.layout_live_detail_title, "field 'titleLayout'", LinearLayout.class);
    target.backButton = ViewFinder.findViewAsType(source, R.id.iv_live_detail_title_back, "field 'backButton'", ImageView.class);
    target.authorLayout = ViewFinder.findViewAsType(source, R.id.layout_live_detail_title_author, "field 'authorLayout'", LinearLayout.class);
    target.avatarImage = ViewFinder.findViewAsType(source, R.id.iv_live_detail_title_author_avatar, "field 'avatarImage'", ImageView.class);
    target.nickText = ViewFinder.findViewAsType(source, R.id.tv_live_detail_title_author_nickname, "field 'nickText'", TextView.class);
    target.fansText = ViewFinder.findViewAsType(source, R.id.tv_live_detail_title_author_fans, "field 'fansText'", TextView.class);
    target.focusButton = ViewFinder.findViewAsType(source, R.id.tv_live_detail_title_author_focus, "field 'focusButton'", TextView.class);
    // Both follow animation fields are looked up as LottieAnimationView, which initFocusAnim and
    // playFollowAnimation need.
    target.focusAnimView = ViewFinder.findViewAsType(source, R.id.anim_live_detail_title_author_focus, "field 'focusAnimView'", LottieAnimationView.class);
    target.focusImage = ViewFinder.findViewAsType(source, R.id.iv_live_detail_title_author_focus, "field 'focusImage'", LottieAnimationView.class);
    // focusView is declared as a plain View, so it is found with findView and no type check.
    target.focusView = ViewFinder.findView(source, R.id.view_live_detail_title_author_focus, "field 'focusView'");
    target.audienceCountLayout = ViewFinder.findViewAsType(source, R.id.layout_live_detail_title_audience_count, "field 'audienceCountLayout'", LinearLayout.class);
    target.audienceCountText = ViewFinder.findViewAsType(source, R.id.tv_live_detail_title_audience_count, "field 'audienceCountText'", TextView.class);
    target.shareButton = ViewFinder.findViewAsType(source, R.id.iv_live_detail_title_share, "field 'shareButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFullTitleHolder target = this.target;
    // A repeated unbind throws. The target is detached before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.backButton = null;
    target.authorLayout = null;
    target.avatarImage = null;
    target.nickText = null;
    target.fansText = null;
    target.focusButton = null;
    target.focusAnimView = null;
    target.focusImage = null;
    target.focusView = null;
    target.audienceCountLayout = null;
    target.audienceCountText = null;
    target.shareButton = null;
  }
}
