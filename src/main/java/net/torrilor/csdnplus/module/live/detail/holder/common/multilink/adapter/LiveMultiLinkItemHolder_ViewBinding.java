/*
 * Connects each view field of a LiveMultiLinkItemHolder to its view in the item layout, and
 * empties those fields again on unbind. The constructor fills all eleven fields from source by
 * resource id. unbind first drops its own holder reference and then nulls the same eleven fields,
 * so the holder no longer points at the views. The binding can be unbound only once; a second call
 * throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.multilink.adapter;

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
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LiveMultiLinkItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeat call is detected.
   */
  public LiveMultiLinkItemHolder target;

  @UiThread
  public LiveMultiLinkItemHolder_ViewBinding(LiveMultiLinkItemHolder target, View source) {
    // The holder is stored so that unbind can later reach the same instance and clear what was set
    // here.
    this.target = target;

    // Each lookup searches source by resource id and assigns the view straight into the holder's
    // field. The quoted text names the field the view belongs to.
    target.inviteLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_live_detail_multi_link_invite, "field 'inviteLayout'", LinearLayout.class);
    target.positionText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_detail_multi_link_invite_position, "field 'positionText'", TextView.class);
    target.userLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_live_detail_multi_link_user, "field 'userLayout'", RelativeLayout.class);
    target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_multi_link_avatar, "field 'avatarImage'", CircleImageView.class);
    target.followButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_multi_link_follow, "field 'followButton'", ImageView.class);
    target.followedImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_multi_link_followed, "field 'followedImage'", ImageView.class);
    target.nickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_detail_multi_link_nick, "field 'nickText'", TextView.class);
    // divideView is looked up without a type class because it is used as a plain View and needs no
    // cast.
    target.divideView = ViewFinder.findRequiredView(source, R.id.view_item_live_detail_multi_link_divide, "field 'divideView'");
    target.muteImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_multi_link_mute, "field 'muteImage'", ImageView.class);
    target.volumnAnim = ViewFinder.findRequiredViewAsType(source, R.id.lav_item_live_detail_multi_link_volumn, "field 'volumnAnim'", LottieAnimationView.class);
    target.bgImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_multi_link_user_bg, "field 'bgImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMultiLinkItemHolder target = this.target;
    // A null target means unbind has already run, so the holder's fields are already empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later call fails the check above even if
    // something below throws.
    this.target = null;

    // This list must match the constructor field for field. A field bound above but missing here
    // keeps its view after unbind.
    target.inviteLayout = null;
    target.positionText = null;
    target.userLayout = null;
    target.avatarImage = null;
    target.followButton = null;
    target.followedImage = null;
    target.nickText = null;
    target.divideView = null;
    target.muteImage = null;
    target.volumnAnim = null;
    target.bgImage = null;
  }
}
