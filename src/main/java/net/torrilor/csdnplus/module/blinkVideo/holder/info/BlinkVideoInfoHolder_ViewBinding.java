/*
 * Connects a BlinkVideoInfoHolder to the views of its layout and later releases them. The
 * constructor writes twelve view references into the holder. Each is found in the given root view
 * by resource id and expected class, with a field description passed along. unbind() nulls the
 * same twelve fields and drops the holder link, so a second unbind() throws.
 */
package net.torrilor.csdnplus.module.blinkVideo.holder.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class BlinkVideoInfoHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(). Its null state is what marks the
     * bindings as already cleared.
     */
    public BlinkVideoInfoHolder holder;

    @UiThread
    public BlinkVideoInfoHolder_ViewBinding(BlinkVideoInfoHolder blinkVideoInfoHolder, View view) {
        // Stored first so unbind() can later reach the holder whose fields are filled below.
        this.holder = blinkVideoInfoHolder;
        // The holder's fields are assigned directly from this class, so they must not be private.
        // The holder must not read them before this constructor has run.
        blinkVideoInfoHolder.infoLayout = ViewFinder.find(view, R.id.layout_blink_video_info, "field 'infoLayout'", RelativeLayout.class);
        blinkVideoInfoHolder.nickText = ViewFinder.find(view, R.id.tv_blink_video_info_nick, "field 'nickText'", TextView.class);
        blinkVideoInfoHolder.descText = ViewFinder.find(view, R.id.tv_blink_video_info_desc, "field 'descText'", CSDNTextView.class);
        blinkVideoInfoHolder.avatarImage = ViewFinder.find(view, R.id.iv_blink_video_info_avatar, "field 'avatarImage'", CircleImageView.class);
        blinkVideoInfoHolder.focusButton = ViewFinder.find(view, R.id.iv_blink_video_info_follow, "field 'focusButton'", ImageView.class);
        blinkVideoInfoHolder.focusAnimationImage = ViewFinder.find(view, R.id.iv_blink_video_info_followed, "field 'focusAnimationImage'", ImageView.class);
        blinkVideoInfoHolder.praiseLayout = ViewFinder.find(view, R.id.layout_blink_video_praise, "field 'praiseLayout'", LinearLayout.class);
        blinkVideoInfoHolder.praiseImage = ViewFinder.find(view, R.id.iv_blink_video_praise, "field 'praiseImage'", ImageView.class);
        blinkVideoInfoHolder.praiseText = ViewFinder.find(view, R.id.tv_blink_video_praise, "field 'praiseText'", TextView.class);
        blinkVideoInfoHolder.commentLayout = ViewFinder.find(view, R.id.layout_blink_video_comment, "field 'commentLayout'", LinearLayout.class);
        blinkVideoInfoHolder.commentText = ViewFinder.find(view, R.id.tv_blink_video_comment, "field 'commentText'", TextView.class);
        blinkVideoInfoHolder.shareLayout = ViewFinder.find(view, R.id.layout_blink_video_share, "field 'shareLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlinkVideoInfoHolder blinkVideoInfoHolder = this.holder;
        if (blinkVideoInfoHolder != null) {
            // Cleared before the fields so that any later unbind() takes the throwing branch
            // instead of nulling again.
            this.holder = null;
            blinkVideoInfoHolder.infoLayout = null;
            blinkVideoInfoHolder.nickText = null;
            blinkVideoInfoHolder.descText = null;
            blinkVideoInfoHolder.avatarImage = null;
            blinkVideoInfoHolder.focusButton = null;
            blinkVideoInfoHolder.focusAnimationImage = null;
            blinkVideoInfoHolder.praiseLayout = null;
            blinkVideoInfoHolder.praiseImage = null;
            blinkVideoInfoHolder.praiseText = null;
            blinkVideoInfoHolder.commentLayout = null;
            blinkVideoInfoHolder.commentText = null;
            blinkVideoInfoHolder.shareLayout = null;
            return;
        }
        // Reached only when holder is already null, that is on the second and later unbind()
        // calls.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
