package unnamed;

import androidx.annotation.NonNull;

/**
 * Told how a routing request ended: onStart when a handler took it (code 200), onError with the
 * result code otherwise. DEFAULT is the router's own, which shows failures as a toast.
 */
public abstract class ErrorHandler {
    public static final ErrorHandler DEFAULT = new ToastErrorHandler();

    public abstract void onStart(@NonNull ItemHolder request);

    public abstract void onError(@NonNull ItemHolder request, int resultCode);
}
