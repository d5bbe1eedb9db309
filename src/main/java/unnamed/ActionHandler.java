/*
 * Declares a callback that acts on an item holder and a bundle, returning a boolean result.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.os.Bundle;

import androidx.annotation.NonNull;

public interface ActionHandler {
    String START_FRAGMENT_ACTION_NAME = "StartFragmentAction";

    boolean handle(@NonNull ItemHolder holder, @NonNull Bundle bundle) throws ActivityNotFoundException,SecurityException;
}
