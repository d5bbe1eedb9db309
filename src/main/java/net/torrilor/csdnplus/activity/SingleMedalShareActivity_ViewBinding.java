/*
 * Connects SingleMedalShareActivity to its inflated layout. The constructor looks up every
 * annotated view by id, casts it to the field's type, and copies the two bound strings from
 * resources. unbind reverses this by clearing the view fields, and a binding can be unbound only
 * once.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ImageShareView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class SingleMedalShareActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value means this binding has
   * already been released.
   */
  public SingleMedalShareActivity target;

  @UiThread
  public SingleMedalShareActivity_ViewBinding(SingleMedalShareActivity target) {
    // Uses the activity's window decor view as the search root, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleMedalShareActivity_ViewBinding(SingleMedalShareActivity target, View source) {
    this.target = target;

    // The quoted text names the field being filled, and the class argument gives the type the
    // found view is returned as.
    target.layout_share_content = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_content, "field 'layout_share_content'", LinearLayout.class);
    target.name_tv = ViewFinder.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.medal_num_tv = ViewFinder.findRequiredViewAsType(source, R.id.medal_num_tv, "field 'medal_num_tv'", TextView.class);
    target.tv_medal_name = ViewFinder.findRequiredViewAsType(source, R.id.tv_medal_name, "field 'tv_medal_name'", TextView.class);
    target.tv_medal_level = ViewFinder.findRequiredViewAsType(source, R.id.tv_medal_level, "field 'tv_medal_level'", TextView.class);
    target.tv_medal_des = ViewFinder.findRequiredViewAsType(source, R.id.tv_medal_des, "field 'tv_medal_des'", TextView.class);
    target.tv_medal_time = ViewFinder.findRequiredViewAsType(source, R.id.tv_medal_time, "field 'tv_medal_time'", TextView.class);
    target.img_share_medal_qr = ViewFinder.findRequiredViewAsType(source, R.id.img_share_medal_qr, "field 'img_share_medal_qr'", ImageView.class);
    target.head_iv = ViewFinder.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", CircleImageView.class);
    target.layout_share_title = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_title, "field 'layout_share_title'", FrameLayout.class);
    target.ll_save = ViewFinder.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.ll_weibo = ViewFinder.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
    target.ll_weixin = ViewFinder.findRequiredViewAsType(source, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    target.ll_weixin_circle = ViewFinder.findRequiredViewAsType(source, R.id.ll_weixin_circle, "field 'll_weixin_circle'", LinearLayout.class);
    target.ll_qq = ViewFinder.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_qzone = ViewFinder.findRequiredViewAsType(source, R.id.ll_qzone, "field 'll_qzone'", LinearLayout.class);
    target.ll_ding = ViewFinder.findRequiredViewAsType(source, R.id.ll_ding, "field 'll_ding'", LinearLayout.class);
    target.img_share_back = ViewFinder.findRequiredViewAsType(source, R.id.img_share_back, "field 'img_share_back'", ImageView.class);
    target.iv_medal = ViewFinder.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", ImageView.class);
    // Field names do not always match ids: view_image_share fills viewImageShare and
    // layout_share_scroll fills hsvShare.
    target.viewImageShare = ViewFinder.findRequiredViewAsType(source, R.id.view_image_share, "field 'viewImageShare'", ImageShareView.class);
    target.hsvShare = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_scroll, "field 'hsvShare'", HorizontalScrollView.class);

    // The strings are resolved once, through the source view's context, and stored as plain
    // fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strPicSaveSuc = res.getString(R.string.pic_save_suc);
    target.strPicSaveFail = res.getString(R.string.pic_save_fail);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleMedalShareActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the activity before it releases the views, so any
    // later call hits the check above.
    this.target = null;

    // Only view fields are nulled; strPicSaveSuc and strPicSaveFail stay set after unbind.
    target.layout_share_content = null;
    target.name_tv = null;
    target.medal_num_tv = null;
    target.tv_medal_name = null;
    target.tv_medal_level = null;
    target.tv_medal_des = null;
    target.tv_medal_time = null;
    target.img_share_medal_qr = null;
    target.head_iv = null;
    target.layout_share_title = null;
    target.ll_save = null;
    target.ll_weibo = null;
    target.ll_weixin = null;
    target.ll_weixin_circle = null;
    target.ll_qq = null;
    target.ll_qzone = null;
    target.ll_ding = null;
    target.img_share_back = null;
    target.iv_medal = null;
    target.viewImageShare = null;
    target.hsvShare = null;
  }
}
