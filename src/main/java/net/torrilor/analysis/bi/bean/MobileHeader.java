/*
 * Captures app version, OS and device fields from Build and helper utilities when created.
 * connectionType is read in the constructor from AnalyzeInit.AnalyzeContext, so it reflects the
 * network state at that moment.
 */
package net.torrilor.analysis.bi.bean;

import android.os.Build;

import net.torrilor.analysis.init.AnalyzeInit;
import net.torrilor.analysis.utils.AnalysisNetUtils;
import net.torrilor.analysis.utils.AnalysisUtils;

/**
 * desc   : 事件头部字段
 */
public class MobileHeader {
    public String appMarketingVersion = AnalysisUtils.getVersionName(); //app的营销版本，比如9.8.8
    public String appVersion = AnalysisUtils.getVersionName(); //app的版本号  ，如9.8.8
    public String appState = "ACTIVE";
    public String osName = "Android"; //iOS或Android
    public String osVersion = Build.VERSION.RELEASE;
    public String deviceBrand = Build.BRAND;
    public String deviceManufacturer = Build.MANUFACTURER;
    public String model = Build.MODEL; //设备型号
    /**
     * model is already set here because field initialisers run in declaration order. The result is
     * the brand, a space, then the model.
     */
    public String deviceModel = AnalysisUtils.getBrand() + " " + model; //品牌加型号
    public boolean isAdTrackingLimited = false;
    public String wm = AnalysisUtils.getWm(); //平台名称
    public String connectionType; //网络类型	WIFI/4G/5G/2G/3G;

    public MobileHeader() {
        this.connectionType = AnalysisNetUtils.getNetworkState(AnalyzeInit.AnalyzeContext);
    }

}
