// Stand-in for the Qumeng ad SDK (com.qumeng.advlib); obfuscated classes are named as the code calls them. Class c: c() the
// map of the SDK's plugin classes to their names, e() the distribution channel. No SDK core is
// present: the map is empty and there is no channel.
package com.qumeng.advlib.core;

import java.util.HashMap;
import java.util.Map;

public class c {

    public static Map<Class, String> c() {
        return new HashMap<>();
    }

    public static String e() {
        return null;
    }
}
