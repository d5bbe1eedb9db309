package unnamed;

import androidx.annotation.NonNull;

/**
 * Makes an object of the given class.
 */
public interface ObjectFactory {

    @NonNull
    <T> T create(@NonNull Class<T> type) throws Exception;
}
