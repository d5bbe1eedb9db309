// Stand-in for Fuel 1.x (com.github.kittinunf.fuel), the Kotlin HTTP client, which is not served (only 2.x is; 2.x
// moved RequestConvertible to core.RequestFactory and changed Request): a request being built, its method, URL,
// body and headers.
package com.github.kittinunf.fuel.core

class Request(val method: Method, val url: String) {

    val headers: MutableMap<String, String> = linkedMapOf()

    var body: ByteArray = ByteArray(0)
        private set

    fun body(body: String): Request {
        this.body = body.toByteArray(Charsets.UTF_8)
        return this
    }

    fun header(pairs: Map<String, Any>?): Request {
        pairs?.forEach { (key, value) -> headers[key] = value.toString() }
        return this
    }
}
