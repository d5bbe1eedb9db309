package unnamed;

import android.content.Intent;

/**
 * Told what came back from the Douyin app: a request it sent, a result, or an intent that could
 * not be read. The bundle handlers call the names for each kind; each ends in one of the three a
 * receiver defines.
 */
public interface ResultCallback4 {

    void onRequestStart(BaseRequest request);

    void onAuthResult(BaseArgs result);

    void onInvalidIntent(Intent intent);

    default void onRequest(Object request) {
        if (request instanceof BaseRequest) {
            onRequestStart((BaseRequest) request);
        }
    }

    default void onResponse(Object response) {
        if (response instanceof BaseArgs) {
            onAuthResult((BaseArgs) response);
        }
    }

    default void onBaseResult(BaseArgs result) {
        onAuthResult(result);
    }

    default void onServiceArgs(BaseArgs result) {
        onAuthResult(result);
    }

    default void onActivityArgs(Object args) {
        onResponse(args);
    }

    default void onResult(Object args) {
        onResponse(args);
    }
}
