/*
 * Binds CSDNTitleView's fields by hand. The constructor looks up each child view by id under a
 * source view through ViewFinder and reads the two default strings from resources, and unbind sets
 * the view fields back to null. After unbind, the null checks in CSDNTitleView's setters return
 * early.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class CSDNTitleView_ViewBinding implements Unbinder {
    public CSDNTitleView target;

    @UiThread
    public CSDNTitleView_ViewBinding(CSDNTitleView target) {
        // With no separate source, the target view itself is the root searched for children.
        this(target, target);
    }

    @UiThread
    public CSDNTitleView_ViewBinding(CSDNTitleView target, View source) {
        this.target = target;

        // Each lookup passes the id, a text naming the field and the expected view class.
        target.userLayout = ViewFinder.findView(source, R.id.vst_ll_title_user, "field 'userLayout'", LinearLayout.class);
        target.civUser = ViewFinder.findView(source, R.id.vst_civ_user, "field 'civUser'", CircleImageView.class);
        target.tvUser = ViewFinder.findView(source, R.id.vst_tv_user, "field 'tvUser'", TextView.class);
        target.ivVip = ViewFinder.findView(source, R.id.vst_iv_vip, "field 'ivVip'", ImageView.class);
        target.llIcon = ViewFinder.findView(source, R.id.vst_ll_icon, "field 'llIcon'", LinearLayout.class);
        target.tvCodeYears = ViewFinder.findView(source, R.id.vst_tv_code_years, "field 'tvCodeYears'", TextView.class);
        target.tvFollowNew = ViewFinder.findView(source, R.id.vst_tv_follow_new, "field 'tvFollowNew'", FollowButtonView.class);
        target.normalLayout = ViewFinder.findView(source, R.id.vst_rl_title_normal, "field 'normalLayout'", RelativeLayout.class);
        target.tvTitle = ViewFinder.findView(source, R.id.vst_tv_title, "field 'tvTitle'", TextView.class);
        target.tvDo = ViewFinder.findView(source, R.id.vst_tv_do, "field 'tvDo'", TextView.class);
        target.imgMore = ViewFinder.findView(source, R.id.img_more, "field 'imgMore'", ImageView.class);

        target.vst_iv_back=ViewFinder.findView(source,R.id.vst_iv_back,"field 'vst_iv_back'",ImageView.class);
        target.vst_ll_user_area=ViewFinder.findView(source, R.id.vst_ll_user_area,"field 'vst_ll_user_area'",LinearLayout.class);


        target.imgSearch=ViewFinder.findView(source, R.id.img_search,"field 'imgSearch'",ImageView.class);

        target.imgWindow=ViewFinder.findView(source, R.id.img_window,"field 'imgWindow'",ImageView.class);

        // The strings come from the source view's context resources, so they follow that context's
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strDefaultConfirm = res.getString(R.string.__true);


        target.strDefaultTitle = res.getString(R.string.post_title);
    }

    @Override
    @CallSuper
    public void unbind() {
        CSDNTitleView target = this.target;
        // The target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the 15 view fields are cleared. The two strings stay assigned.
        target.userLayout = null;
        target.civUser = null;
        target.tvUser = null;
        target.ivVip = null;
        target.llIcon = null;
        target.tvCodeYears = null;
        target.tvFollowNew = null;
        target.normalLayout = null;
        target.tvTitle = null;
        target.tvDo = null;
        target.imgMore = null;
        target.vst_iv_back=null;
        target.vst_ll_user_area=null;
        target.imgSearch=null;
        target.imgWindow=null;
    }
}
