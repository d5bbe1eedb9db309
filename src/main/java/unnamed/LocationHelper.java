/*
 * Provides one lazily created instance that reports the last known device location without
 * starting location updates. The constructor prepares a coarse, low-power Criteria and the system
 * LocationManager. getLastKnownLocation asks for the best enabled provider and, failing that,
 * walks the enabled providers until one has a cached fix.
 */
package unnamed;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;

public class LocationHelper {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile LocationHelper instance;

    public Criteria criteria;

    public LocationManager locationManager;

    public LocationHelper() {
        try {
            criteria = new Criteria();
            //设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            //设置是否要求海拔和方位
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            //设置是否允许运营商收费
            criteria.setCostAllowed(true);
            //设置对电源的需求
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            locationManager = (LocationManager) CSDNApp.csdnApp.getSystemService(Context.LOCATION_SERVICE);
        } catch (Exception e) {
            // A failure here leaves criteria or locationManager null, and getLastKnownLocation
            // then returns null.
            e.printStackTrace();
        }
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    public Location getLastKnownLocation() {
        try {
            if (criteria == null) return null;
            // No lookup happens when ArrayUtils.isDenied reports ArrayUtils.LOCATION.
            if (ArrayUtils.isDenied(ArrayUtils.LOCATION)) return null;
            String bestProvider = locationManager.getBestProvider(criteria, true);
            Location location = null;
            //如果有可用的就返回，返回空不一定没有可用的
            if (StringUtils2.isEmpty(bestProvider)) {
                List<String> providers = locationManager.getProviders(true);
                if (providers.size() > 0) {
                    // Stops at the first provider with a non-null location; the result stays null
                    // when none has one.
                    int index = 0;
                    do {
                        location  = locationManager.getLastKnownLocation(providers.get(index));
                        index += 1;
                    } while (location == null && index < providers.size());
                }
            } else {
                location = locationManager.getLastKnownLocation(bestProvider);
            }
            return location;

        } catch (Exception e) {

        }
        // Any exception during lookup is swallowed, and null is returned.
        return null;
    }
}
