/*
 * Copies views out of an inflated item layout into the fields of a HomeVip3Holder, and later
 * releases them. The constructor looks up seventeen views by resource id, each as the type its
 * field declares, and stores them on the holder. unbind() clears the holder reference and then
 * sets the same seventeen fields back to null. The two calls must run in that order, and unbind()
 * only once, because the cleared reference is what marks the binding as finished.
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
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class HomeVip3Holder_ViewBinding implements Unbinder {
    /**
     * Holder that receives the views. It is non-null from construction until unbind(), and null
     * means the bindings were already released.
     */
    public HomeVip3Holder target;

    @UiThread
    public HomeVip3Holder_ViewBinding(HomeVip3Holder target, View source) {
        // Keeping the holder here lets unbind() reach the same fields later without needing the
        // source view.
        this.target = target;

        // tvTitle is looked up as a CSDNTextView, so the layout's tv_title must be that view class
        // and not a plain TextView.
        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CSDNTextView.class);
        target.llMsg = ViewFinder.findRequiredViewAsType(source, R.id.ll_msg_container, "field 'llMsg'", LinearLayout.class);
        target.tvAuthor = ViewFinder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvPraise = ViewFinder.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.ivVip = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.llIcon = ViewFinder.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
        target.tvshow_tag = ViewFinder.findRequiredViewAsType(source, R.id.tvshow_tag, "field 'tvshow_tag'", TextView.class);
        target.ll_three = ViewFinder.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);

        //UserVip
        target.tv_user_des = ViewFinder.findRequiredViewAsType(source, R.id.tv_user_des, "field 'tv_user_des'", TextView.class);
        // These lookups continue the block under the UserVip marker, which runs from tv_user_des
        // through tv_count; unbind() clears the same fields in its matching block.
        target.tv_recomentusername = ViewFinder.findRequiredViewAsType(source, R.id.tv_recomentusername, "field 'tv_recomentusername'", TextView.class);
        target.ll_recoment_user_icon = ViewFinder.findRequiredViewAsType(source, R.id.ll_recoment_user_icon, "field 'll_recoment_user_icon'", LinearLayout.class);
        target.recoment_civ_user = ViewFinder.findRequiredViewAsType(source, R.id.recoment_civ_user, "field 'recoment_civ_user'", CircleImageView.class);
        target.tv_code_years = ViewFinder.findRequiredViewAsType(source, R.id.tv_code_years, "field 'tv_code_years'", TextView.class);
        target.tv_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);

        target.img_more = ViewFinder.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
        target.frag_more = ViewFinder.findRequiredViewAsType(source, R.id.frag_more, "field 'frag_more'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is read into a local before the field is cleared, so its views can still be
        // nulled afterwards.
        HomeVip3Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before resetting the views means a second unbind() call fails at
        // the check above with IllegalStateException instead of running again.
        this.target = null;

        // Nulling each view field stops these fields from keeping the views reachable once the
        // holder outlives its layout.
        target.tvTitle = null;
        target.llMsg = null;
        target.tvAuthor = null;
        target.tvPraise = null;
        target.tvComment = null;
        target.ivVip = null;
        target.llIcon = null;
        target.tvshow_tag = null;
        target.ll_three = null;

        //UserVip
        target.tv_user_des = null;
        target.tv_recomentusername = null;
        target.ll_recoment_user_icon = null;
        target.recoment_civ_user = null;
        target.tv_code_years = null;
        target.tv_count = null;

        target.img_more = null;
        target.frag_more = null;

    }
}
