/*
 * Holds the inputs for signing one HTTP request: access and secret keys, URL path, body, region,
 * headers, query parameters and method, each starting out empty.
 */
package com.cloud.bean

import com.cloud.dataConst.HttpMethodName
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 签名请求参数
 */
class SignRequest {
    //AK
    var accessKey: String = ""

    //SK
    var secretKey: String = ""

    //请求地址
    var urlPath: String = ""

    //request body
    var body: ByteArray = byteArrayOf()

    //region
    var region: String = ""

    //请求头
    var headers: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    //查询参数
    private var queryString: Map<String, List<String>> = ConcurrentHashMap<String, List<String>>()

    private var method: String = ""

    fun setMethod(method: String) {
        this.method = method
    }

    fun getMethod(): HttpMethodName {
        // Uppercases the stored string with the default locale before valueOf, so "post" maps to
        // POST, while an empty or unknown name throws IllegalArgumentException here rather than in
        // setMethod.
        return HttpMethodName.valueOf(method.uppercase(Locale.getDefault()))
    }

    fun getQueryString(): Map<String, List<String>> {
        return queryString
    }

    fun setQueryString(queryString: Map<String, List<String>>) {
        this.queryString = queryString
    }
}
