/*
 * Watches connectivity-change broadcasts and reports them to two optional listeners. register
 * attaches the receiver to the application context and unregister detaches it. The listeners are
 * read on each broadcast, so they may be set before or after registering. ConnectedListener hears
 * when the active network appears or vanishes, along with whether an earlier broadcast had seen no
 * network. ConnectivityListener gets a callback chosen from the Wi-Fi and mobile states. The two
 * static methods check the same states on demand without registering anything.
 */
package net.torrilor.tools.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatcher {

    private ConnectivityListener connectivityListener;

    private ConnectedListener connectedListener;

    /**
     * Set to true after a broadcast with no active network and cleared after the next one with a
     * connected or connecting network; it is only updated while a ConnectedListener is set.
     */
    private boolean disconnected;

    private static final String TAG = "NetWatcher";

    /**
     * Interface definition for a callback to be invoked when connectivity check succeeds and fails.
     */
    public interface ConnectivityListener {
        void onConnected();

        void onNetworkChanged();

        void onDisconnected();
    }

    /**
     * Interface through which we tell the user if we have an Internet connection or not.
     */
    public interface ConnectedListener {
        void onConnectionChanged(boolean changed);
        void onNetDisconnected();
    }

    private Context context;
    /**
     * Holds only CONNECTIVITY_ACTION, added in the constructor.
     */
    private IntentFilter intentFilter = new IntentFilter();

    public NetWatcher(Context context) {
        // The application context is kept, so the watcher does not hold the caller's own context
        // alive between register and unregister.
        this.context = context.getApplicationContext();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // 检查网络连接，需要与网络权限<uses-permission
            // android:name="android.permission.ACCESS_NETWORK_STATE"/>
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo gprsNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

            // A per-type info that is null leaves the state UNKNOWN, so the comparisons below
            // treat a missing network type as not connected.
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN; // WiFi状态
            NetworkInfo.State gprsState = NetworkInfo.State.UNKNOWN; // 移动网络状态
            if (wifiNetInfo != null)
                wifiState = wifiNetInfo.getState();
            if (gprsNetInfo != null)
                gprsState = gprsNetInfo.getState();

            //有网络
            if(netInfo!=null&&netInfo.isConnectedOrConnecting()){
                // The flag from earlier broadcasts is passed before it is cleared: after a
                // disconnect, the first connected broadcast calls onConnectionChanged(true) and
                // later ones call onConnectionChanged(false).
                if (connectedListener != null) {
                    connectedListener.onConnectionChanged(disconnected);
                    disconnected = false;
                }
            }
            else if (netInfo == null) {
                //无网络
                if (connectedListener != null) {
                    // Reached only when there is no active network at all; an active network that
                    // is neither connected nor connecting triggers neither ConnectedListener
                    // callback.
                    disconnected = true;
                    connectedListener.onNetDisconnected();
                }

            }

            // Mobile connected without Wi-Fi calls onConnected, Wi-Fi connected without mobile
            // calls onDisconnected, and neither connected calls onNetworkChanged; when both are
            // connected, no callback fires.
            if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == gprsState) {
                if (null != connectivityListener) {
                    connectivityListener.onConnected();
                }
            } else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != gprsState) {
                if (null != connectivityListener) {
                    connectivityListener.onDisconnected();
                }
            } else if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != gprsState) {
                if (null != connectivityListener) {
                    connectivityListener.onNetworkChanged();
                }
            }
        }
    };

    /**
     * 判断网络连接状态，方法来自ConnectivityManager
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN; // WiFi状态
        NetworkInfo.State gprsState = NetworkInfo.State.UNKNOWN; // 移动网络状态
        if (wifiNetInfo != null)
            wifiState = wifiNetInfo.getState();
        if (mobileNetInfo != null)
            gprsState = mobileNetInfo.getState();

        // True only when Wi-Fi or mobile is CONNECTED and the active network exists and is
        // connected or connecting; for example, Wi-Fi CONNECTED with a null active network returns
        // false.
        return !(NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != gprsState) && !(null == activeNetInfo || !activeNetInfo.isConnectedOrConnecting());
    }

    /**
     * 判断移动网络是否已连接
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo.State gprsState = NetworkInfo.State.UNKNOWN; // 移动网络状态
        if (mobileNetInfo != null)
            gprsState = mobileNetInfo.getState();

        // Checks only the mobile type; if the info for that type is null, the state stays UNKNOWN
        // and the method returns false.
        return NetworkInfo.State.CONNECTED == gprsState;
    }

    public void setConnectivityListener(ConnectivityListener listener) {
        connectivityListener = listener;
    }

    public void setConnectedListener(ConnectedListener mNetConnectedListener) {
        this.connectedListener = mNetConnectedListener;
    }

    public void register() {
        try {
            // Failures are printed and swallowed, so the caller gets no signal that broadcasts
            // will not arrive.
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void unregister() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is caught here, so calling unregister without a matching register only prints a
            // stack trace.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
