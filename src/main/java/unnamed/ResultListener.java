/*
 * Listener with one method for an accepted outcome and one for a rejected one, each given the
 * RefreshListener2 dispatcher.
 */
package unnamed;

public interface ResultListener {
    void onAccept(RefreshListener2 dispatcher);

    void onReject(RefreshListener2 dispatcher);
}
