package com.cloud.dataConst

/**
 * HTTP methods of signed requests.
 */
enum class HttpMethodName {
    POST
}
