/*
 * Shows a TradPlus native ad as a feed list row, with an optional "more" icon that opens a
 * negative-feedback dialog. setData casts the item and passes it to bindAd. bindAd first reads the
 * feedback callback from the payload and stores it in the reused FeedAdRender, then asks the ad to
 * draw itself into the container through that render. FeedAdRender inflates the card and attaches
 * the stored listener only while it builds the layout, so the listener has to be stored before
 * showAd runs. The dialog, bind and render methods first ask PatchProxy, and return early when a
 * patch handles the call.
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
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.TradPlusAd;
import net.torrilor.csdnplus.fragment.dialog.NegativeFeedbackDialogFragment;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.HolderTemplate;

/**
 * 信息流广告
 */
@NBSInstrumented
@HolderTemplate(customViewType = "AD_CARD_TYPE_FEED", dataClass = TradPlusAd.class, layout = R.layout.item_feed_ad_container)
public class AdFeedHolder extends TemplateViewHolder {

    /**
     * Payload map key whose value, if it is a NegativeFeedbackDialogFragment.f, becomes the
     * handler for the dialog's feedback clicks.
     */
    public static final String ON_FEED_CALLBACK_KEY = "ON_FEED_CALLBACK";
    /**
     * Passed to each PatchProxy.proxy call of the outer holder; the inner render keeps its own
     * field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Frame in the row layout that showAd fills with the inflated ad card.
     */
    private final FrameLayout container;
    /**
     * One render per holder, reused for every bind of this row.
     */
    private final FeedAdRender adRender;

    public AdFeedHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.fl_container);
        adRender = new FeedAdRender();
    }

    private void showNegativeFeedbackDialog(Object listener,View view) {
        // A patched call still reports the click to the tracking helpers before returning, as the
        // normal path does.
        if (PatchProxy.proxy(new Object[]{listener, view}, this, changeQuickRedirect, false, 5970, new Class[]{Object.class, View.class}, Void.TYPE).isSupported) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                // The second tracking call is wrapped so that any Throwable from it is swallowed
                // and cannot break the click.
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
            }
            return;
        }

        // The dialog text is taken from the title view registered in createAdLayoutView, so the
        // card must already be rendered; the click only comes from that card's icon.
        NegativeFeedbackDialogFragment negativeFeedbackDialogFragment = new NegativeFeedbackDialogFragment("FeedAd", "广告:" + adRender.getTitleView().getText().toString(), "", "", "", "", "", null, null);
        negativeFeedbackDialogFragment.setOnFeedbackClickListener((NegativeFeedbackDialogFragment.f) listener);
        // Casts the row's context to FragmentActivity, so the holder must be inflated from such an
        // activity or this throws ClassCastException.
        negativeFeedbackDialogFragment.show(((FragmentActivity) itemView.getContext()).getSupportFragmentManager(), "");
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {
        }

    }

    public void bindAd(TradPlusAd tradPlusAd, int position, Map<String, Object> payload) {
        if (PatchProxy.proxy(new Object[]{tradPlusAd, position, payload}, this, changeQuickRedirect, false, 5968, new Class[]{TradPlusAd.class, int.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }

        // The payload must not be null, as get is called on it directly.
        Object listener = payload.get(ON_FEED_CALLBACK_KEY);
        //设置负反馈监听
        if (listener instanceof NegativeFeedbackDialogFragment.f) {

            // The lambda captures this bind's listener; a listener set by an earlier bind stays in
            // place when a later payload carries none.
            adRender.setOnMoreClickListener(view -> showNegativeFeedbackDialog(listener,view));

        }

        if (tradPlusAd != null && tradPlusAd.ad != null) {
            // A null ad wrapper or null ad draws nothing, and the container is not cleared here.
            tradPlusAd.ad.showAd(container, adRender, "");
        }

    }


    @Override
    public void setData(Object data, int position, Map payload) {
        if (PatchProxy.proxy(new Object[]{data, position, payload}, this, changeQuickRedirect, false, 5969, new Class[]{Object.class, int.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Data of any other type throws ClassCastException; null passes through and bindAd skips
        // drawing.
        bindAd((TradPlusAd) data, position, payload);

    }

    /**
     * Non-static inner class, so it can reach the holder's itemView for a context when inflating.
     */
    public class FeedAdRender extends TPNativeAdRender {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Applied to the more icon only when createAdLayoutView builds the card.
         */
        private View.OnClickListener moreClickListener;

        @Override
        public ViewGroup createAdLayoutView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5971, new Class[0], ViewGroup.class);
            if (result.isSupported) {
                return (ViewGroup) result.result;
            }
            // Inflated with no parent, so the root's XML layout params are not resolved here; the
            // SDK places the view in the container.
            ViewGroup adLayoutView = (ViewGroup) ((LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_feed_ad, null);
            ImageView moreView = adLayoutView.findViewById(R.id.iv_more);
            // Without a stored listener the more icon keeps no click handler.
            if (moreClickListener != null) {
                moreView.setOnClickListener(moreClickListener);
            }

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

        /**
         * Only stores the listener; it takes effect the next time the card is created.
         */
        public void setOnMoreClickListener(View.OnClickListener clickListener) {
            this.moreClickListener = clickListener;
        }

    }
}
