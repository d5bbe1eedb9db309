/*
 * Receives the result of a feed ad request and decides where the ad goes based on the load task's
 * inFrame flag. For the header frame, it registers a dislike callback on the first ad. An express
 * ad is then rendered, and RenderListener inserts it. A native ad is instead inflated into a
 * recommend-ad layout, bound by AdRecommendGromoreHolder, and put into the header frame directly.
 * For the list placement, the first ad is wrapped and handed to the view model. Errors and empty
 * results are only logged.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.GromoreFeedAd;
import net.torrilor.csdnplus.databinding.ActivityBlogDetailBinding;
import net.torrilor.csdnplus.dataviews.feed.adapter.AdRecommendGromoreHolder;
import net.torrilor.csdnplus.mvvm.viewmodel.BlogDetailViewModel;

import unnamed.Logger5;

public class BlogDetailActivity$LoadFeedAdTask$FeedListener implements TTAdNative.FeedAdListener {
    public final BlogDetailActivity$LoadFeedAdTask loadTask;

    public BlogDetailActivity$LoadFeedAdTask$FeedListener(BlogDetailActivity$LoadFeedAdTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onError(int code, String msg) {
        // A failed request is only logged; nothing is retried and the header frame is not changed.
        Logger5.info("BlogDetailV2Activity", "feed load fail, errCode: " + code + ", errMsg: " + msg);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // A null or empty list ends here with just a log line.
        if (list == null || list.size() <= 0) {
            Logger5.info("BlogDetailV2Activity", "feed load success, but list is null");
        } else if (loadTask.inFrame) {
            Logger5.info("BlogDetailV2Activity", "feed load success");
            // Only the first ad is used; the slot asks for one ad, and any extra entries are
            // ignored.
            TTFeedAd ad = list.get(0);
            // A null ad or a missing mediation manager returns quietly, logging the same message
            // as a success.
            if (ad == null) {
                Logger5.info("BlogDetailV2Activity", "feed load success");
                return;
            }
            MediationNativeManager manager = ad.getMediationManager();
            if (manager == null) {
                Logger5.info("BlogDetailV2Activity", "feed load success");
                return;
            }
            // The dislike callback is set before either rendering path, so both express and native
            // ads can be hidden by a dislike.
            ad.setDislikeCallback(loadTask.activity, new BlogDetailActivity$LoadFeedAdTask$FeedListener$DislikeCallback(this));
            if (manager.isExpress()) {
                ad.setExpressRenderListener(new BlogDetailActivity$LoadFeedAdTask$FeedListener$RenderListener(this, ad));
                ad.render();
            } else {
                View blogAdView = LayoutInflater.from(loadTask.activity).inflate(R.layout.item_blog_recommend_ad_gromore, null);
                // INVISIBLE hides the divider but keeps its space in the layout.
                blogAdView.findViewById(R.id.line).setVisibility(View.INVISIBLE);
                new AdRecommendGromoreHolder(blogAdView).setData(new GromoreFeedAd(ad), 0, null);
                ((ActivityBlogDetailBinding) BlogDetailActivity.bindingForNativeClear(loadTask.activity)).headerFrame.removeAllViews();
                ((ActivityBlogDetailBinding) BlogDetailActivity.bindingForNativeAdd(loadTask.activity)).headerFrame.addView(blogAdView);
            }
        } else {
            // In the list case no dislike callback or rendering is set up here; the wrapped first
            // ad is handed to the view model.
            Logger5.info("BlogDetailV2Activity", "feed load success");
            ((BlogDetailViewModel) BlogDetailActivity.viewModelForLoadedAd(loadTask.activity)).onGromoreAdLoaded(new GromoreFeedAd(list.get(0)));
        }
    }
}
