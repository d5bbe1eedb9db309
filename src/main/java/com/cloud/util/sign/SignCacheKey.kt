package com.cloud.util.sign

/**
 * Identifies a derived signing key: the keys, the day and the credential scope.
 */
data class SignCacheKey(
    var accessKey: String = "",
    var secretKey: String = "",
    var time: String = "",
    var credentialScope: String = ""
)
