// Stand-in for Fuel 1.x (com.github.kittinunf.fuel), the Kotlin HTTP client, which is not served (only 2.x is; 2.x
// moved RequestConvertible to core.RequestFactory and changed Request): the HTTP methods.
package com.github.kittinunf.fuel.core;

public enum Method {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    PATCH("PATCH"),
    DELETE("DELETE"),
    HEAD("HEAD");

    public final String value;

    Method(String value) {
        this.value = value;
    }
}
