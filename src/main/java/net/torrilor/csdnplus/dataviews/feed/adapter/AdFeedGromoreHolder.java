/*
 * Binds one mediated native feed ad into a card and takes one of two paths, chosen by whether the
 * ad's mediation manager reports express rendering. In the express path both layouts start hidden,
 * and the render callback later moves the SDK's rendered view into the template frame and shows
 * it. Otherwise the holder shows its custom layout, fills in the title, source, icon, image or
 * video slot and call-to-action label itself, then registers those views with the SDK along with a
 * view binder. The dislike callback, view registration and the feedback dialog cast itemView's
 * context to Activity or FragmentActivity.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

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
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.GromoreFeedAd;
import net.torrilor.csdnplus.fragment.dialog.NegativeFeedbackDialogFragment;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.Logger5;
import unnamed.LayoutBinding;

@LayoutBinding(customViewType = "AD_CARD_TYPE_FEED_GROMORE", layout = R.layout.item_feed_ad_gromore, dataClass = GromoreFeedAd.class)
public class AdFeedGromoreHolder extends TemplateViewHolder<GromoreFeedAd> {
    /**
     * Key in setData's extras map that should carry a
     * NegativeFeedbackDialogFragment.FeedbackClickListener; without it the more button opens no
     * dialog.
     */
    public static final String FEED_CALLBACK_KEY = "ON_FEED_CALLBACK";
    public final FrameLayout container;

    public AdFeedGromoreHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.fl_container);
    }

    /**
     * Static entry to the private detach helper, for code that holds a holder instance and a view
     * to free.
     */
    public static void detachView(AdFeedGromoreHolder obj, View view) {
        obj.removeFromParent(view);
    }

    /**
     * A view can have only one parent, and addView throws IllegalStateException if it still has
     * one, so this detaches it first; a null view or a parent that is not a ViewGroup is left as
     * it is.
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
    public void setData(GromoreFeedAd ad, int position, Map<String, Object> mapArgs) {
        // If the wrapper, its ad or the mediation manager is missing, the method returns without
        // touching any view, so a recycled card keeps what it showed before.
        if (ad == null || ad.ad == null || ad.ad.getMediationManager() == null) {
            return;
        }

        MediationNativeManager manager = ad.ad.getMediationManager();
        if (manager == null) {
            return;
        }

        LinearLayout customLayout = itemView.findViewById(R.id.ll_custom);
        LinearLayout templateLayout = itemView.findViewById(R.id.ll_template_container);

        ad.ad.setDislikeCallback((Activity) itemView.getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Only a non-enforced selection hides the template area; when enforce is true this
                // callback leaves the views unchanged.
                if (!enforce) {
                    templateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        // The template area is hidden here until rendering succeeds and makes it visible.
        if (manager.isExpress()) {
            customLayout.setVisibility(View.GONE);
            templateLayout.setVisibility(View.GONE);
            FrameLayout frameTemplate = itemView.findViewById(R.id.fl_template_container);
            ad.ad.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdShow() {
                    Logger5.log("AdFeedGromoreHolder", "====onAdShow");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height,boolean isExpress) {
                    Logger5.log("AdFeedGromoreHolder", "====onRenderSuccess");
                    // The wrapper's ad may be cleared by the time rendering finishes, and then
                    // nothing is shown.
                    if (ad.ad == null) {
                        return;
                    }
                    templateLayout.setVisibility(View.VISIBLE);
                    View adView = ad.ad.getAdView();
                    // The rendered view may still be attached somewhere else, so it is detached
                    // first; removeAllViews then clears any earlier ad, leaving only this one in
                    // the frame.
                    removeFromParent(adView);
                    frameTemplate.removeAllViews();
                    frameTemplate.addView(adView);
                }
            });
            // The render listener is set before render is called so that the result callbacks
            // reach it.
            ad.ad.render();

        } else {
            customLayout.setVisibility(View.VISIBLE);
            templateLayout.setVisibility(View.GONE);

            ImageView ivMore = itemView.findViewById(R.id.iv_more);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            ImageView ivAvatar = itemView.findViewById(R.id.iv_avatar);
            TextView tvDesc = itemView.findViewById(R.id.tv_desc);
            ImageView ivPic = itemView.findViewById(R.id.iv_pic);
            FrameLayout flVideo = itemView.findViewById(R.id.fl_video);
            // The binder tells the SDK which view IDs in this layout hold the title, source, main
            // image, media view, logo, call-to-action and icon.
            MediationViewBinder binder = new MediationViewBinder.Builder(R.layout.item_feed_ad_gromore)
                .titleId(R.id.tv_title).sourceId(R.id.tv_name).mainImageId(R.id.iv_pic).mediaViewIdId(R.id.fl_video)
                .logoLayoutId(R.id.rl_ad_logo).callToActionId(R.id.tv_desc).iconImageId(R.id.iv_avatar).build();

            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read from the extras when the click happens; if the key is
                    // absent or holds another type, no dialog opens, but the click is still
                    // reported to the tracking helper.
                    Object objFeedCallback = mapArgs.get(FEED_CALLBACK_KEY);
                    if (objFeedCallback instanceof NegativeFeedbackDialogFragment.FeedbackClickListener) {
                        NegativeFeedbackDialogFragment fragment = new NegativeFeedbackDialogFragment("FeedAd", "广告:" + ad.ad.getTitle(), "", "","", "", "", null,null);
                        fragment.setOnFeedbackClickListener((NegativeFeedbackDialogFragment.FeedbackClickListener) objFeedCallback);
                        fragment.show(((FragmentActivity)itemView.getContext()).getSupportFragmentManager(), "");
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });

            // Image mode picks between the image and video slots; for image ads only the first
            // entry of the image list is loaded, and a null or empty list leaves the image view
            // unchanged.
            if (ad.ad.getImageMode() != 15 && ad.ad.getImageMode() != 5){
                //非视频广告
                ivPic.setVisibility(View.VISIBLE);
                flVideo.setVisibility(View.GONE);
                if (ad.ad.getImageList() != null && ad.ad.getImageList().size() > 0) {
                    Glide.with(itemView.getContext()).load(ad.ad.getImageList().get(0).getImageUrl()).into(ivPic);
                }
            } else {
                //视频广告
                ivPic.setVisibility(View.GONE);
                flVideo.setVisibility(View.VISIBLE);
            }

            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(container);
            clickViewList.add(tvName);
            clickViewList.add(tvTitle);
            clickViewList.add(ivAvatar);
            clickViewList.add(ivPic);

            List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(tvDesc);

            // The container, the click views and the creative views go to the SDK together with
            // the binder; the interaction listener's callbacks are empty, so this code does
            // nothing on clicks or impressions.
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
            // If the source is missing, a fixed label is used, so the name line is never blank.
            tvName.setText(TextUtils.isEmpty(ad.ad.getSource()) ? "广告" : ad.ad.getSource());
            String icon = null;
            if (ad.ad.getIcon() != null) {
                icon = ad.ad.getIcon().getImageUrl();
            }
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(itemView.getContext()).load(icon).into(ivAvatar);
            }

            // The interaction type picks the call-to-action text: types 2 and 3, and type 4, show
            // the ad's button text and each has its own fallback when that text is empty; type 5
            // always shows a fixed label, and any other type hides the view.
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
