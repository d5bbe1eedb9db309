// Stand-in for the Aliyun player SDK (com.aliyun.player): global settings. MediaPlayer keeps no local cache, so the cache setting is only kept.
package com.aliyun.player;

public class AliPlayerGlobalSettings {

    static boolean localCacheEnabled;
    static int localCacheMaxBufferMemoryKB;
    static String localCacheDir;

    public static void enableLocalCache(boolean enable, int maxBufferMemoryKB, String localCacheDir) {
        localCacheEnabled = enable;
        localCacheMaxBufferMemoryKB = maxBufferMemoryKB;
        AliPlayerGlobalSettings.localCacheDir = localCacheDir;
    }
}
