/*
 * Answers connectivity questions from the active network info that ConnectivityManager reports.
 * Every public method ends in activeNetwork; the aliases add no behaviour of their own. A missing
 * service or no active network gives false.
 */
package net.torrilor.tools.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.AppContextHolder;

/**
 * Connectivity checks on the active network. The no-argument forms use the application context
 * held by AppContextHolder; with no context every check answers false.
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        // The system service is always fetched through the application context, whatever context
        // the caller passes.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        // Gives false while AppContextHolder.appContext is null.
        return isNetworkAvailable(AppContextHolder.appContext);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Requires a connected network whose type is Wi-Fi; a connected mobile network gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Short name of isNetworkAvailable().
     */
    public static boolean J() {
        return isNetworkAvailable();
    }

    /**
     * Short name of isNetworkAvailable(Context).
     */
    public static boolean M(Context context) {
        return isNetworkAvailable(context);
    }
}
