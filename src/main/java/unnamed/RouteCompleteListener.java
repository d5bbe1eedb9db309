package unnamed;

import androidx.annotation.NonNull;

/**
 * ErrorHandler for one request built by RouteBuilder, which is the request it is told about.
 */
public abstract class RouteCompleteListener extends ErrorHandler {

    public abstract void onSuccess(@NonNull RouteRequest request);

    public abstract void onError(@NonNull RouteRequest request, int resultCode);

    @Override
    public void onStart(@NonNull ItemHolder request) {
        onSuccess((RouteRequest) request);
    }

    @Override
    public void onError(@NonNull ItemHolder request, int resultCode) {
        onError((RouteRequest) request, resultCode);
    }
}
