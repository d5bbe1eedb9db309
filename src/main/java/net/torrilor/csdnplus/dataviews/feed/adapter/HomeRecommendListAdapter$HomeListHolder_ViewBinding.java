/*
 * Connects the fields of a HomeListHolder to the views of its item layout and later disconnects
 * them. ButterKnife.bind, called from the holder's constructor, finds this class and runs its
 * constructor, which looks up each view by ID under the given root and assigns it with a type
 * check. unbind drops the holder reference and sets every field back to null, and it may run only
 * once.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HomeRecommendListAdapter$HomeListHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees the null and throws.
     */
    public HomeRecommendListAdapter.HomeListHolder target;

    @UiThread
    public HomeRecommendListAdapter$HomeListHolder_ViewBinding(HomeRecommendListAdapter.HomeListHolder target, View source) {
        this.target = target;

        // The fields filled here have no access modifier in HomeListHolder and so are
        // package-private, which is why this class sits in the same package.
        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDes = ViewFinder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        // rlPicBig is bound as a plain ViewGroup; the holder's constructor later casts its layout
        // params to LinearLayout.LayoutParams to set the picture height.
        target.rlPicBig = ViewFinder.findRequiredViewAsType(source, R.id.rrl_pic_big, "field 'rlPicBig'", ViewGroup.class);
        target.ivPicBig = ViewFinder.findRequiredViewAsType(source, R.id.iv_pic_big, "field 'ivPicBig'", ImageView.class);
        target.llMsg = ViewFinder.findRequiredViewAsType(source, R.id.ll_msg_container, "field 'llMsg'", LinearLayout.class);
        target.tvAuthor = ViewFinder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvPraise = ViewFinder.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.ivVip = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.llIcon = ViewFinder.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
        target.tvshow_tag = ViewFinder.findRequiredViewAsType(source, R.id.tvshow_tag, "field 'tvshow_tag'", TextView.class);
        target.tv_count = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.ll_three = ViewFinder.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
        target.img_more = ViewFinder.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
        target.frag_more = ViewFinder.findRequiredViewAsType(source, R.id.frag_more, "field 'frag_more'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads and clears target before touching any field, so any call after the first fails at
        // once with the exception below.
        HomeRecommendListAdapter.HomeListHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references stops the holder from keeping the views reachable after
        // unbinding.
        target.tvTitle = null;
        target.tvDes = null;
        target.rlPicBig = null;
        target.ivPicBig = null;
        target.llMsg = null;
        target.tvAuthor = null;
        target.tvPraise = null;
        target.tvComment = null;
        target.ivVip = null;
        target.llIcon = null;
        target.tvshow_tag = null;
        target.tv_count = null;
        target.ll_three = null;
        target.img_more = null;
        target.frag_more = null;
    }
}
