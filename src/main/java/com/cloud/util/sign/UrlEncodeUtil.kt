package com.cloud.util.sign

import java.net.URLEncoder

object UrlEncodeUtil {
    /**
     * RFC 3986 percent-encoding of UTF-8 text ("+" becomes %20, "*" %2A, "~" stays); a path keeps
     * its "/".
     */
    fun encode(value: String?, path: Boolean): String {
        if (value == null) {
            return ""
        }
        val encoded = URLEncoder.encode(value, "UTF-8")
            .replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
        return if (path) encoded.replace("%2F", "/") else encoded
    }
}
