/*
 * Connects LivePacketLayout's view fields to children of a source view, and clears them again. The
 * constructor looks up each of the twelve ids, passing the expected class and a field description,
 * and stores the result straight into the matching field. unbind nulls the same twelve fields and
 * can succeed only once.
 */
package net.torrilor.csdnplus.module.live.detail.common.dialog.packet.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class LivePacketLayout_ViewBinding implements Unbinder {
  /**
   * Layout whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private LivePacketLayout target;

  @UiThread
  public LivePacketLayout_ViewBinding(LivePacketLayout target) {
    // The single-argument form searches for ids inside the layout itself.
    this(target, target);
  }

  @UiThread
  public LivePacketLayout_ViewBinding(LivePacketLayout target, View source) {
    this.target = target;

    // Each lookup gets the id, a text naming the field and the expected class; the view it returns
    // is assigned to the package-private field that LivePacketLayout reads.
    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_red_packet, "field 'rootLayout'", RelativeLayout.class);
    target.topImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_top, "field 'topImage'", ImageView.class);
    target.bottomImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_bottom, "field 'bottomImage'", ImageView.class);
    target.userAvatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_avatar, "field 'userAvatarImage'", CircleImageView.class);
    target.userFocusButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_follow, "field 'userFocusButton'", ImageView.class);
    target.userFocusImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_followed, "field 'userFocusImage'", ImageView.class);
    target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_name, "field 'nameText'", TextView.class);
    target.grapButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_grap, "field 'grapButton'", ImageView.class);
    target.countLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_red_packet_count, "field 'countLayout'", RelativeLayout.class);
    target.countImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_red_packet_count, "field 'countImage'", ImageView.class);
    target.countText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_red_packet_count, "field 'countText'", TextView.class);
    target.followTipsText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_packet_follow_tips, "field 'followTipsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePacketLayout target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call stops at the check above.
    this.target = null;

    target.rootLayout = null;
    target.topImage = null;
    target.bottomImage = null;
    target.userAvatarImage = null;
    target.userFocusButton = null;
    target.userFocusImage = null;
    target.nameText = null;
    target.grapButton = null;
    target.countLayout = null;
    target.countImage = null;
    target.countText = null;
    target.followTipsText = null;
  }
}
