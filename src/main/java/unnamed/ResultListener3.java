package unnamed;

import android.os.Bundle;

/**
 * Reads one kind of bundle the Douyin app sent back and tells the callback; false when the bundle
 * is not of its kind. Handlers name the call handle or dispatch; each hands on to the other and
 * every handler defines one.
 */
public interface ResultListener3 {

    default boolean handle(int type, Bundle bundle, ResultCallback4 callback) {
        return dispatch(type, bundle, callback);
    }

    default boolean dispatch(int type, Bundle bundle, ResultCallback4 callback) {
        return handle(type, bundle, callback);
    }
}
