package com.cloud.exception

/**
 * Failure on the client side of a report: building, signing or sending the request.
 */
class ClientException : Exception {
    var errorCode: String? = null
    var errorMessage: String? = null
    var requestId: String? = null

    constructor(errorMessage: String?) : super(errorMessage) {
        this.errorMessage = errorMessage
    }

    constructor(cause: Throwable) : super(cause) {
        this.errorMessage = cause.message
    }

    constructor(errorMessage: String?, errorCode: String?, requestId: String?) : super(errorMessage) {
        this.errorMessage = errorMessage
        this.errorCode = errorCode
        this.requestId = requestId
    }
}
