package net.torrilor.csdnplus.bean;

/**
 * Groups five client description strings (client version, OS version, OS, device brand and dt),
 * all supplied together by the one constructor.
 */
public class HsVideoRequestExt {
    
    public String clientVersion;
    
    public String osVersion;
    
    public String os;

    public String deviceBrand;

    public String dt;

    public HsVideoRequestExt(String clientVersion,
                             String osVersion, String os, String deviceBrand, String dt) {
        this.clientVersion = clientVersion;
        this.osVersion = osVersion;
        this.os = os;
        this.deviceBrand = deviceBrand;
        this.dt = dt;
    }
}
