/*
 * Fills the eleven view fields of a MsgItemListAdapter.ListHolder from its item view. The
 * constructor keeps the holder in target, looks up each child by id with a field description, and
 * stores the typed result in the matching field. unbind may run only once: it clears target first
 * and then sets each of the eleven fields back to null, which drops the holder's references to the
 * item's views.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.NoScrollTextView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.ViewFinder;

public class MsgItemListAdapter$ListHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder between construction and unbind, and is null afterwards.
   */
  public MsgItemListAdapter.ListHolder target;

  @UiThread
  public MsgItemListAdapter$ListHolder_ViewBinding(MsgItemListAdapter.ListHolder target,
      View source) {
    this.target = target;

    // The ids are looked up in the view that MsgItemListAdapter inflates from item_message_layout,
    // so renaming or removing an id in that layout breaks its lookup here.
    target.root = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.civUser = ViewFinder.findRequiredViewAsType(source, R.id.civ_user, "field 'civUser'", CircleImageView.class);
    target.tvNickname = ViewFinder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CSDNTextView.class);
    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llContent = ViewFinder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RoundLinearLayout.class);
    target.imgContentCover = ViewFinder.findRequiredViewAsType(source, R.id.img_content_cover, "field 'imgContentCover'", ImageView.class);
    target.tvContentDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_content_desc, "field 'tvContentDesc'", NoScrollTextView.class);
    target.iv_icon_v = ViewFinder.findRequiredViewAsType(source, R.id.iv_icon_v, "field 'iv_icon_v'", ImageView.class);
    target.rol_fans = ViewFinder.findRequiredViewAsType(source, R.id.rol_fans, "field 'rol_fans'", RoundLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgItemListAdapter.ListHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.civUser = null;
    target.tvNickname = null;
    target.tvDesc = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.llContent = null;
    target.imgContentCover = null;
    target.tvContentDesc = null;
    target.iv_icon_v = null;
    target.rol_fans = null;
  }
}
