/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters, or an empty string for empty
 * input.
 */
package com.cloud.util.encrypt

import com.cloud.util.log.CommonLog
import java.math.BigInteger
import java.security.MessageDigest

object EncryptUtil {
    private const val MD5_METHOD_TAG = "MD5"
    private const val MD5_METHOD_LENGTH = 32
    private const val MD5_METHOD_RADIX = 16

    fun md5(input: String): String {
        if (input.isEmpty()) {
            CommonLog.debug("EncryptUtil", "md5 input is invalid: $input")
            return ""
        }
        val md5Instance = MessageDigest.getInstance(MD5_METHOD_TAG)
        // Kotlin's toByteArray encodes the string as UTF-8.
        val inputBytes = input.toByteArray()
        val inputHash = md5Instance.digest(inputBytes)
        // Signum 1 makes the digest positive, and the hex form drops leading zeros, so padStart
        // restores 32 characters; a digest starting with byte 0x0f would otherwise give 31.
        return BigInteger(1, inputHash).toString(MD5_METHOD_RADIX).padStart(
            MD5_METHOD_LENGTH, '0'
        )
    }

}
