/*
 * Builds a Fuel Request from the implementer's getters. The method, base path, path and parameters
 * go into an Encoding. A body is attached only when getBody is non-null, and headers are applied
 * last on the same request object.
 */
package unnamed

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.Encoding
import com.github.kittinunf.fuel.core.Method
import com.github.kittinunf.fuel.core.Request

interface RequestSource : Fuel.RequestConvertible {
    fun getMethod(): Method

    fun getBasePath(): String

    fun getPath(): String

    fun getParams(): List<Pair<String, Any>>?

    fun getBody(): String?

    fun getHeaders(): Map<String, String>?

    override val request: Request
        get() {
            val encoding = Encoding(
                baseUrlString = getBasePath(),
                httpMethod = getMethod(),
                urlString = getPath(),
                parameters = getParams()
            )
            val body = getBody()
            if (body != null) {
                encoding.request.body(body)
            }
            return encoding.request.header(getHeaders())
        }
}
