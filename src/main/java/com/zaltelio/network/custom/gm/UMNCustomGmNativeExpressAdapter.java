/*
 * Loads UMN native ads for mediation express slots and returns each one as a
 * UMNCustomGmNativeExpressAd. load rejects native requests at once, converts the slot's accepted
 * size to pixels and starts a UMNNativeAd. On load, the listener checks that the bean is express,
 * parses the eCPM into a price, wraps the bean and reports a one-element list. A UMN error becomes
 * a load failure with code -2.
 */
package com.zaltelio.network.custom.gm;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.zaltelio.adtype.nativead.api.UMNNativeAd;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.core.api.UMNError;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲自定义渲染Adapter
 */
public class UMNCustomGmNativeExpressAdapter extends MediationCustomNativeLoader {
    private static final String TAG = "-----" + UMNCustomGmNativeExpressAdapter.class.getSimpleName();

    private UMNNativeAd umnNativeAd;

    /**
     * Converts dp to pixels using the system display density, rounded to nearest. At density 2.75,
     * 33 dp gives 90.75 + 0.5 = 91.25, which is cast to 91.
     */
    public static int dip2px(int i) {
        return (int) ((i * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        // isNativeAd() comes from the base class. When it is true the load fails with -2 before
        // anything is sent to UMN.
        if (isNativeAd()) {
            //非渲染 不处理
            callLoadFail(-2, "渲染方式不一致");
            return;
        }
        // The accepted width and height are treated as dp and truncated to int before conversion,
        // so 320.9 becomes 320 dp.
        UMNNativeParams params = new UMNNativeParams.Builder()
                .setWidth(dip2px((int) adSlot.getExpressViewAcceptedWidth()))
                .setHeight(dip2px((int) adSlot.getExpressViewAcceptedHeight()))
                .setSlotId(serviceConfig.getADNNetworkSlotId())
                .setAdStyle(2)
                .build();
        umnNativeAd = new UMNNativeAd(context, params, new UMNNativeListener() {
            @Override
            public void onError(UMNError error) {
                callLoadFail(-2, error.getDesc());

            }

            @Override
            public void onLoaded(UMNNativeAdBean nativeAdBean) {
                if (nativeAdBean.isNativeExpress()) {
                    double price = 0;
                    try {
                        // price stays 0 when the eCPM string is empty or not a number, or when
                        // getEcpmInfo() is null, because the NullPointerException is caught here.
                        if (!TextUtils.isEmpty(umnNativeAd.getEcpmInfo().getEcpm())) {
                            price = Double.parseDouble(umnNativeAd.getEcpmInfo().getEcpm());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The wrapper's constructor ignores a price of 0, so such ads carry no bidding
                    // price.
                    UMNCustomGmNativeExpressAd umnCustomGmNativeExpressAd =
                            new UMNCustomGmNativeExpressAd(context, nativeAdBean, price);
                    List<MediationCustomNativeAd> nativeAdList = new ArrayList<>();
                    nativeAdList.add(umnCustomGmNativeExpressAd);
                    callLoadSuccess(nativeAdList);
                } else {
                    // A non-express bean fails with -1, which differs from the -2 used for native
                    // requests and for UMN errors.
                    callLoadFail(-1, "渲染方式不一致");
                }

            }
        });

        umnNativeAd.loadAd();


    }

}
