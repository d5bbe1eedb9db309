/*
 * Persists two OAID strings in a dedicated MMKV store that is opened when the class loads; each
 * getter returns an empty string if its key was never written.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class OaidCache {
    public static final String OAID_KEY = "string_oaid";
    public static final String UNIAPP_OAID_KEY = "string_uniapp_oaid";
    public static MMKV store = MMKV.mmkvWithID("oaid");

    public static String getOaid() {
        return store.decodeString(OAID_KEY, "");
    }
    public static String getUniappOaid() {
        return store.decodeString(UNIAPP_OAID_KEY, "");
    }

    public static void setOaid(String oaid) {
        store.encode(OAID_KEY, oaid);
    }

    public static void setUniappOaid(String oaid) {
        store.encode(UNIAPP_OAID_KEY, oaid);
    }
}
