/*
 * Requests one muted feed ad from the ad SDK. The ad is for either the blog header frame (inFrame
 * true) or the list placement (inFrame false). The request is sized to the screen width, and its
 * result goes to a FeedListener built around this task.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import net.torrilor.csdnplus.mvvm.viewmodel.BlogDetailViewModel;

import unnamed.AdSdkManager;
import unnamed.DensityUtils4;

public class BlogDetailActivity$LoadFeedAdTask implements Runnable {
    public final BlogDetailActivity activity;
    public final boolean inFrame;

    @Override
    public void run() {
        // For the frame, hasBlogPermission must be true. For the list, hasVipPermission must be
        // true. For example, inFrame=false passes the first check and is then decided by
        // hasVipPermission alone.
        if (!inFrame || ((BlogDetailViewModel) BlogDetailActivity.viewModelForFrameAd(activity)).hasBlogPermission) {
            if (inFrame || ((BlogDetailViewModel) BlogDetailActivity.viewModelForListAd(activity)).hasVipPermission) {
                // If SDK init has not succeeded, the request is skipped with no retry here.
                if (AdSdkManager.initSuccess) {
                    // The list placement subtracts a 16dp margin from both widths. For example, a
                    // 1080px screen at 3x density gives 1080 - 48 = 1032px for images and 360 - 16
                    // = 344dp for express views. The frame uses the full width.
                    AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID").setAdCount(1).setImageAcceptedSize((DensityUtils4.getScreenWidth(activity) - DensityUtils4.dpToPx(inFrame ? 0 : 16)), 0).setExpressViewAcceptedSize((float) (DensityUtils4.pxToDp((float) DensityUtils4.getScreenWidth(activity)) - (inFrame ? 0 : 16)), 0.0f).setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).setVolume(0.0f).build()).build();
                    // Passing this task lets the listener read inFrame and the activity when the
                    // result arrives.
                    TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(adSlot, new BlogDetailActivity$LoadFeedAdTask$FeedListener(this));
                }
            }
        }
    }

    public BlogDetailActivity$LoadFeedAdTask(BlogDetailActivity activity, boolean inFrame) {
        this.activity = activity;
        this.inFrame = inFrame;
    }
}
