/*
 * Wraps one loaded UMNNativeAdBean as a mediation express native ad. The loader builds it with the
 * bean and a parsed eCPM. render creates a fresh UMNNativeAdView, wires UMN click, close and
 * exposure events to mediation callbacks, renders and registers the bean into that view, and then
 * reports render success. getExpressView returns the container view.
 */
package com.zaltelio.network.custom.gm;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeAdView;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

/**
 * 穿山甲自定义渲染Adapter
 */
public class UMNCustomGmNativeExpressAd extends MediationCustomNativeAd {
    public static final String TAG = "----" + UMNCustomGmNativeExpressAd.class.getSimpleName();

    private Context context;

    private UMNNativeAdView adContainer;

    private UMNNativeAdBean umnNativeAdBean;

    /**
     * ecpm becomes the bidding price only when the base class reports client bidding and the value
     * is above zero. A 0 from a missing or unparsable eCPM leaves no price set.
     */
    public UMNCustomGmNativeExpressAd(Context context, UMNNativeAdBean umnNativeAdBean, double ecpm) {
        this.umnNativeAdBean = umnNativeAdBean;
        this.context = context;
        setExpressAd(true);

        if (isClientBidding() && ecpm > 0) {
            setBiddingPrice(ecpm);
        }
    }

    @Override
    public View getExpressView() {
        // Creates a view lazily if render has not run yet. Otherwise it returns the view that
        // render built.
        if (adContainer != null) {
            return adContainer;
        } else {
            adContainer = new UMNNativeAdView(context);
        }
        return adContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bean is released through its destory method, and the view itself is left alone.
        if (umnNativeAdBean != null) {
            umnNativeAdBean.destory();
        }
    }

    @Override
    public void render() {
        // Each render replaces any earlier container, including one that getExpressView created.
        adContainer = new UMNNativeAdView(context);
        //设置广告事件监听
        if (umnNativeAdBean != null) {
            umnNativeAdBean.setNativeEventListener(new UMNNativeEventListener() {
                @Override
                public void onAdClicked() {
                    callAdClick();
                }

                @Override
                public void onAdClose() {
                    // A UMN close is passed to mediation as a dislike selection with the fixed
                    // value -1 and a message.
                    callDislikeSelected(-1, "信息流模板dislike接口无关闭原因");

                }

                @Override
                public void onAdExposure() {
                    callAdShow();
                }
            });
        }
        UMNNativeExtraInfo umnNativeExtraInfo = new UMNNativeExtraInfo();
        umnNativeAdBean.renderView(adContainer, null);
        umnNativeAdBean.register(adContainer, umnNativeExtraInfo);
        callRenderSuccess((float) -1.0, (float) -2.0);

    }
}
