/*
 * Adds an instance-level watcher to the NetworkUtils checks. The two setters wrap the given
 * listener in NetWatcher callbacks and forward each event to one listener method, and register and
 * unregister start and stop the watcher.
 */
package unnamed;

import android.content.Context;

import net.torrilor.tools.network.NetWatcher;

/**
 * Network checks as NetworkUtils, and a watcher of network changes (by NetWatcher) that tells its
 * listeners between register and unregister.
 */
public class NetworkUtil extends NetworkUtils {

    public interface OnNetworkChangeListener {
        void onMobileNetwork();

        void onWifiNetwork();

        void onNoNetwork();
    }

    public interface OnConnectionListener {
        void onDisconnected();

        void onConnectionChanged(boolean reconnected);
    }

    public final NetWatcher watcher;

    public NetworkUtil(Context context) {
        watcher = new NetWatcher(context);
    }

    public void setOnNetworkChangeListener(final OnNetworkChangeListener listener) {
        // Each NetWatcher connectivity event is forwarded to one listener method as wired below;
        // the listener must be non-null when an event arrives.
        watcher.setConnectivityListener(new NetWatcher.ConnectivityListener() {
            @Override
            public void onConnected() {
                listener.onMobileNetwork();
            }

            @Override
            public void onNetworkChanged() {
                listener.onNoNetwork();
            }

            @Override
            public void onDisconnected() {
                listener.onWifiNetwork();
            }
        });
    }

    public void setOnConnectionListener(final OnConnectionListener listener) {
        watcher.setConnectedListener(new NetWatcher.ConnectedListener() {
            @Override
            public void onConnectionChanged(boolean changed) {
                // The flag from NetWatcher is passed through unchanged as reconnected.
                listener.onConnectionChanged(changed);
            }

            @Override
            public void onNetDisconnected() {
                listener.onDisconnected();
            }
        });
    }

    public void register() {
        watcher.register();
    }

    public void unregister() {
        watcher.unregister();
    }
}
