/*
 * Binds the medal-share screen's views and two strings onto an AllMedalShareActivity, then clears
 * those view fields again on unbind. The constructor looks up each view by resource id under a
 * root view and assigns it straight to a public field on the activity, so field names and types
 * here must match the activity's declarations. The two save-result messages come from the root
 * view's context resources. unbind() may run only once per binding.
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

public class AllMedalShareActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(), so a non-null value means the bindings are
     * live.
     */
    public AllMedalShareActivity target;

    @UiThread
    public AllMedalShareActivity_ViewBinding(AllMedalShareActivity target) {
        // With no explicit root, the search covers the activity's whole window through its decor
        // view, so the content view must already be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllMedalShareActivity_ViewBinding(AllMedalShareActivity target, View source) {
        this.target = target;

        // Each lookup passes the field name as a label, and the class argument gives the type the
        // found view is returned as.
        target.layout_share_content = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_content, "field 'layout_share_content'", LinearLayout.class);
        target.name_tv = ViewFinder.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.medal_num_tv = ViewFinder.findRequiredViewAsType(source, R.id.medal_num_tv, "field 'medal_num_tv'", TextView.class);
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
        // The resource id (view_image_share) and the field name (viewImageShare) differ, so
        // renaming either one means editing this line by hand.
        target.viewImageShare = ViewFinder.findRequiredViewAsType(source, R.id.view_image_share, "field 'viewImageShare'", net.torrilor.csdnplus.dataviews.ImageShareView.class);
        // The horizontal scroll row uses the id layout_share_scroll even though its field is
        // hsvShare.
        target.hsvShare = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_scroll, "field 'hsvShare'", HorizontalScrollView.class);

        // Strings are resolved through the root view's context, which for the single-argument
        // constructor is the activity's window.
        Context context = source.getContext();
        Resources res = context.getResources();

        target.strPicSaveSuc = res.getString(R.string.pic_save_suc);
        target.strPicSaveFail = res.getString(R.string.pic_save_fail);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The binding is copied to a local first so that this.target can be nulled before the
        // fields are cleared, and a second call then fails with IllegalStateException instead of
        // silently doing nothing.
        AllMedalShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are released; strPicSaveSuc and strPicSaveFail stay set on the
        // activity.
        target.layout_share_content = null;
        target.name_tv = null;
        target.medal_num_tv = null;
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
        target.viewImageShare = null;
        target.hsvShare = null;
    }
}
