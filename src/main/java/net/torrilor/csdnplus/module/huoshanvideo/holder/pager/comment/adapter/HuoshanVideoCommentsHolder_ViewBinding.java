/*
 * Connects a comment-item holder to its views. The constructor looks up nine views inside the
 * given item view by resource id and stores each one, cast to its expected type, in the holder's
 * public fields. unbind later clears those same fields. The constructor must run before the holder
 * touches any of these fields.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.roundview.CircleImageView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.ViewFinder;

public class HuoshanVideoCommentsHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; it is null afterwards, which is how a second
     * unbind call is detected.
     */
    private HuoshanVideoCommentsHolder target;

    /**
     * Must run on the UI thread, as annotated. Each lookup passes the id, a label naming the
     * target field and the class to cast to; for example, the content and reply texts are cast to
     * CSDNTextView rather than a plain TextView.
     */
    @UiThread
    public HuoshanVideoCommentsHolder_ViewBinding(HuoshanVideoCommentsHolder target, View source) {
        this.target = target;

        target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_huoshan_video_comment_avatar, "field 'avatarImage'", CircleImageView.class);
        target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_huoshan_video_comment_name, "field 'nameText'", TextView.class);
        target.praiseLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_huoshan_video_comment_praise, "field 'praiseLayout'", LinearLayout.class);
        target.praiseText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_huoshan_video_comment_praise, "field 'praiseText'", TextView.class);
        target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_huoshan_video_comment_content, "field 'contentLayout'", FrameLayout.class);
        target.contentText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_huoshan_video_comment_content, "field 'contentText'", CSDNTextView.class);
        target.replyLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_item_huoshan_video_comment_replys, "field 'replyLayout'", LinearLayout.class);
        target.replyText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_huoshan_video_comment_reply, "field 'replyText'", CSDNTextView.class);
        target.replysButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_huoshan_video_comment_replys, "field 'replysButton'", TextView.class);
    }

    /**
     * Reads and clears target first, so a repeated call throws IllegalStateException instead of
     * clearing twice. The nine view fields are then nulled so the holder keeps no references to
     * the item's views.
     */
    @Override
    @CallSuper
    public void unbind() {
        HuoshanVideoCommentsHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarImage = null;
        target.nameText = null;
        target.praiseLayout = null;
        target.praiseText = null;
        target.contentLayout = null;
        target.contentText = null;
        target.replyLayout = null;
        target.replyText = null;
        target.replysButton = null;
    }
}
