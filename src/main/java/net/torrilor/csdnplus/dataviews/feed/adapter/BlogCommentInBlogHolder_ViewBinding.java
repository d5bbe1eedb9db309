/*
 * Looks up each of the holder's twelve views by id inside source and assigns them to its fields,
 * then sets those fields back to null on unbind. Every lookup passes the id, a field description
 * and the expected view class to ViewFinder. The constructor must run before the holder reads any
 * of its views, and unbind may be called only once per binding.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.RedPacketView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class BlogCommentInBlogHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while the views are bound; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    public BlogCommentInBlogHolder target;

    @UiThread
    public BlogCommentInBlogHolder_ViewBinding(BlogCommentInBlogHolder target, View source) {
        this.target = target;

        target.civHead = ViewFinder.findRequiredViewAsType(source, R.id.iv_head, "field 'civHead'", CircleImageView.class);
        target.tvNickname = ViewFinder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.llPraise = ViewFinder.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
        target.ivPraise = ViewFinder.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        target.tvPraise = ViewFinder.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        target.llBody = ViewFinder.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
        target.ivBloger = ViewFinder.findRequiredViewAsType(source, R.id.iv_bloger, "field 'ivBloger'", ImageView.class);
        target.tvReply = ViewFinder.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llHot = ViewFinder.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
        target.iv_user_vip = ViewFinder.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'iv_user_vip'", ImageView.class);
        target.viewBlogCommentRedPacket = ViewFinder.findRequiredViewAsType(source, R.id.view_blog_comment_red_packet, "field 'viewBlogCommentRedPacket'", RedPacketView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BlogCommentInBlogHolder target = this.target;
        // A second unbind call finds target already null and throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are, so any repeated call stops at the check above.
        this.target = null;

        // Nulling each field lets the holder drop its references to the row's views.
        target.civHead = null;
        target.tvNickname = null;
        target.llPraise = null;
        target.ivPraise = null;
        target.tvPraise = null;
        target.llBody = null;
        target.ivBloger = null;
        target.tvReply = null;
        target.tvTime = null;
        target.llHot = null;
        target.iv_user_vip = null;
        target.viewBlogCommentRedPacket = null;
    }
}
