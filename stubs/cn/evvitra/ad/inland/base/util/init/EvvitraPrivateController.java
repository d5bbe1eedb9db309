// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.base.util.init;

/**
 * What the host lets the SDK read.
 */
public abstract class EvvitraPrivateController {
    public boolean isCanUsePhoneState() { return false; }
    public String getImei() { return null; }
    public boolean isCanUseGaid() { return false; }
    public String getOaid() { return null; }
    public boolean isCanUseLocation() { return false; }
    public EvvitraLocation getLocation() { return null; }
    public boolean isCanReadAppList() { return false; }
}
