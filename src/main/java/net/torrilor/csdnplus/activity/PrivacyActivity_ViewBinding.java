/*
 * Binds the views and two strings of a PrivacyActivity by resource id, writing each into a field
 * of the activity, and later clears those view fields. The one-argument constructor looks views up
 * under the window's decor view and hands off to the two-argument one. unbind works once per
 * binding, since the first call clears the target and a second call throws.
 */
package net.torrilor.csdnplus.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;

import unnamed.ViewFinder;

public class PrivacyActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity; unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    public PrivacyActivity target;

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        // The decor view is the lookup root, so the lookups can only find the activity's views
        // once its content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;

        // The quoted text names the activity field being filled, for the finder's use in
        // describing each lookup.
        target.tv_phone_model = ViewFinder.findRequiredViewAsType(source, R.id.tv_phone_model, "field 'tv_phone_model'", TextView.class);
        target.tvtitle = ViewFinder.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.rlslidBack = ViewFinder.findRequiredViewAsType(source, R.id.rlslidBack, "field 'rlslidBack'", RelativeLayout.class);
        target.ll_phone_model = ViewFinder.findRequiredViewAsType(source, R.id.ll_phone_model, "field 'll_phone_model'", LinearLayout.class);
        target.svRecommend = ViewFinder.findRequiredViewAsType(source, R.id.sv_recommend, "field 'svRecommend'", SelectView.class);
        target.svRecommendAd = ViewFinder.findRequiredViewAsType(source, R.id.sv_recommend_ad, "field 'svRecommendAd'", SelectView.class);
        target.llCleanHistory = ViewFinder.findRequiredViewAsType(source, R.id.ll_clean_history, "field 'llCleanHistory'", LinearLayout.class);
        target.llPermission = ViewFinder.findRequiredViewAsType(source, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
        target.selectView = ViewFinder.findRequiredViewAsType(source, R.id.select_view, "field 'selectView'", SelectView.class);
        target.llPersonalInfoDownload = ViewFinder.findRequiredViewAsType(source, R.id.ll_personal_info_download, "field 'llPersonalInfoDownload'", LinearLayout.class);
        target.llPersonalInfoWithDraw = ViewFinder.findRequiredViewAsType(source, R.id.ll_personal_info_withdraw, "field 'llPersonalInfoWithDraw'", LinearLayout.class);
        // The strings come from the source view's context resources, and unbind leaves them in
        // place because they hold no view reference.
        Resources res = source.getContext().getResources();
        target.mPrivateSet = res.getString(R.string.private_set);
        target.mNoShow = res.getString(R.string.no_show);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyActivity target = this.target;
        // The first unbind sets target to null, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the eleven view fields are nulled; mPrivateSet and mNoShow keep their values.
        target.tv_phone_model = null;
        target.tvtitle = null;
        target.rlslidBack = null;
        target.ll_phone_model = null;
        target.svRecommend = null;
        target.svRecommendAd = null;
        target.llCleanHistory = null;
        target.llPermission = null;
        target.selectView = null;
        target.llPersonalInfoDownload = null;
        target.llPersonalInfoWithDraw = null;
    }
}
