package com.torrilor.bbscomponent.http.utils;

/**
 * The community module's name for net.torrilor.csdnplus.utils.DateConverter.
 */
public class DateConverter extends net.torrilor.csdnplus.utils.DateConverter {

    /**
     * Two digits at least: 7 gives "07", 12 gives "12".
     */
    public static String formatCountWithPreZero(int count) {
        return zeroPad(count);
    }
}
