/*
 * Watches connectivity broadcasts and reports them to two optional listeners, and offers static
 * checks that read the current state once. The receiver fires only between register and
 * unregister; each broadcast reads the Wi-Fi, mobile and active network info, passes the
 * active-network result to ConnectedListener and the Wi-Fi and mobile pair to StateListener.
 * Listeners can be set at any time, since the receiver reads the fields on every broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {

    public static final String TAG = NetworkMonitor.class.getSimpleName();
    public StateListener stateListener;
    public ConnectedListener connectedListener;
    /**
     * Set true when a broadcast finds no active network and false after the next connected one, so
     * onConnectedChanged gets true only on the first connection after a loss; it changes only
     * while a ConnectedListener is set.
     */
    public boolean connected;
    public Context context;
    /**
     * Given the connectivity action in the constructor and passed to registerReceiver.
     */
    public IntentFilter filter = new IntentFilter();

    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifi = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkInfo mobile = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            NetworkInfo activeNet = manager.getActiveNetworkInfo();

            // Stays UNKNOWN when the manager has no info for that type, which the checks below
            // count as not connected.
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;

            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;

            if (wifi != null) {
                wifiState = wifi.getState();
            }

            if (mobile != null) {
                mobileState = mobile.getState();
            }


            // An active network that is connected or still connecting counts as up; one that
            // exists but is neither triggers no ConnectedListener call.
            if (activeNet != null && activeNet.isConnectedOrConnecting()) {
                if (connectedListener != null) {
                    connectedListener.onConnectedChanged(connected);
                    connected = false;
                }
            } else if (activeNet == null) {
                if (connectedListener != null) {
                    connected = true;
                    connectedListener.onDisconnected();
                }
            }


            // Only mobile connected calls onConnected, only Wi-Fi calls onReconnected, neither
            // calls onDisconnected; with both connected no StateListener method runs. Example:
            // Wi-Fi DISCONNECTED and mobile CONNECTED leads to onConnected.
            if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {

                if (stateListener != null) {
                    stateListener.onConnected();
                }

            } else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState) {

                if (stateListener != null) {
                    stateListener.onReconnected();
                }
            } else if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {

                if (stateListener != null) {
                    stateListener.onDisconnected();
                }
            }
        }
    };

    public NetworkMonitor(Context context) {

        // Keeps the application context rather than the caller's, so registration is tied to the
        // application.
        this.context = context.getApplicationContext();

        // Same value as ConnectivityManager.CONNECTIVITY_ACTION.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

    }

    /**
     * True only when Wi-Fi or mobile is CONNECTED and an active network is connected or
     * connecting; example: Wi-Fi CONNECTED with no active network returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = manager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        NetworkInfo mobile = manager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo activeNet = manager.getActiveNetworkInfo();

        NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;

        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;

        if (wifi != null) {
            wifiState = wifi.getState();
        }

        if (mobile != null) {
            mobileState = mobile.getState();
        }


        if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
            return false;
        }

        if (activeNet != null && activeNet.isConnectedOrConnecting()) {
            return true;
        }

        return false;
    }

    /**
     * Checks the mobile type alone; false when the manager has no mobile info.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobile = manager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;

        if (mobile != null) {
            mobileState = mobile.getState();
        }


        return NetworkInfo.State.CONNECTED == mobileState;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setConnectedListener(ConnectedListener connectedListener) {
        this.connectedListener = connectedListener;
    }

    /** Whether the receiver is registered now: a second register or unregister does nothing. */
    public boolean registered;

    public void register() {
        if (registered) {
            return;
        }
        // A failed registerReceiver is printed and leaves registered false, so a later call tries
        // again.
        try {
            context.registerReceiver(receiver, filter);
            registered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Android throws when the receiver is not registered, so unregister runs only after register.
     */
    public void unregister() {
        if (!registered) {
            return;
        }
        // Cleared before the call, so an unregister that throws is not retried.
        registered = false;
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface StateListener {
        void onConnected();

        void onDisconnected();

        void onReconnected();
    }

    /**
     * onConnectedChanged receives the connected field's value from before the receiver resets it.
     */
    public interface ConnectedListener {
        void onConnectedChanged(boolean wasConnected);

        void onDisconnected();
    }
}
