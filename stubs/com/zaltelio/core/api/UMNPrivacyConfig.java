// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.core.api;

import android.location.Location;

import java.util.List;

/**
 * What the host allows the SDK to read; every answer defaults to "not allowed / nothing".
 */
public abstract class UMNPrivacyConfig {
    public boolean appList() { return false; }
    public String getA() { return null; }
    public List<String> getAppList() { return null; }
    public String getDevImei() { return null; }
    public Location getLocation() { return null; }
    public String getMacAddress() { return null; }
    public String getO() { return null; }
    public boolean isA() { return false; }
    public boolean isCanUseLocation() { return false; }
    public boolean isCanUseMacAddress() { return false; }
    public boolean isCanUsePhoneState() { return false; }
    public boolean isCanUseWriteExternal() { return false; }
    public boolean isLimitPersonalAds() { return false; }
    public boolean isO() { return false; }
    public boolean isProgrammaticRecommend() { return false; }
    public boolean isW() { return false; }
}
