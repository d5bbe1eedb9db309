/*
 * Copies the sixteen views that HomeVipText1Holder declares with @BindView from an inflated item
 * layout into its fields, and later releases them. The constructor looks up each view by resource
 * id, as the type its field declares. unbind() clears the holder reference and then sets the same
 * sixteen fields to null. unbind() may run only once per binding, since the cleared reference is
 * what marks it finished.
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
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class HomeVipText1Holder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); null means the bindings were already released.
     */
    public HomeVipText1Holder target;

    @UiThread
    public HomeVipText1Holder_ViewBinding(HomeVipText1Holder target, View source) {
        this.target = target;

        // bindItem calls into these fields without null checks, so each lookup here has to succeed
        // before a row is bound.
        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAuthor = ViewFinder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvPraise = ViewFinder.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.llIcon = ViewFinder.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
        target.tvshow_tag = ViewFinder.findRequiredViewAsType(source, R.id.tvshow_tag, "field 'tvshow_tag'", TextView.class);
        // tvDes receives the description that bindItem renders from HTML.
        target.tvDes = ViewFinder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.ivVip = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);

        // The recommended-user block. bindItem either fills these views or clears them when the
        // entry has no recommended user.
        target.tv_user_des = ViewFinder.findRequiredViewAsType(source, R.id.tv_user_des, "field 'tv_user_des'", TextView.class);
        target.tv_code_years = ViewFinder.findRequiredViewAsType(source, R.id.tv_code_years, "field 'tv_code_years'", TextView.class);
        target.tv_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_recomentusername = ViewFinder.findRequiredViewAsType(source, R.id.tv_recomentusername, "field 'tv_recomentusername'", TextView.class);
        target.ll_recoment_user_icon = ViewFinder.findRequiredViewAsType(source, R.id.ll_recoment_user_icon, "field 'll_recoment_user_icon'", LinearLayout.class);
        target.recoment_civ_user = ViewFinder.findRequiredViewAsType(source, R.id.recoment_civ_user, "field 'recoment_civ_user'", CircleImageView.class);

        target.img_more = ViewFinder.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
        // frag_more receives the feedback-dialog click listener in bindItem; img_more is bound,
        // but bindItem does not use it.
        target.frag_more = ViewFinder.findRequiredViewAsType(source, R.id.frag_more, "field 'frag_more'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is read into a local before the reference is cleared, so its fields can still
        // be nulled.
        HomeVipText1Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes a second unbind() call fail at the check above.
        this.target = null;

        // From here on, the holder's view fields stay null until the views are bound again.
        target.tvTitle = null;
        target.tvAuthor = null;
        target.tvPraise = null;
        target.tvComment = null;
        target.llIcon = null;
        target.tvshow_tag = null;
        target.tvDes = null;
        target.ivVip = null;

        target.tv_user_des = null;
        target.tv_code_years = null;
        target.tv_count = null;
        target.tv_recomentusername = null;
        target.ll_recoment_user_icon = null;
        target.recoment_civ_user = null;

        target.img_more = null;
        target.frag_more = null;
    }
}
