/*
 * Reacts to the user picking a reason in the feed ad's dislike menu by hiding the header frame
 * that holds the ad. Showing or cancelling the menu does nothing. The activity is reached through
 * the owning feed listener's load task.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import net.torrilor.csdnplus.databinding.ActivityBlogDetailBinding;

public class BlogDetailActivity$LoadFeedAdTask$FeedListener$DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final BlogDetailActivity$LoadFeedAdTask$FeedListener feedListener;

    @Override
    public void onShow() {
    }

    @Override
    public void onCancel() {
    }

    public BlogDetailActivity$LoadFeedAdTask$FeedListener$DislikeCallback(BlogDetailActivity$LoadFeedAdTask$FeedListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // When enforce is true the frame is left visible; only a false value hides it, with GONE
        // so it takes no layout space.
        if (!enforce) {
            ((ActivityBlogDetailBinding) BlogDetailActivity.bindingForDislike(feedListener.loadTask.activity)).headerFrame.setVisibility(View.GONE);
        }
    }
}
