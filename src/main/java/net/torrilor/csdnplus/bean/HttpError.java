/*
 * Records one failed HTTP request as strings, with the request and response headers held as maps.
 * The only constructor takes all twelve values and assigns each field without checks or defaults.
 */
package net.torrilor.csdnplus.bean;

import java.util.Map;

public class HttpError {
    public String httpCode;//http Code
    public String businessCode;//个别接口返回的错误码
    public String url;
    public String username;
    public String method;
    public String error;
    public String time;
    public String headerHost;
    public String network;
    public String params;

    public Map<String, String> allHeaderFields;
    public Map<String, String> responseHeaders;

    /**
     * Arguments map to fields by position, and ten of them are Strings, so swapping two still
     * compiles but fills the wrong fields. Both maps are stored by reference.
     */
    public HttpError(String httpCode, String businessCode, String url, String username, String method, String error, String time, String headerHost, String network, String params, Map<String, String> allHeaderFields, Map<String, String> responseHeaders) {
        this.httpCode = httpCode;
        this.businessCode = businessCode;
        this.url = url;
        this.username = username;
        this.method = method;
        this.error = error;
        this.time = time;
        this.headerHost = headerHost;
        this.network = network;
        this.params = params;
        this.allHeaderFields = allHeaderFields;
        this.responseHeaders = responseHeaders;
    }
}
