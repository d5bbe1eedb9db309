/*
 * Connects EpubImageShareActivity to its inflated layout by assigning each view field from the
 * view tree and each string field from resources. Construction does all the lookups at once, and a
 * missing id or a view of the wrong class is reported through ViewFinder with the field name in
 * the message. unbind clears the view assignments and can run only once per binding, since a
 * second call finds target cleared and throws. No click listeners are set here, so the activity
 * attaches its own in initListener.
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
import net.torrilor.roundview.RoundImageView;

import unnamed.ViewFinder;

public class EpubImageShareActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, held until unbind; its being non-null is what marks the bindings as
     * still live.
     */
    public EpubImageShareActivity target;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set
     * before this runs, as onCreate does before ButterKnife.bind.
     */
    @UiThread
    public EpubImageShareActivity_ViewBinding(EpubImageShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up each view under source by id and writes it straight into the activity's fields,
     * then reads the string fields.
     */
    @UiThread
    public EpubImageShareActivity_ViewBinding(EpubImageShareActivity target, View source) {
        this.target = target;

        // Each lookup carries the field name that appears in the error when the id is absent or
        // the view has a different type.
        target.rlRoot = ViewFinder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.civHead = ViewFinder.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llPowerContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_power_container, "field 'llPowerContainer'", LinearLayout.class);
        target.ivQr = ViewFinder.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
        target.ivCover = ViewFinder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundImageView.class);
        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAuthor = ViewFinder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvPublish = ViewFinder.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        target.tvRecommendDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_recommend_desc, "field 'tvRecommendDesc'", TextView.class);
        target.ll_save = ViewFinder.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
        target.ll_weibo = ViewFinder.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
        target.ll_weixin = ViewFinder.findRequiredViewAsType(source, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
        target.ll_weixin_circle = ViewFinder.findRequiredViewAsType(source, R.id.ll_weixin_circle, "field 'll_weixin_circle'", LinearLayout.class);
        target.ll_qq = ViewFinder.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
        target.ll_qzone = ViewFinder.findRequiredViewAsType(source, R.id.ll_qzone, "field 'll_qzone'", LinearLayout.class);
        target.ll_ding = ViewFinder.findRequiredViewAsType(source, R.id.ll_ding, "field 'll_ding'", LinearLayout.class);
        target.rl_back = ViewFinder.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.view_image_share = ViewFinder.findRequiredViewAsType(source, R.id.view_image_share, "field 'view_image_share'", ImageShareView.class);
        target.hsv_share = ViewFinder.findRequiredViewAsType(source, R.id.hsv_share, "field 'hsv_share'", HorizontalScrollView.class);

        // String fields come from the source view's context resources, so they follow that
        // context's configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strNoDesc = res.getString(R.string.his_main_no_desc);
        target.strPicSaveSuc = res.getString(R.string.pic_save_suc);
        target.strPicSaveFail = res.getString(R.string.pic_save_fail);
    }

    @Override
    @CallSuper
    public void unbind() {
        EpubImageShareActivity target = this.target;
        // A null target means unbind already ran, so this second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks this binding as spent before the fields are released.
        this.target = null;

        // Only the view fields are nulled, so the activity no longer refers to its views after
        // unbind, while the three string fields keep their values.
        target.rlRoot = null;
        target.civHead = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvTime = null;
        target.llPowerContainer = null;
        target.ivQr = null;
        target.ivCover = null;
        target.tvTitle = null;
        target.tvAuthor = null;
        target.tvPublish = null;
        target.tvRecommendDesc = null;
        target.ll_save = null;
        target.ll_weibo = null;
        target.ll_weixin = null;
        target.ll_weixin_circle = null;
        target.ll_qq = null;
        target.ll_qzone = null;
        target.ll_ding = null;
        target.rl_back = null;
        target.view_image_share = null;
        target.hsv_share = null;
    }
}
