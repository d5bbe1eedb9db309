package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * A module's start hook: the host hands it a context and its start parameters.
 */
public interface AppInitializer {

    void initialize(Context context, Map params);
}
