/*
 * Binds seventeen views from an inflated feed item layout onto the matching fields of a
 * HomeVip1Holder, and later clears those fields again. The constructor looks up each layout id in
 * source through ViewFinder, passing the holder field's name and the expected view class, and
 * assigns the result straight to the target's field. unbind must follow a constructor call and may
 * run only once: it clears the stored target before nulling the same seventeen fields, so a second
 * call finds no target and throws.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;

import unnamed.ViewFinder;

public class HomeVip1Holder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are being filled; it stays set from construction until unbind, and
   * null afterwards marks the bindings as cleared.
   */
  public HomeVip1Holder target;

  @UiThread
  public HomeVip1Holder_ViewBinding(HomeVip1Holder target, View source) {
    this.target = target;

    // Each assignment is independent of the others, so their order does not matter; adding a view
    // means adding a line here and a matching null line in unbind.
    target.tvTitle = ViewFinder.findView(source, R.id.tv_title, "field 'tvTitle'", CSDNTextView.class);
    target.ivPicLittle = ViewFinder.findView(source, R.id.iv_pic_little, "field 'ivPicLittle'", RoundImageView.class);
    target.llMsg = ViewFinder.findView(source, R.id.ll_msg_container, "field 'llMsg'", LinearLayout.class);
    target.tvAuthor = ViewFinder.findView(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvPraise = ViewFinder.findView(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvComment = ViewFinder.findView(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivVip = ViewFinder.findView(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.llIcon = ViewFinder.findView(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    target.tvshow_tag = ViewFinder.findView(source, R.id.tvshow_tag, "field 'tvshow_tag'", TextView.class);
    target.tv_user_des = ViewFinder.findView(source, R.id.tv_user_des, "field 'tv_user_des'", TextView.class);
    target.tv_recomentusername = ViewFinder.findView(source, R.id.tv_recomentusername, "field 'tv_recomentusername'", TextView.class);
    target.ll_recoment_user_icon = ViewFinder.findView(source, R.id.ll_recoment_user_icon, "field 'll_recoment_user_icon'", LinearLayout.class);
    target.recoment_civ_user = ViewFinder.findView(source, R.id.recoment_civ_user, "field 'recoment_civ_user'", CircleImageView.class);
    target.tv_code_years = ViewFinder.findView(source, R.id.tv_code_years, "field 'tv_code_years'", TextView.class);
    target.tv_count = ViewFinder.findView(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.img_more = ViewFinder.findView(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.frag_more = ViewFinder.findView(source, R.id.frag_more, "field 'frag_more'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, because this.target is nulled before the fields are
    // cleared.
    HomeVip1Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing fields is what makes any later unbind call hit the
    // IllegalStateException above.
    this.target = null;

    // Each field set in the constructor is set back to null here, so the holder keeps no view
    // references after unbinding.
    target.tvTitle = null;
    target.ivPicLittle = null;
    target.llMsg = null;
    target.tvAuthor = null;
    target.tvPraise = null;
    target.tvComment = null;
    target.ivVip = null;
    target.llIcon = null;
    target.tvshow_tag = null;
    target.tv_user_des = null;
    target.tv_recomentusername = null;
    target.ll_recoment_user_icon = null;
    target.recoment_civ_user = null;
    target.tv_code_years = null;
    target.tv_count = null;
    target.img_more = null;
    target.frag_more = null;
  }
}
