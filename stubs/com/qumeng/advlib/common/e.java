// Stand-in for the Qumeng ad SDK (com.qumeng.advlib); obfuscated classes are named as the code calls them. Class e: the SDK's
// version fields, b the version name and c_3 the core version, which the host sets at start.
package com.qumeng.advlib.common;

public class e {

    public static String b;
    public static String c_3;
}
