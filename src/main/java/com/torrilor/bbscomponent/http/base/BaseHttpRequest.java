/*
 * Shared state and fluent setters for a request builder: base URL, path, a parameter map and the
 * delegate captured at construction. Subclasses implement execute to send the request.
 */
package com.torrilor.bbscomponent.http.base;

import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseHttpRequest<T extends BaseHttpRequest> {

    public IHttpRequest mIHttpRequest;
    public String baseUrl;
    public String path;
    private TypeToken mTypeToken;

    public Map<String, Object> mParams = new HashMap<String, Object>();

    public BaseHttpRequest(String baseUrl, String path) {
        this.baseUrl = baseUrl;
        this.path = path;
        // The delegate is taken once here, so a later Http.init does not affect this builder.
        mIHttpRequest = Http.getInstance().getHttpRequest();
    }

    public T addParam(String key, Object value) {
        // Duplicate keys overwrite earlier values; the unchecked cast returns the builder for
        // chaining.
        mParams.put(key, value);
        return (T) this;
    }

    public T addParam(Map<String, Object> params) {
        this.mParams.putAll(params);
        return (T) this;
    }

    public T setTypeToken(TypeToken typeToken) {
        mTypeToken = typeToken;
        return (T) this;
    }

    public abstract void execute(HttpResponseCallback httpResponseCallback);
}
