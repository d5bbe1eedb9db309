package unnamed;

import android.content.Context;

import net.torrilor.tools.network.NetWatcher;

/**
 * Network checks as NetworkUtils, and a watcher (by NetWatcher) that tells when the network comes
 * and goes, between register and unregister.
 */
public class NetworkUtils3 extends NetworkUtils {

    public interface NetworkListener {
        /** isReconnect is true on the first connection after the network was lost. */
        void onNetworkConnected(boolean isReconnect);

        void onNetworkDisconnected();
    }

    public final NetWatcher watcher;

    public NetworkUtils3(Context context) {
        watcher = new NetWatcher(context);
    }

    public void setListener(final NetworkListener listener) {
        watcher.setConnectedListener(new NetWatcher.ConnectedListener() {
            @Override
            public void onConnectionChanged(boolean changed) {
                listener.onNetworkConnected(changed);
            }

            @Override
            public void onNetDisconnected() {
                listener.onNetworkDisconnected();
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
