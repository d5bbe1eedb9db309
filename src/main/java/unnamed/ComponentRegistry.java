/*
 * A contract for registering and unregistering component classes by type, resetting, reporting
 * whether it is enabled, and holding one optional listener callback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ComponentRegistry {
    <T> void register (@NonNull Class<T> component);

    void reset();

    <T> void unregister(@NonNull Class<T> component);

    boolean isEnabled();

    void setCallback(@Nullable ModelActionListener callback);
}
