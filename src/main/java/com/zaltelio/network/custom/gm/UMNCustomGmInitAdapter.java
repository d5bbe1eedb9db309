/*
 * Connects the mediation SDK's custom-network init step to the UMN SDK. initializeADN builds a
 * UMNAdConfig from the app ID in the mediation's init config plus a privacy config that returns
 * fixed values. It initializes UMNAdManager with the host context and then reports success. The
 * base-class isInit() guard makes later calls do nothing. getNetworkSdkVersion reports the UMN SDK
 * version to mediation.
 */
package com.zaltelio.network.custom.gm;

import android.content.Context;
import android.location.Location;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.api.UMNAdManager;
import com.zaltelio.core.api.UMNPrivacyConfig;

import java.util.List;
import java.util.Map;

/**
 *  穿山甲自定义初始化Adapter
 */
public class UMNCustomGmInitAdapter extends MediationCustomInitLoader {

    /**
     * Mediation reads this to know which UMN SDK version backs the adapter; the string comes
     * directly from UMNAdManager.
     */
    @Override
    public String getNetworkSdkVersion() {
        return UMNAdManager.getSdkVersion();
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig adnConfig, Map<String, Object> customExtra) {
        // isInit() comes from the base class. When it is already true the whole body is skipped,
        // so neither the UMN init nor callInitSuccess runs a second time.
        if (!isInit()) {
            // The app ID is taken as-is from the mediation's init config for this network.
            UMNAdConfig umnAdConfig = new UMNAdConfig.Builder()
                    .setAppId(adnConfig.getAppId())
                    .setPrivacyConfig(new UMNPrivacyConfig() {
                        @Override
                        public boolean appList() {
                            return false;
                        }

                        @Override
                        public String getA() {
                            return super.getA();
                        }

                        @Override
                        public List<String> getAppList() {
                            return super.getAppList();
                        }

                        @Override
                        public String getDevImei() {
                            return super.getDevImei();
                        }

                        // getLocation supplies null, which matches isCanUseLocation returning
                        // false below.
                        @Override
                        public Location getLocation() {
                            return null;
                        }

                        @Override
                        public String getMacAddress() {
                            return super.getMacAddress();
                        }

                        @Override
                        public String getO() {
                            return super.getO();
                        }

                        // isA and isO are fixed to true and isW to false, whatever the device
                        // state.
                        @Override
                        public boolean isA() {
                            return true;
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return false;
                        }

                        // The can-use flags for MAC address, phone state and external writes all
                        // return false, while getMacAddress still falls through to the superclass.
                        @Override
                        public boolean isCanUseMacAddress() {
                            return false;
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return false;
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            return false;
                        }

                        @Override
                        public boolean isLimitPersonalAds() {
                            return super.isLimitPersonalAds();
                        }

                        @Override
                        public boolean isO() {
                            return true;
                        }

                        @Override
                        public boolean isProgrammaticRecommend() {
                            return super.isProgrammaticRecommend();
                        }

                        @Override
                        public boolean isW() {
                            return false;
                        }
                    })
                    .setDebug(true)
                    .build();
            // The UMN SDK is initialized with the host context and this config, and success is
            // reported to the mediation.
            UMNAdManager.getInstance().init(context, umnAdConfig);
            callInitSuccess();
        }
    }

}
