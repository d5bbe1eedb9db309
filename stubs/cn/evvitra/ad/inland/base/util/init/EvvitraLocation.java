// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.base.util.init;

public class EvvitraLocation {
    public double latitude;
    public double longitude;
    public double accuracy;

    public EvvitraLocation(double latitude, double longitude, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
