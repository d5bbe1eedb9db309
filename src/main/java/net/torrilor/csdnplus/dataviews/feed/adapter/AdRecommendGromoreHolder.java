/*
 * Binds one mediated native ad into a blog recommendation card along the same two paths as the
 * feed ad holder. Express ads are rendered by the SDK and placed in the template frame; the rest
 * fill the holder's own views and register them for interaction. Here the divider line is shown
 * and hidden together with the template frame, and image loads are skipped once the host Activity
 * is finishing or destroyed. This card has no more button and no feedback dialog.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.GromoreFeedAd;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.Logger5;
import unnamed.LayoutBinding;

@LayoutBinding(customViewType = "AD_CARD_TYPE_BLOG_RECOMMEND_GROMORE", layout = R.layout.item_blog_recommend_ad_gromore, dataClass = GromoreFeedAd.class)
public class AdRecommendGromoreHolder extends TemplateViewHolder<GromoreFeedAd> {

    /**
     * Found once in the constructor, but setData looks the same view up again into a local
     * variable with the same name that hides this field.
     */
    public final FrameLayout container;
    public AdRecommendGromoreHolder(@NonNull View itemView) {
        super(itemView);
        this.container = itemView.findViewById(R.id.fl_container);
    }

    public static void detachView(AdRecommendGromoreHolder obj, View view) {
        obj.removeFromParent(view);
    }

    /**
     * Detaches a view before it goes into another parent, since addView throws
     * IllegalStateException for a view that already has one; a null view or a parent that is not a
     * ViewGroup is left alone.
     */
    private void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
    }

    @Override
    public void setData(GromoreFeedAd ad, int position, Map<String, Object> extras) {
        // Returns without touching any view when the ad or its mediation manager is missing, so a
        // recycled card keeps its previous content.
        if (ad == null || ad.ad == null || ad.ad.getMediationManager() == null) {
            return;
        }

        MediationNativeManager manager = ad.ad.getMediationManager();
        if (manager == null) {
            return;
        }

        FrameLayout container = itemView.findViewById(R.id.fl_container);
        FrameLayout templateFrame = itemView.findViewById(R.id.fl_template_container);
        View divider = itemView.findViewById(R.id.line);

        // The cast requires the item view to have been inflated with an Activity context.
        ad.ad.setDislikeCallback((Activity) itemView.getContext(),new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A non-enforced dislike hides both the rendered ad and the divider line; an
                // enforced one changes nothing here.
                if (!enforce) {
                    divider.setVisibility(View.GONE);
                    templateFrame.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
            }
        });

        if (manager.isExpress()) {
            // Only the custom container is hidden here; the template frame and divider keep their
            // current visibility until onRenderSuccess shows them.
            container.setVisibility(View.GONE);
            ad.ad.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    Logger5.log("AdFeedGromoreHolder", "====onRenderSuccess");
                    // If the wrapper's ad was cleared before rendering finished, the card is left
                    // as it is.
                    if (ad.ad == null) {
                        return;
                    }
                    templateFrame.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    View adView = ad.ad.getAdView();
                    // The rendered view is detached from any earlier parent and the frame is
                    // cleared, so this ad is the frame's only child.
                    removeFromParent(adView);
                    templateFrame.removeAllViews();
                    templateFrame.addView(adView);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdShow() {

                }
            });
            // The listener is set before render so that the render results reach it.
            ad.ad.render();
        } else {
            container.setVisibility(View.VISIBLE);
            templateFrame.setVisibility(View.GONE);

            TextView tvName = itemView.findViewById(R.id.tv_name);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            ImageView ivAvatar = itemView.findViewById(R.id.iv_avatar);
            TextView tvDesc = itemView.findViewById(R.id.tv_desc);
            ImageView ivPic = itemView.findViewById(R.id.iv_pic);
            FrameLayout flVideo = itemView.findViewById(R.id.fl_video);
            // Maps this layout's view IDs to the title, source, main image, media, logo,
            // call-to-action and icon the SDK places or tracks.
            MediationViewBinder binder = new MediationViewBinder.Builder(R.layout.item_blog_recommend_ad_gromore)
                    .titleId(R.id.tv_title).sourceId(R.id.tv_name).mainImageId(R.id.iv_pic).mediaViewIdId(R.id.fl_video)
                    .logoLayoutId(R.id.rl_ad_logo).callToActionId(R.id.tv_desc).iconImageId(R.id.iv_avatar).build();

            if (ad.ad.getImageMode() != 15 && ad.ad.getImageMode() != 5) {
                //非视频广告
                ivPic.setVisibility(View.VISIBLE);
                flVideo.setVisibility(View.GONE);
                // Glide.with throws for a destroyed Activity, so the load only starts while the
                // context is a live Activity; otherwise the image view keeps its earlier content.
                if (ad.ad.getImageList() != null && ad.ad.getImageList().size() > 0 && itemView.getContext() instanceof Activity && !((Activity) itemView.getContext()).isFinishing() && !((Activity) itemView.getContext()).isDestroyed()) {
                    Glide.with(itemView.getContext()).load(ad.ad.getImageList().get(0).getImageUrl()).into(ivPic);
                }
            } else {
                //视频广告
                ivPic.setVisibility(View.GONE);
                flVideo.setVisibility(View.VISIBLE);
            }

            // Unlike the feed holder, this list also includes the video frame; the creative list
            // holds only the call-to-action label.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(container);
            clickViewList.add(tvName);
            clickViewList.add(tvTitle);
            clickViewList.add(ivAvatar);
            clickViewList.add(ivPic);
            clickViewList.add(flVideo);

            List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(tvDesc);

            ad.ad.registerViewForInteraction((Activity) itemView.getContext(), container, clickViewList, creativeViewList, null, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdShow(TTNativeAd ad) {

                }
            }, binder);

            tvTitle.setText(ad.ad.getTitle());
            // A separator is appended to the source, and a missing source falls back to a fixed
            // label with the same separator, e.g. source "X" shows "X · ".
            tvName.setText(TextUtils.isEmpty(ad.ad.getSource()) ? "广告 · " : ad.ad.getSource() + " · ");
            String icon = null;
            if (ad.ad.getIcon() != null) {
                icon = ad.ad.getIcon().getImageUrl();
            }
            if (!TextUtils.isEmpty(icon)) {
                // Uses the same live-Activity guard as the main image; a null icon, an empty URL
                // or a dead Activity leaves the avatar unchanged.
                if (itemView.getContext() instanceof Activity && !((Activity) itemView.getContext()).isFinishing() && !((Activity) itemView.getContext()).isDestroyed()) {
                    Glide.with(itemView.getContext()).load(icon).into(ivAvatar);
                }
            }

            // Types 2 and 3, and type 4, show the ad's button text, each with its own fallback
            // when that text is empty; type 5 shows a fixed label, and any other type hides the
            // call-to-action view.
            switch (ad.ad.getInteractionType()) {
                case 2:
                case 3: {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(TextUtils.isEmpty(ad.ad.getButtonText()) ? "查看详情" : ad.ad.getButtonText());
                    break;
                }
                case 4: {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(TextUtils.isEmpty(ad.ad.getButtonText()) ? "立即下载" : ad.ad.getButtonText());
                    break;
                }
                case 5: {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText("立即拨打");
                    break;
                }
                default:
                    tvDesc.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
