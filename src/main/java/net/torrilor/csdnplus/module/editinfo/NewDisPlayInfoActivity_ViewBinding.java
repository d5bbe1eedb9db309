/*
 * Fills the view fields of NewDisPlayInfoActivity by looking up each required view by id under a
 * root view, and empties those fields again on unbind. The constructor runs every lookup exactly
 * once, so the layout must already be in place when a binding is created. Each lookup receives the
 * id and a description of the field, and the typed lookups also receive the class they expect.
 * Every field set in the constructor is set to null in unbind, and target doubles as the flag that
 * records whether the bindings are still live.
 */
package net.torrilor.csdnplus.module.editinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.InterestFlowLayout;

import unnamed.ViewFinder;

public class NewDisPlayInfoActivity_ViewBinding implements Unbinder {
    /**
     * Points to the activity until unbind runs. After that it is null, and a second unbind is
     * refused.
     */
    public NewDisPlayInfoActivity target;

    /**
     * Uses the window's decor view as the root, so each id is searched across the whole window.
     */
    @UiThread
    public NewDisPlayInfoActivity_ViewBinding(NewDisPlayInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewDisPlayInfoActivity_ViewBinding(NewDisPlayInfoActivity target, View source) {
        this.target = target;

        // The title and back views come first, followed by the avatar group: the layout, the
        // image, the count text and the review text.
        target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tvtitle, "field 'titleText'", TextView.class);
        target.backButton = ViewFinder.findRequiredViewAsType(source, R.id.rlslidBack, "field 'backButton'", RelativeLayout.class);
        target.avatarLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_avatar, "field 'avatarLayout'", RelativeLayout.class);
        target.avatarIamge = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_info_avatar, "field 'avatarIamge'", ImageView.class);
        target.avatarCountText = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_avatar_count, "field 'avatarCountText'", TextView.class);
        target.avatarReviewText = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_avatar_review, "field 'avatarReviewText'", TextView.class);
        // The nickname, sex buttons, profile, both, area, study, work and identity rows each bind
        // a container layout and its text.
        target.nickLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_nick, "field 'nickLayout'", LinearLayout.class);
        target.nickText = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_nick, "field 'nickText'", TextView.class);
        target.manButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_sex_man, "field 'manButton'", TextView.class);
        target.womanButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_sex_woman, "field 'womanButton'", TextView.class);
        target.profileLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_profile, "field 'profileLayout'",
            LinearLayout.class);
        target.profileText = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_profile, "field 'profileText'", TextView.class);
        target.bothLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_both, "field 'bothLayout'", LinearLayout.class);
        target.bothText = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_both, "field 'bothText'", TextView.class);
        target.areaLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_area, "field 'areaLayout'", LinearLayout.class);
        target.areaText = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_area, "field 'areaText'", TextView.class);
        target.studyLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_study, "field 'studyLayout'", LinearLayout.class);
        target.studyText = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_study, "field 'studyText'", TextView.class);
        target.workLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_work, "field 'workLayout'", LinearLayout.class);
        target.workText = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_work, "field 'workText'", TextView.class);
        target.identityLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_identity, "field 'identityLayout'",
            LinearLayout.class);
        target.identityText = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_identity, "field 'identityText'",
            TextView.class);
        // The interest group binds a root, a parent, a flow layout, a shadow, an open button, and
        // the open button's text and image.
        target.interestRootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_interest_root, "field 'interestRootLayout'",
            LinearLayout.class);
        target.interestParentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_interest_parent, "field 'interestParentLayout'",
            RelativeLayout.class);
        target.interestFlowLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_interest, "field 'interestFlowLayout'",
            InterestFlowLayout.class);
        // The shadow views go through the untyped lookup, so no class is passed for the cast.
        target.interestShadowView = ViewFinder.findRequiredView(source, R.id.view_edit_info_interest_shadow, "field 'interestShadowView'");
        target.interestOpenButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_interest_open, "field 'interestOpenButton'",
            LinearLayout.class);
        target.interestOpenText = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_interest_open, "field 'interestOpenText'",
            TextView.class);
        target.interestOpenImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_info_interest_open, "field 'interestOpenImage'",
            ImageView.class);
        // The not-interest group repeats the interest group's seven bindings with its own ids.
        target.notInterestRootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_not_interest_root, "field 'notInterestRootLayout'",
            LinearLayout.class);
        target.notInterestParentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_not_interest_parent, "field 'notInterestParentLayout'",
            RelativeLayout.class);
        target.notInterestFlowLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_not_interest, "field 'notInterestFlowLayout'",
            InterestFlowLayout.class);
        target.notInterestShadowView = ViewFinder.findRequiredView(source, R.id.view_edit_info_not_interest_shadow, "field 'notInterestShadowView'");
        target.notInterestOpenButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_edit_info_not_interest_open, "field 'notInterestOpenButton'",
            LinearLayout.class);
        target.notInterestOpenText = ViewFinder.findRequiredViewAsType(source, R.id.tv_edit_info_not_interest_open, "field 'notInterestOpenText'",
            TextView.class);
        target.notInterestOpenImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_edit_info_not_interest_open, "field 'notInterestOpenImage'",
            ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewDisPlayInfoActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding is marked as released even while the
        // fields are still being nulled.
        this.target = null;

        // Setting each field to null drops the activity's references to the bound views.
        target.titleText = null;
        target.backButton = null;
        target.avatarLayout = null;
        target.avatarIamge = null;
        target.avatarCountText = null;
        target.avatarReviewText = null;
        target.nickLayout = null;
        target.nickText = null;
        target.manButton = null;
        target.womanButton = null;
        target.profileLayout = null;
        target.profileText = null;
        target.bothLayout = null;
        target.bothText = null;
        target.areaLayout = null;
        target.areaText = null;
        target.studyLayout = null;
        target.studyText = null;
        target.workLayout = null;
        target.workText = null;
        target.identityLayout = null;
        target.identityText = null;
        target.interestRootLayout = null;
        target.interestParentLayout = null;
        target.interestFlowLayout = null;
        target.interestShadowView = null;
        target.interestOpenButton = null;
        target.interestOpenText = null;
        target.interestOpenImage = null;
        // The not-interest fields are cleared last, in the same order they were bound.
        target.notInterestRootLayout = null;
        target.notInterestParentLayout = null;
        target.notInterestFlowLayout = null;
        target.notInterestShadowView = null;
        target.notInterestOpenButton = null;
        target.notInterestOpenText = null;
        target.notInterestOpenImage = null;
    }
}
