/*
 * Fills the fourteen view fields of a VideoChildCommentsHolder comment row from a source view,
 * then clears them again on unbind. The constructor looks up each view by its id inside source and
 * stores it straight into the holder's package-visible field, passing along the quoted field name.
 * The holder is kept in target so that unbind can find it. unbind is meant to run once: it clears
 * target before nulling the holder's fields, so a second call throws.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter;

import android.view.View;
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

public class VideoChildCommentsHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; it becomes null after the first unbind, and unbind uses that
     * to detect a repeated call.
     */
    public VideoChildCommentsHolder target;

    @UiThread
    public VideoChildCommentsHolder_ViewBinding(VideoChildCommentsHolder target, View source) {
        // Stored first so that unbind can reach the same holder later; source must contain every
        // id looked up below.
        this.target = target;

        target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_feed_video_comment_avatar, "field 'avatarImage'", CircleImageView.class);
        target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_video_comment_name, "field 'nameText'", TextView.class);
        target.vipImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_feed_video_comment_vip, "field 'vipImage'", ImageView.class);
        target.powerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_video_comment_power, "field 'powerLayout'", LinearLayout.class);
        target.authorImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_feed_video_comment_author, "field 'authorImage'", ImageView.class);
        target.yearsText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_video_comment_years, "field 'yearsText'", TextView.class);
        target.praiseLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_video_comment_praise, "field 'praiseLayout'", LinearLayout.class);
        target.praiseText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_video_comment_praise, "field 'praiseText'", TextView.class);
        target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_video_comment_content, "field 'contentLayout'", LinearLayout.class);
        // contentText and replyText are requested with the CSDNTextView class rather than plain
        // TextView, so the views under those ids must be of that type.
        target.contentText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_video_comment_content, "field 'contentText'", CSDNTextView.class);
        target.replyLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_feed_video_comment_replys, "field 'replyLayout'", LinearLayout.class);
        target.replyText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_video_comment_reply, "field 'replyText'", CSDNTextView.class);
        // replysButton is bound from the tv_..._replys id, which is a different id from
        // layout_..._replys bound to replyLayout just above.
        target.replysButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_video_comment_replys, "field 'replysButton'", TextView.class);
        target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_feed_video_comment_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoChildCommentsHolder target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its reference to the holder before clearing the fields.
        this.target = null;

        // All fourteen fields are nulled, so the holder must not use any of these views after
        // unbind.
        target.avatarImage = null;
        target.nameText = null;
        target.vipImage = null;
        target.powerLayout = null;
        target.authorImage = null;
        target.yearsText = null;
        target.praiseLayout = null;
        target.praiseText = null;
        target.contentLayout = null;
        target.contentText = null;
        target.replyLayout = null;
        target.replyText = null;
        target.replysButton = null;
        target.tvTime = null;
    }
}
