/*
 * Orders SplashImage objects by startTime, smallest first.
 */
package net.torrilor.csdnplus.bean;

import java.util.Comparator;

public class ComparatorSplashImage implements Comparator<SplashImage> {

    @Override
    public int compare(SplashImage lhs, SplashImage rhs) {
        // Comparing with < and > rather than subtracting cannot overflow for large startTime
        // values; equal times give 0. A null argument throws.
        int result = 0;
        if (lhs.startTime > rhs.startTime) {
            result = 1;
        } else if (lhs.startTime < rhs.startTime) {
            result = -1;
        }
        return result;

    }
}
