/*
 * Lazily created singleton. Request codes count up from 1, and each code's listener waits in a
 * SparseArray until it is looked up and removed. A listener must be registered before the result
 * arrives, or getCallback returns null.
 */
package unnamed;

import android.util.SparseArray;

/**
 * Hands out permission request codes and keeps the listener waiting for each code's result.
 */
public class RequestCodeManager {

    public static RequestCodeManager instance;

    public int lastCode;
    public final SparseArray<PermissionResultListener> listeners = new SparseArray<>();

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized RequestCodeManager getInstance() {
        if (instance == null) {
            instance = new RequestCodeManager();
        }
        return instance;
    }

    public synchronized int nextRequestCode() {
        // lastCode starts at 0, so the first code is 1, then 2, 3 and so on.
        return ++lastCode;
    }

    public int nextCode() {
        return nextRequestCode();
    }

    public synchronized void registerListener(int requestCode, PermissionResultListener listener) {
        // Registering a code that already has a listener replaces that listener.
        listeners.put(requestCode, listener);
    }

    public void register(int requestCode, PermissionResultListener listener) {
        registerListener(requestCode, listener);
    }

    public synchronized PermissionResultListener getCallback(int requestCode) {
        return listeners.get(requestCode);
    }

    /**
     * Removing the listener after its result stops the array from keeping finished listeners.
     */
    public synchronized void removeCallback(int requestCode) {
        listeners.remove(requestCode);
    }
}
