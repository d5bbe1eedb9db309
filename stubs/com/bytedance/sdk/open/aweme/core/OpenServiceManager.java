// Stand-in for the Douyin (TikTok China) OpenSDK (com.bytedance.sdk.open): the registry of services by their interface.
package com.bytedance.sdk.open.aweme.core;

import java.util.HashMap;
import java.util.Map;

public class OpenServiceManager {

    private static final OpenServiceManager INSTANCE = new OpenServiceManager();

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static OpenServiceManager getInst() {
        return INSTANCE;
    }

    public synchronized <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public synchronized <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
