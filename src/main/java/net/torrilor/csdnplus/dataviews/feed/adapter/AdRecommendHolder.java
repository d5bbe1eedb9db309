/*
 * Shows a TradPlus native ad as a blog recommendation row. setData casts the item and passes it to
 * bindAd, which asks the ad to draw itself into the container through the holder's
 * RecommendAdRender. The render inflates the recommend ad layout and registers its title, icon,
 * call-to-action, image and ad-choice views with the SDK. It has no more icon or feedback
 * callback, and the payload is not read.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.TradPlusAd;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.HolderTemplate;

/**
 * 频道博客推荐广告
 */
@HolderTemplate(customViewType = "AD_CARD_TYPE_BLOG_RECOMMEND", dataClass = TradPlusAd.class, layout = R.layout.item_recommend_ad_container)
public class AdRecommendHolder extends TemplateViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FrameLayout container;
    /**
     * One render per holder, reused for every bind of this row.
     */
    private final RecommendAdRender adRender;

    public AdRecommendHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.fl_container);
        adRender = new RecommendAdRender();
    }

    public void bindAd(TradPlusAd tradPlusAd, int position, Map<String, Object> payload) {
        if (PatchProxy.proxy(new Object[]{tradPlusAd, position, payload}, this, changeQuickRedirect, false, 5972, new Class[]{TradPlusAd.class, int.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null ad wrapper or null ad draws nothing, and the container is not cleared here.
        if (tradPlusAd != null && tradPlusAd.ad != null) {
            tradPlusAd.ad.showAd(container, adRender, "");
        }
    }


    @Override
    public void setData(Object data, int position, Map payload) {
        if (PatchProxy.proxy(new Object[]{data, position, payload}, this, changeQuickRedirect, false, 5973, new Class[]{Object.class, int.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Data of any other type throws ClassCastException; null passes through and bindAd skips
        // drawing.
        bindAd((TradPlusAd) data, position, payload);
    }

    /**
     * Inner class so it can use the holder's itemView for a context when inflating.
     */
    public class RecommendAdRender extends TPNativeAdRender {

        /**
         * Instance field, unlike the static field of the outer holder, and is passed to this
         * render's PatchProxy call.
         */
        public ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only the enclosing holder creates renders.
         */
        private RecommendAdRender() {
        }

        @Override
        public ViewGroup createAdLayoutView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5974, new Class[0], ViewGroup.class);
            if (result.isSupported) {
                return (ViewGroup) result.result;
            }
            // Inflated with no parent, so the root's XML layout params are not resolved here; the
            // SDK places the view in the container.
            ViewGroup adLayoutView = (ViewGroup) ((LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_blog_recommend_ad, null);

            setTitleView((TextView) adLayoutView.findViewById(R.id.tv_title), true);
            setIconView((ImageView) adLayoutView.findViewById(R.id.iv_avatar), true);
            setCallToActionView((TextView) adLayoutView.findViewById(R.id.tv_desc), true);
            setImageView((ImageView) adLayoutView.findViewById(R.id.iv_pic), true);
            setAdChoicesContainer((FrameLayout) adLayoutView.findViewById(R.id.fl_choices_container), false);
            setAdChoiceView((ImageView) adLayoutView.findViewById(R.id.iv_ad_choice), true);
            // Registers the whole card root as a click view for the ad.
            getClickViews().add(adLayoutView);
            return adLayoutView;
        }

    }
}
