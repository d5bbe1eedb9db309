/*
 * Process-wide router for download message snapshots: DirectSnapshot instances go straight to the
 * receiver on the calling thread, all others to a SnapshotRouter built around the same receiver.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public class MessageDispatcher {

    /**
     * Volatile so dispatch calls on other threads see the latest receiver set.
     */
    public volatile SnapshotReceiver receiver;
    public volatile SnapshotRouter asyncDispatcher;

    public static MessageDispatcher getInstance() {
        return DispatcherHolder.getInstance();
    }

    public void dispatch(MessageSnapshot snapshot) {
        if (snapshot instanceof DirectSnapshot) {
            if (receiver != null) {
                receiver.receive(snapshot);
            }
        } else {
            if (asyncDispatcher != null) {
                asyncDispatcher.route(snapshot);
            }
        }
    }

    public void setReceiver(SnapshotReceiver receiver) {
        this.receiver = receiver;
        // A null receiver also drops the router, so later snapshots of both kinds are silently
        // discarded.
        if (this.receiver == null) {
            this.asyncDispatcher = null;
        } else {
            this.asyncDispatcher = new SnapshotRouter(5, this.receiver);
        }
    }

    public interface SnapshotReceiver {
        void receive(MessageSnapshot messageSnapshot);
    }

    public static final class DispatcherHolder {
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }


}
