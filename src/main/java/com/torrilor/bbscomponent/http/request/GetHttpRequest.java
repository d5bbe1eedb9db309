/*
 * Builds a GET request; execute passes the base URL, path and collected parameters to the delegate
 * held by the base class.
 */
package com.torrilor.bbscomponent.http.request;

import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.http.base.BaseHttpRequest;

public class GetHttpRequest extends BaseHttpRequest {

    public GetHttpRequest(String method, String path) {
        super(method, path);
    }

    @Override
    public void execute(HttpResponseCallback httpResponseCallback) {
        mIHttpRequest.get(baseUrl, path, mParams, httpResponseCallback);
    }
}
