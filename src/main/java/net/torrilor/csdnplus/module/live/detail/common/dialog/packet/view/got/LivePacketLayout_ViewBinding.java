/*
 * Assigns each annotated view field of LivePacketLayout from the views under a source root, and
 * clears the fields again on unbind. Each field is looked up by the same id as its @BindView
 * annotation and cast to the declared class. The field's quoted name goes along with each lookup.
 * unbind nulls exactly the fields that the constructor set. After that, every method on the layout
 * that touches a view would hit a null reference.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.got;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view.got.view.LiveMissionCountView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LivePacketLayout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind detect that the fields are already cleared.
   */
  public LivePacketLayout target;

  @UiThread
  public LivePacketLayout_ViewBinding(LivePacketLayout target) {
    // Uses the layout itself as the root to search, since initViews inflates the children into it.
    this(target, target);
  }

  @UiThread
  public LivePacketLayout_ViewBinding(LivePacketLayout target, View source) {
    this.target = target;

    // Each id must match the @BindView id on the same field of LivePacketLayout, or the field gets
    // a different view than the annotation names.
    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_red_packet, "field 'rootLayout'", RelativeLayout.class);
    target.topImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_top, "field 'topImage'", ImageView.class);
    target.bottomImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_bottom, "field 'bottomImage'", ImageView.class);
    target.userAvatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_avatar, "field 'userAvatarImage'", CircleImageView.class);
    target.userFocusButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_follow, "field 'userFocusButton'", ImageView.class);
    target.userFocusImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_followed, "field 'userFocusImage'", ImageView.class);
    target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_name, "field 'nameText'", TextView.class);
    target.grapButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_grap, "field 'grapButton'", ImageView.class);
    target.countLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_red_packet_count, "field 'countLayout'", RelativeLayout.class);
    target.missionCountView = ViewFinder.findRequiredViewAsType(source, R.id.view_live_detail_mission_packet_count, "field 'missionCountView'", LiveMissionCountView.class);
    target.countImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_count, "field 'countImage'", ImageView.class);
    target.countText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_red_packet_count, "field 'countText'", TextView.class);
    target.followTipsText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_packet_follow_tips, "field 'followTipsText'", TextView.class);
    target.missionText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_packet_mission, "field 'missionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePacketLayout target = this.target;
    // A second call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any later unbind reaches the guard above.
    this.target = null;

    // After this, methods such as updateCountdownState or hide would fail on the nulled views.
    target.rootLayout = null;
    target.topImage = null;
    target.bottomImage = null;
    target.userAvatarImage = null;
    target.userFocusButton = null;
    target.userFocusImage = null;
    target.nameText = null;
    target.grapButton = null;
    target.countLayout = null;
    target.missionCountView = null;
    target.countImage = null;
    target.countText = null;
    target.followTipsText = null;
    target.missionText = null;
  }
}
