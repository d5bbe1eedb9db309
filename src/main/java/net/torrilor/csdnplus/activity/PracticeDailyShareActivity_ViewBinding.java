/*
 * Fills the activity's view fields and two string resources by looking up ids under a root view,
 * and clears the view fields again on unbind. The one-argument constructor uses the window's decor
 * view as that root, so it needs the content view to be set already. unbind works once: it nulls
 * target first and throws IllegalStateException on any later call.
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

public class PracticeDailyShareActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect that the bindings
     * were already cleared.
     */
    public PracticeDailyShareActivity target;

  @UiThread
  public PracticeDailyShareActivity_ViewBinding(PracticeDailyShareActivity target) {
    // Ids are resolved against the whole window's decor view, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeDailyShareActivity_ViewBinding(PracticeDailyShareActivity target, View source) {
    this.target = target;

    // Each field is found by id inside source and typed to the class its field declares.
    target.rlRoot = ViewFinder.findViewAsType(source, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
    target.civHead = ViewFinder.findViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvName = ViewFinder.findViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_month = ViewFinder.findViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_rank = ViewFinder.findViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_exercises = ViewFinder.findViewAsType(source, R.id.tv_exercises, "field 'tv_exercises'", TextView.class);
    target.tv_submissions = ViewFinder.findViewAsType(source, R.id.tv_submissions, "field 'tv_submissions'", TextView.class);
    target.tv_continuous = ViewFinder.findViewAsType(source, R.id.tv_continuous, "field 'tv_continuous'", TextView.class);
    target.ivQr = ViewFinder.findViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.ll_save = ViewFinder.findViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.ll_weibo = ViewFinder.findViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
    target.ll_weixin = ViewFinder.findViewAsType(source, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    target.ll_weixin_circle = ViewFinder.findViewAsType(source, R.id.ll_weixin_circle, "field 'll_weixin_circle'", LinearLayout.class);
    target.ll_qq = ViewFinder.findViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_qzone = ViewFinder.findViewAsType(source, R.id.ll_qzone, "field 'll_qzone'", LinearLayout.class);
    target.ll_ding = ViewFinder.findViewAsType(source, R.id.ll_ding, "field 'll_ding'", LinearLayout.class);
    target.rl_back = ViewFinder.findViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.viewImageShare = ViewFinder.findViewAsType(source, R.id.view_image_share, "field 'viewImageShare'", ImageShareView.class);
    target.hsv = ViewFinder.findViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);

    // The strings are resolved through the root view's context, so they follow that context's
    // resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strPicSaveSuc = res.getString(R.string.pic_save_suc);
    target.strPicSaveFail = res.getString(R.string.pic_save_fail);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeDailyShareActivity target = this.target;
    // A second unbind fails here rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; strPicSaveSuc and strPicSaveFail keep their values.
    target.rlRoot = null;
    target.civHead = null;
    target.tvName = null;
    target.tv_month = null;
    target.tv_rank = null;
    target.tv_exercises = null;
    target.tv_submissions = null;
    target.tv_continuous = null;
    target.ivQr = null;
    target.ll_save = null;
    target.ll_weibo = null;
    target.ll_weixin = null;
    target.ll_weixin_circle = null;
    target.ll_qq = null;
    target.ll_qzone = null;
    target.ll_ding = null;
    target.rl_back = null;
    target.viewImageShare = null;
    target.hsv = null;
  }
}
