/*
 * Binds the share activity's view fields and three string resources from a root view, and clears
 * the view fields again on unbind. ButterKnife.bind in the activity looks this class up by name,
 * so its field assignments must match the activity's @BindView and @BindString fields one for one.
 * Each view is looked up by id and cast to its field's declared type through ViewFinder.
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
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class BlogImageShareActivity_ViewBinding implements Unbinder {
  /**
   * The bound target; set to null by unbind, which is how a second unbind is detected.
   */
  public BlogImageShareActivity activity;

  @UiThread
  public BlogImageShareActivity_ViewBinding(BlogImageShareActivity activity) {
    // With no root given, it searches the activity's whole window, so the activity must already
    // have called setContentView.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BlogImageShareActivity_ViewBinding(BlogImageShareActivity activity, View source) {
    this.activity = activity;

    // Each lookup passes the id, a description naming the field, and the class the result is cast
    // to.
    activity.rlRoot = ViewFinder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
    activity.civHead = ViewFinder.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    activity.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    activity.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    activity.tv_share_time = ViewFinder.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tv_share_time'", TextView.class);
    activity.tv_share_blog_title = ViewFinder.findRequiredViewAsType(source, R.id.tv_share_blog_title, "field 'tv_share_blog_title'", TextView.class);
    activity.tvShareContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvShareContent'", TextView.class);
    activity.ivQr = ViewFinder.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    activity.ll_save = ViewFinder.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    activity.ll_weibo = ViewFinder.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
    activity.ll_weixin = ViewFinder.findRequiredViewAsType(source, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    activity.ll_weixin_circle = ViewFinder.findRequiredViewAsType(source, R.id.ll_weixin_circle, "field 'll_weixin_circle'", LinearLayout.class);
    activity.ll_qq = ViewFinder.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    activity.ll_qzone = ViewFinder.findRequiredViewAsType(source, R.id.ll_qzone, "field 'll_qzone'", LinearLayout.class);
    activity.ll_ding = ViewFinder.findRequiredViewAsType(source, R.id.ll_ding, "field 'll_ding'", LinearLayout.class);
    activity.rl_back = ViewFinder.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    activity.img_auth = ViewFinder.findRequiredViewAsType(source, R.id.img_auth, "field 'img_auth'", ImageView.class);
    activity.viewImageShare = ViewFinder.findRequiredViewAsType(source, R.id.view_image_share, "field 'viewImageShare'", ImageShareView.class);
    activity.hsvShare = ViewFinder.findRequiredViewAsType(source, R.id.hsv_share, "field 'hsvShare'", HorizontalScrollView.class);
    // The strings come from the source view's context resources, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.strNoDesc = res.getString(R.string.his_main_no_desc);
    activity.strPicSaveSuc = res.getString(R.string.pic_save_suc);
    activity.strPicSaveFail = res.getString(R.string.pic_save_fail);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogImageShareActivity target = this.activity;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.activity = null;

    // Only view fields are cleared; the three bound strings stay on the activity.
    target.rlRoot = null;
    target.civHead = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tv_share_time = null;
    target.tv_share_blog_title = null;
    target.tvShareContent = null;
    target.ivQr = null;
    target.ll_save = null;
    target.ll_weibo = null;
    target.ll_weixin = null;
    target.ll_weixin_circle = null;
    target.ll_qq = null;
    target.ll_qzone = null;
    target.ll_ding = null;
    target.rl_back = null;
    target.img_auth = null;
    target.viewImageShare = null;
    target.hsvShare = null;
  }
}
