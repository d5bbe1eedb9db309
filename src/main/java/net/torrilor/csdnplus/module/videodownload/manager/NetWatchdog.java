/*
 * Tracks Wi-Fi and mobile connectivity for a single NetworkListener. register() subscribes an
 * internal BroadcastReceiver to CONNECTIVITY_ACTION on the application context, and each broadcast
 * re-reads both network states and calls at most one listener method. The listener is read when a
 * broadcast arrives, so it can be set before or after register(). unregister() pairs with
 * register() to stop delivery. The two static helpers answer the same Wi-Fi and mobile question
 * once, with no receiver or listener involved.
 */
package net.torrilor.csdnplus.module.videodownload.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 监听网络变化
 */
public class NetWatchdog {
    private static final String TAG = "NetWatchdog";
    public static ChangeQuickRedirect changeQuickRedirect;
    private NetworkListener listener;
    private Context context;
    /**
     * Filled in the constructor with CONNECTIVITY_ACTION only; the same receiver instance is
     * passed to both register and unregister, and Android matches the two by identity.
     */
    private IntentFilter filter = new IntentFilter();
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When PatchProxy reports the call as supported, the method returns at once and none
            // of the checks below run; the other guarded methods here use the same pattern, each
            // with its own number.
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 16948, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A null NetworkInfo leaves the state UNKNOWN, which counts as not connected in the
            // tests below.
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
            if (wifiInfo != null) {
                wifiState = wifiInfo.getState();
            }
            if (mobileInfo != null) {
                mobileState = mobileInfo.getState();
            }
            // Mobile connected and Wi-Fi not gives onMobileOnly; when both are connected, none of
            // the three branches matches, so no callback fires.
            if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
                if (listener != null) {
                    listener.onMobileOnly();
                }
            } else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState) {
                if (listener != null) {
                    listener.onWifiOnly();
                }
            } else if (NetworkInfo.State.CONNECTED != wifiState) {
                if (listener != null) {
                    listener.onAllDisconnected();
                }
            }
        }
    };

    public NetWatchdog(Context context) {
        // Keeps the application context so the registration neither depends on nor holds the
        // caller's Context, such as an Activity.
        this.context = context.getApplicationContext();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public interface NetworkListener {

        void onMobileOnly();

        void onAllDisconnected();

        void onWifiOnly();
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A registration failure is printed and swallowed, so the caller gets no failure signal.
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Android throws IllegalArgumentException for a receiver that is not registered, for
        // example a second unregister or one without register; it is printed and ignored here.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @return
     *      true表示有可用的网络连接，false表示没有可用的网络连接
     */
    public static boolean isAnyNetworkConnected(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16946, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
        if (wifiInfo != null) {
            wifiState = wifiInfo.getState();
        }
        if (mobileInfo != null) {
            mobileState = mobileInfo.getState();
        }
        // Only Wi-Fi and mobile are checked; when getNetworkInfo returns null for both, both
        // states stay UNKNOWN and the result is false.
        return ((NetworkInfo.State.CONNECTED == wifiState) || (NetworkInfo.State.CONNECTED == mobileState));
    }

    /**
     * @return
     *      true表示有可用的数据网络连接，false表示没有可用的数据网络连接
     */
    public static boolean isMobileConnected(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16947, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
        if (mobileInfo != null) {
            mobileState = mobileInfo.getState();
        }
        // True only for CONNECTED; a state such as CONNECTING counts as false, and the Wi-Fi state
        // plays no part.
        return (NetworkInfo.State.CONNECTED == mobileState);
    }
}
