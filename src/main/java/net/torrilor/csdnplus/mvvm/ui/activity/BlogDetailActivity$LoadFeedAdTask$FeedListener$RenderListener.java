/*
 * Completes the express path for a feed ad. When the SDK reports a finished render, it records the
 * ad's view on the activity and makes that view the only child of the header frame. Show, click
 * and render-failure callbacks do nothing, so a failed render leaves the frame as it was.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import net.torrilor.csdnplus.databinding.ActivityBlogDetailBinding;

import unnamed.Logger5;

public class BlogDetailActivity$LoadFeedAdTask$FeedListener$RenderListener implements MediationExpressRenderListener {
    public final BlogDetailActivity$LoadFeedAdTask$FeedListener feedListener;
    public final TTFeedAd feedAd;

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    public BlogDetailActivity$LoadFeedAdTask$FeedListener$RenderListener(BlogDetailActivity$LoadFeedAdTask$FeedListener feedListener, TTFeedAd tTFeedAd) {
        this.feedListener = feedListener;
        this.feedAd = tTFeedAd;
    }

    @Override
    public void onRenderFail(View view, String str, int i) {
    }

    @Override
    public void onRenderSuccess(View view, float f, float f2, boolean z) {
        Logger5.info("BlogDetailActivity", "====onRenderSuccess");
        // The view placed on screen comes from the ad itself, not from the view argument of this
        // callback.
        View ad = feedAd.getAdView();
        BlogDetailActivity.setRenderedAdView(feedListener.loadTask.activity, ad);
        ((ActivityBlogDetailBinding) BlogDetailActivity.bindingForRenderClear(feedListener.loadTask.activity)).headerFrame.removeAllViews();
        ((ActivityBlogDetailBinding) BlogDetailActivity.bindingForRenderAdd(feedListener.loadTask.activity)).headerFrame.addView(ad);
    }
}
