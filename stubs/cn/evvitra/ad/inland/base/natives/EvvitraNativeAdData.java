// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.base.natives;

public class EvvitraNativeAdData {
    public double price;

    public double getPrice() {
        return price;
    }
}
