// Stand-in for the Qumeng ad SDK (com.qumeng.advlib); obfuscated classes are named as the code calls them. Class b: the registry of plugin classes by the interface they implement; c() is the
// instance, a(key, impl) registers.
package com.qumeng.advlib.common;

import java.util.HashMap;
import java.util.Map;

public class b {

    private static final b INSTANCE = new b();

    private final Map<Class, Class> classes = new HashMap<>();

    public static b c() {
        return INSTANCE;
    }

    public synchronized void a(Class key, Class impl) {
        classes.put(key, impl);
    }

    public synchronized Class get(Class key) {
        return classes.get(key);
    }
}
