package unnamed;

import android.os.Bundle;

/**
 * A bundle handler whose call is named handleResponse.
 */
public interface ResponseDispatcher extends ResultListener3 {

    boolean handleResponse(int type, Bundle bundle, ResultCallback4 callback);

    @Override
    default boolean handle(int type, Bundle bundle, ResultCallback4 callback) {
        return handleResponse(type, bundle, callback);
    }
}
