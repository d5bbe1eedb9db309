/*
 * Receives a request's outcome: response text on success, an error message otherwise.
 */
package com.torrilor.bbscomponent.http.base;

public interface IHttpResponseCallback {

    void onCallbackSuccess(String json);

    void onCallbackFailed(String throwable);

}
