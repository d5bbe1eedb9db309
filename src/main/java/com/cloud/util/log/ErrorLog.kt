/*
 * Turns SDK failures into single "code|description" log lines and hands them to HiLog. Each public
 * method takes a code from ErrorCode and fills in the matching ErrorDesc text, either a fixed
 * string or a lambda given the caller's arguments. errorMessageFormat then joins the two parts.
 * Most methods log at warning level through sendWarningMessage; signatureError and
 * networkErrorWithCode log at error level through sendErrorMessage. The object keeps no state
 * beyond constants, so the methods can be called in any order.
 */
package com.cloud.util.log

object ErrorLog {
    /**
     * Fallback code for the database methods, used both when the code argument is omitted and when
     * it is passed as null.
     */
    private const val DefaultDBErrorCode = -100
    private const val TAG = "ErrorLog"

    /**
     * Each string here becomes the text before the "|" in a logged line.
     */
    object ErrorCode {
        const val LTS0001 = "LTS.0001"
        const val LTS0002 = "LTS.0002"
        const val LTS0003 = "LTS.0003"
        const val LTS0004 = "LTS.0004"
        const val LTS0006 = "LTS.0006"
        const val LTS0007 = "LTS.0007" // Invalid configuration parameters.
        const val LTS0009 = "LTS.0009" // Unsupported region.
        const val LTS0010 = "LTS.0010"
        const val LTS0100 = "LTS.0100" // The LTSSDK is not initialized.
        const val LTS0101 = "LTS.0101" // The LTSSDK is disabled.
        const val LTS0102 = "LTS.0102" // The LTSSDK requires Android API 24 or higher.
        const val LTS0103 = "LTS.0103" // Open database failed.
        const val LTS0104 = "LTS.0104" //Create database table failed.
        const val LTS0105 = "LTS.0105" //Insert into database failed.
        const val LTS0106 = "LTS.0106" //Delete from database failed.
        const val LTS0107 = "LTS.0107" //Select from database failed.
        const val LTS0108 = "LTS.0108"
        const val LTS0109 = "LTS.0109"
        const val LTS0110 = "LTS.0110"
        const val LTS0111 = "LTS.0111"
        const val LTS0112 = "LTS.0112"
        const val LTS0201 = "LTS.0201" // Invalid configuration parameters.
        const val LTS0202 = "LTS.0202" // Write to file failed.
        const val LTS0203 = "LTS.0203" // No file read and write permissions.
        const val LTS0300 = "LTS.0300" //Request failed.
    }


    /**
     * Fixed messages are constants and variable ones are lambdas. A lambda's argument order must
     * match its invoke call: for example, LTS0003("name", 64) yields "The length of name exceeds
     * the maximum value of 64".
     */
    object ErrorDesc {
        val LTS0001: (String)->String = { param-> "${param} is null." }
        val LTS0002: (String)->String = { param-> "${param} is invalid." }
        val LTS0003: (String,Number)->String = { param, maxValue -> "The length of ${param} exceeds the maximum value of ${maxValue}" }
        val LTS0004: (String,Number,Number)->String = {param, minValue, maxValue -> "The value of ${param} must be between ${minValue} and ${maxValue}" }
        val LTS0006: (String)->String = { param-> "${param} doesn't match pattern." }
        const val LTS0007 = "Invalid configuration parameters."
        const val LTS0009 = "Unsupported region." // Unsupported region.
        const val LTS0100 = "The LTSSDK is not initialized." // The LTSSDK is not initialized.
        const val LTS0101 = "The LTSSDK is disabled." // The LTSSDK is disabled.
        val LTS0102: (Number)->String = { param -> "The LTSSDK requires Android API ${param} or higher." }
        val LTS0103: (String, Number)->String = { param, code-> "Open database failed, code=${code} error=${param}" }
        val LTS0104: (String, Number)->String = { param, code-> "Create database table failed, code=${code} error=${param}" }
        val LTS0105: (String, Number)->String = { param, code-> "Insert into database failed, code=${code} error=${param}" }
        val LTS0106: (String, Number)->String = { param, code-> "Delete from database failed, code=${code} error=${param}" }
        val LTS0107: (String, Number)->String = { param, code-> "Select from database failed, code=${code} error=${param}" }
        /**
         * The first argument is the record maximum and the second is how many records will be
         * deleted. Callers must not swap them.
         */
        val LTS0112: (Number,Number)->String = { param, limit -> "The count of database records exceeds the maximum value of ${param}，will delete ${limit} records before inserting." }
        const val LTS0201 = "Invalid configuration parameters."
        const val LTS0202 = "Write to file failed."
        const val LTS0203 = "No file read and write permissions."
        /**
         * The message comes first and the response code second. networkErrorWithCode passes them
         * in that order.
         */
        val LTS0300: (String, String)->String = { msg, code ->"Request failed，response code=${code}，error=${msg}." }
    }

    /**
     * Example: code "LTS.0001" with desc "userId is null." gives "LTS.0001|userId is null.".
     */
    private fun errorMessageFormat(code: String, desc: String): String {
        return "${code}|${desc}"
    }

    private fun sendErrorMessage(tag: String, message: String) {
        HiLog.e("$tag", message)
    }

    private fun sendWarningMessage(tag: String, message: String) {
        HiLog.w("$tag", message)
    }

    /**
     * The five database methods differ only in their code and template. Example:
     * createTableDBError("disk full") logs "LTS.0104|Create database table failed, code=-100
     * error=disk full" under tag "ErrorLog". An explicit null tag also falls back to TAG because
     * of the elvis operator.
     */
    fun createTableDBError(error:String, code: Number? = DefaultDBErrorCode, tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0104, ErrorDesc.LTS0104.invoke(error, code?:DefaultDBErrorCode)))
    }
    fun openDBError(error:String,code: Number? = DefaultDBErrorCode,  tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0103, ErrorDesc.LTS0103.invoke(error, code?:DefaultDBErrorCode)))
    }
    fun insertDBError(error:String, code: Number? = DefaultDBErrorCode,  tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0105, ErrorDesc.LTS0105.invoke(error, code?:DefaultDBErrorCode)))
    }
    fun deleteDBError(error:String, code: Number? = DefaultDBErrorCode,  tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0106, ErrorDesc.LTS0106.invoke(error, code?:DefaultDBErrorCode)))
    }
    fun selectDBError(error: String, code: Number? = DefaultDBErrorCode, tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0107, ErrorDesc.LTS0107.invoke(error, code?:DefaultDBErrorCode)))
    }

    fun nullError(param:String,tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0001, ErrorDesc.LTS0001.invoke(param)))
    }

    fun invalidError(param:String,tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0002, ErrorDesc.LTS0002.invoke(param)))
    }

    fun lengthExceededError(param:String,maxValue: Number,tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0003, ErrorDesc.LTS0003.invoke(param,maxValue)))
    }
    /**
     * Example: valueRangeError("size", 1, 10) logs "LTS.0004|The value of size must be between 1
     * and 10".
     */
    fun valueRangeError(param:String,minValue: Number,maxValue: Number,tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0004, ErrorDesc.LTS0004.invoke(param,minValue, maxValue)))
    }

    fun  patternMatchError(param:String,tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0006, ErrorDesc.LTS0006.invoke(param)))
    }

    /**
     * Uses a constant description, so the only argument is the tag.
     */
    fun configError(tag: String? = TAG){
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0007, ErrorDesc.LTS0007))
    }
    fun regionError(tag: String? = TAG){
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0009, ErrorDesc.LTS0009))
    }

    fun sdkUninitError(tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0100, ErrorDesc.LTS0100))
    }
    fun sdkDisabledError(tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0101, ErrorDesc.LTS0101))
    }
    /**
     * The API level in the message is fixed at 24 here and is not read from the device.
     */
    fun systemVersionError(tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0102, ErrorDesc.LTS0102.invoke(24)))
    }

    /**
     * A null record count becomes 0. Example: (1000, 100) logs "LTS.0112|The count of database
     * records exceeds the maximum value of 1000，will delete 100 records before inserting."
     */
    fun lengthExceededDBError(maxValue: Number,number: Number? = 0, tag: String? = TAG) {
        sendWarningMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0112, ErrorDesc.LTS0112.invoke(maxValue,number?:0)))
    }

    /**
     * Logs at error level with code LTS.0201. Its text matches LTS0007, so only the code tells the
     * two messages apart.
     */
    fun signatureError(tag: String? = TAG) {
        sendErrorMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0201, ErrorDesc.LTS0201))
    }

    /**
     * Example: ("timeout", "504") logs "LTS.0300|Request failed，response code=504，error=timeout."
     * at error level.
     */
    fun networkErrorWithCode(msg: String, errorCode: String, tag: String? = TAG) {
        sendErrorMessage(tag ?: TAG, errorMessageFormat(ErrorCode.LTS0300, ErrorDesc.LTS0300.invoke(msg, errorCode)))
    }
}
