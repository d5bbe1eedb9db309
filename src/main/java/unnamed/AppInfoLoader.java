package unnamed;

import net.torrilor.uniapp.entity.UniAppInfoRequest;

/**
 * Loads a mini program's information; UniAppManager uses the one set on it.
 */
public interface AppInfoLoader {
    void loadAppInfo(UniAppInfoRequest request, String appId, AppInfoLoadCallback callback);
}
