/*
 * Device and app description whose fields are evaluated once per instance. appMarketingVersion and
 * appVersion both hold the version name. deviceModel joins the brand and Build.MODEL with a space.
 * connectionType is read through AnalyzeInit.AnalyzeContext when the object is created.
 */
package net.torrilor.analysis.aliLog.bean;

import android.os.Build;

import net.torrilor.analysis.init.AnalyzeInit;
import net.torrilor.analysis.utils.AnalysisNetUtils;
import net.torrilor.analysis.utils.AnalysisUtils;

public class MobileHeader {
    public String appMarketingVersion = AnalysisUtils.getVersionName();
    public String appVersion = AnalysisUtils.getVersionName();
    public boolean isAdTrackingLimited = false;
    public String appState = "ACTIVE";
    public String osName = "Android";
    public String osVersion = Build.VERSION.RELEASE;
    public String deviceModel = AnalysisUtils.getBrand() + " " + Build.MODEL;
    public String wm = AnalysisUtils.getWm();
    public String connectionType = AnalysisNetUtils.getNetworkState(AnalyzeInit.AnalyzeContext);
}
