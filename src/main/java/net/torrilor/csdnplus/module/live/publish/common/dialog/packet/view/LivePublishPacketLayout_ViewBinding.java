/*
 * Fills LivePublishPacketLayout's @BindView fields and clears them again. The constructor looks
 * each view id up in source and assigns the result to the matching field on target, and unbind
 * sets every one of those fields to null. ButterKnife.bind in LivePublishPacketLayout.initView
 * reaches this class by its name; the ids used here have to match the field annotations there.
 */
package net.torrilor.csdnplus.module.live.publish.common.dialog.packet.view;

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

public class LivePublishPacketLayout_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first and uses it to detect a second call.
   */
  public LivePublishPacketLayout target;

  @UiThread
  public LivePublishPacketLayout_ViewBinding(LivePublishPacketLayout target) {
    // Searches the target itself, which works because initView inflates the layout into the
    // target.
    this(target, target);
  }

  @UiThread
  public LivePublishPacketLayout_ViewBinding(LivePublishPacketLayout target, View source) {
    this.target = target;

    // Each lookup passes the view id, a description naming the target field, and the class the
    // found view must have.
    target.rootLayout = ViewFinder.findView(source, R.id.layout_live_detail_red_packet, "field 'rootLayout'", RelativeLayout.class);
    target.topImage = ViewFinder.findView(source, R.id.iv_live_detail_red_packet_top, "field 'topImage'", ImageView.class);
    target.bottomImage = ViewFinder.findView(source, R.id.iv_live_detail_red_packet_bottom, "field 'bottomImage'", ImageView.class);
    target.userAvatarImage = ViewFinder.findView(source, R.id.iv_live_detail_red_packet_avatar, "field 'userAvatarImage'", CircleImageView.class);
    target.userFocusButton = ViewFinder.findView(source, R.id.iv_live_detail_red_packet_follow, "field 'userFocusButton'", ImageView.class);
    target.userFocusImage = ViewFinder.findView(source, R.id.iv_live_detail_red_packet_followed, "field 'userFocusImage'", ImageView.class);
    target.nameText = ViewFinder.findView(source, R.id.iv_live_detail_red_packet_name, "field 'nameText'", TextView.class);
    target.grapButton = ViewFinder.findView(source, R.id.iv_live_detail_red_packet_grap, "field 'grapButton'", ImageView.class);
    target.countLayout = ViewFinder.findView(source, R.id.layout_live_detail_red_packet_count, "field 'countLayout'", RelativeLayout.class);
    target.missionCountView = ViewFinder.findView(source, R.id.view_live_detail_mission_packet_count, "field 'missionCountView'", LiveMissionCountView.class);
    target.countImage = ViewFinder.findView(source, R.id.iv_live_detail_red_packet_count, "field 'countImage'", ImageView.class);
    target.countText = ViewFinder.findView(source, R.id.tv_live_detail_red_packet_count, "field 'countText'", TextView.class);
    target.followTipsText = ViewFinder.findView(source, R.id.tv_live_detail_packet_follow_tips, "field 'followTipsText'", TextView.class);
    target.missionText = ViewFinder.findView(source, R.id.tv_live_detail_packet_mission, "field 'missionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishPacketLayout target = this.target;
    // A second unbind throws IllegalStateException instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, layout methods that touch these views, such as hide or bind, throw
    // NullPointerException.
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
