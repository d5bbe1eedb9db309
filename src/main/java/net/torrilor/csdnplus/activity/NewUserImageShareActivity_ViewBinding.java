/*
 * Connects NewUserImageShareActivity's annotated fields to their views and strings, and later
 * clears them. The constructor looks up each view by id under a source view, asks for it as the
 * field's class and assigns it to the target. It then loads the two save-result strings from
 * resources, and unbind nulls the same view fields. Binding must finish before the activity's init
 * or listener setup reads those fields, and unbind succeeds only once.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ImageShareView;
import net.torrilor.roundview.RoundRelativeLayout;

import unnamed.ViewFinder;

public class NewUserImageShareActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public NewUserImageShareActivity target;

  @UiThread
  public NewUserImageShareActivity_ViewBinding(NewUserImageShareActivity target) {
    // Uses the window's decor view as the search root, so every id in the content layout can be
    // found, provided setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserImageShareActivity_ViewBinding(NewUserImageShareActivity target, View source) {
    this.target = target;

    // Each view is looked up by id under source and requested as the exact class of its field; the
    // quoted text names the target field it is meant for.
    target.rlRoot = ViewFinder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.llRoot = ViewFinder.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rlQrCode = ViewFinder.findRequiredViewAsType(source, R.id.rl_qr_code, "field 'rlQrCode'", RoundRelativeLayout.class);
    target.ivQrCode = ViewFinder.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.rlAvatar = ViewFinder.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.ivAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tvUserDesc'", TextView.class);
    target.tvFans = ViewFinder.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvOriginal = ViewFinder.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
    target.tv_rank = ViewFinder.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.ll_save = ViewFinder.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.ll_weibo = ViewFinder.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
    target.ll_weixin = ViewFinder.findRequiredViewAsType(source, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    target.ll_weixin_circle = ViewFinder.findRequiredViewAsType(source, R.id.ll_weixin_circle, "field 'll_weixin_circle'", LinearLayout.class);
    target.ll_qq = ViewFinder.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_qzone = ViewFinder.findRequiredViewAsType(source, R.id.ll_qzone, "field 'll_qzone'", LinearLayout.class);
    target.ll_ding = ViewFinder.findRequiredViewAsType(source, R.id.ll_ding, "field 'll_ding'", LinearLayout.class);
    target.rl_back = ViewFinder.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.iv_flag = ViewFinder.findRequiredViewAsType(source, R.id.iv_flag, "field 'iv_flag'", ImageView.class);
    target.iv_icon = ViewFinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.viewImageShare = ViewFinder.findRequiredViewAsType(source, R.id.view_image_share, "field 'viewImageShare'", ImageShareView.class);
    target.layoutShareBottom = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_bottom, "field 'layoutShareBottom'", HorizontalScrollView.class);

    // The strings are read through the source view's context, so they follow that context's
    // current resource configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strPicSaveSuc = res.getString(R.string.pic_save_suc);
    target.strPicSaveFail = res.getString(R.string.pic_save_fail);
  }

  /**
   * Drops every view reference the constructor set on the activity. The first call clears target,
   * and any later call throws IllegalStateException before touching fields. The two strings are
   * left in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewUserImageShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.llRoot = null;
    target.rlQrCode = null;
    target.ivQrCode = null;
    target.rlAvatar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvUserDesc = null;
    target.tvFans = null;
    target.tvOriginal = null;
    target.tv_rank = null;
    target.ll_save = null;
    target.ll_weibo = null;
    target.ll_weixin = null;
    target.ll_weixin_circle = null;
    target.ll_qq = null;
    target.ll_qzone = null;
    target.ll_ding = null;
    target.rl_back = null;
    target.iv_flag = null;
    target.iv_icon = null;
    target.viewImageShare = null;
    target.layoutShareBottom = null;
  }
}
