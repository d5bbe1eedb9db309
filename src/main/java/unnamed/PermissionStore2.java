/*
 * Persists a single integer data version in the MMKV instance "permission_set", which is opened
 * when the class loads.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class PermissionStore2 {
    public static final String DATA_VERSION_KEY = "dataVersion";
    public static MMKV storage = MMKV.mmkvWithID("permission_set");

    public static int getDataVersion() {
        // Returns 0 until a version has been stored.
        return storage.decodeInt("dataVersion", 0);
    }

    public static void setDataVersion(int version) {
        storage.encode("dataVersion", version);
    }
}
