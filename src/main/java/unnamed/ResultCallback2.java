/*
 * Callback given a non-null ItemHolder request and its RouterChain.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback2 {
    void onResult(@NonNull ItemHolder request, @NonNull RouterChain chain);
}
