// Stand-in for Fuel 1.x (com.github.kittinunf.fuel), the Kotlin HTTP client, which is not served (only 2.x is; 2.x
// moved RequestConvertible to core.RequestFactory and changed Request): builds a request from a method, a path on
// a base URL and parameters (in the query for GET, DELETE and HEAD, as a form body otherwise).
package com.github.kittinunf.fuel.core

import java.net.URLEncoder

class Encoding(
    val httpMethod: Method,
    val urlString: String,
    val baseUrlString: String? = null,
    val parameters: List<Pair<String, Any?>>? = null
) {

    val request: Request by lazy {
        val base = baseUrlString?.trimEnd('/') ?: ""
        val path = if (urlString.startsWith("http://") || urlString.startsWith("https://")) urlString
        else if (base.isEmpty()) urlString else base + "/" + urlString.trimStart('/')
        val query = parameters.orEmpty().filter { it.second != null }
            .joinToString("&") { URLEncoder.encode(it.first, "UTF-8") + "=" + URLEncoder.encode(it.second.toString(), "UTF-8") }
        val inUrl = httpMethod == Method.GET || httpMethod == Method.DELETE || httpMethod == Method.HEAD
        val url = if (inUrl && query.isNotEmpty()) path + (if (path.contains('?')) "&" else "?") + query else path
        val request = Request(httpMethod, url)
        if (!inUrl && query.isNotEmpty()) {
            request.header(mapOf("Content-Type" to "application/x-www-form-urlencoded"))
            request.body(query)
        }
        request
    }
}
