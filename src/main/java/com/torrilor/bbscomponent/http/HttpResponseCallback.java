/*
 * Turns a raw JSON response into the subclass's declared result type and routes the outcome to
 * onHttpSuccess or onHttpFailed. Parse errors and a null parse result both end in onHttpFailed.
 */
package com.torrilor.bbscomponent.http;

import com.torrilor.bbscomponent.http.base.IHttpResponseCallback;
import com.torrilor.bbscomponent.utils.CsdnLog;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @Description: Http回调
 */
@NBSInstrumented
public abstract class HttpResponseCallback<Result> implements IHttpResponseCallback {
    public static final String TAG = "RetrofitHttpResponse";

    /**
     * 最终被回调的 回调接口
     *
     * @param result T 回调对象
     */
    public abstract void onHttpSuccess(Result result);

    public abstract void onHttpFailed(String error);

    /**
     * 网络请求成功的回调
     */
    @Override
    public void onCallbackSuccess(String json) {
        try {
            // The target type comes from the direct superclass only, so a subclass must name a
            // concrete type argument itself; for example, new HttpResponseCallback<UserInfo>() {}
            // resolves to UserInfo.
            Gson gson = new Gson();
            // 获取泛型参数类型，子类未指定泛型则抛出 ClassCastException 异常
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

            Object nbsNewGson = gson;
            Object result;
            if (!(nbsNewGson instanceof Gson)) {
                result = gson.fromJson(json, type);
            } else {
                result = NBSGsonInstrumentation.fromJson((Gson) nbsNewGson, json, type);
            }
            // Gson yields null for an empty body or a literal null, and that case is reported as a
            // failure rather than passed on.
            if (result != null) {
                CsdnLog.v(TAG, "json:" + json);
                // onHttpSuccess runs inside the try, so an exception it throws is caught and
                // reported through onHttpFailed as well.
                onHttpSuccess((Result) result);
            } else {
                onHttpFailed("result is NULL");
                CsdnLog.v(TAG, "result is NULL");
            }
        } catch (Exception e) {
            onHttpFailed(e.toString());
            CsdnLog.v(TAG, "error:" + e.toString());
        }
    }

    /**
     * 网络请求错误的回调
     *
     * @param throwable 错误信息
     */
    @Override
    public void onCallbackFailed(String throwable) {
        // Logs the error, then passes the text through unchanged.
        CsdnLog.v(TAG, "error:" + throwable);
        onHttpFailed(throwable);
    }
}
