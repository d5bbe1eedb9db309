/*
 * Looks up each row view by id inside the given item view and stores it in the matching
 * HomePicFiveHolder field. unbind clears those fields again. The holder keeps these references
 * until unbind sets them all to null.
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

import unnamed.ViewFinder;

public class HomePicFiveHolder_ViewBinding implements Unbinder {
    /**
     * Cleared on the first unbind, which is how a second call is detected.
     */
    public HomePicFiveHolder holder;

    @UiThread
    public HomePicFiveHolder_ViewBinding(HomePicFiveHolder holder, View view) {
        this.holder = holder;
        // The ids match the @BindView annotations on the holder, one lookup for each of its
        // thirteen bound fields.
        holder.tvTitle = ViewFinder.find(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.ivPicLittle = ViewFinder.find(view, R.id.iv_pic_little, "field 'ivPicLittle'", ImageView.class);
        holder.llMsg = ViewFinder.find(view, R.id.ll_msg_container, "field 'llMsg'", LinearLayout.class);
        holder.tvAuthor = ViewFinder.find(view, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        holder.tvPraise = ViewFinder.find(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        holder.tvComment = ViewFinder.find(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        holder.ivVip = ViewFinder.find(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        holder.llIcon = ViewFinder.find(view, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
        holder.tvshow_tag = ViewFinder.find(view, R.id.tvshow_tag, "field 'tvshow_tag'", TextView.class);
        holder.tv_count = ViewFinder.find(view, R.id.tv_count, "field 'tv_count'", TextView.class);
        holder.tv_desc = ViewFinder.find(view, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        holder.img_more = ViewFinder.find(view, R.id.img_more, "field 'img_more'", ImageView.class);
        holder.frag_more = ViewFinder.find(view, R.id.frag_more, "field 'frag_more'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The holder is copied to a local so the field can be nulled before the views are cleared.
        HomePicFiveHolder holder = this.holder;
        // Only the first call clears anything; once the holder reference is null, any further call
        // throws IllegalStateException.
        if (holder != null) {
            this.holder = null;
            holder.tvTitle = null;
            holder.ivPicLittle = null;
            holder.llMsg = null;
            holder.tvAuthor = null;
            holder.tvPraise = null;
            holder.tvComment = null;
            holder.ivVip = null;
            holder.llIcon = null;
            holder.tvshow_tag = null;
            holder.tv_count = null;
            holder.tv_desc = null;
            holder.img_more = null;
            holder.frag_more = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
