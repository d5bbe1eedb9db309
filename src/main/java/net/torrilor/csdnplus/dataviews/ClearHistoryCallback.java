/*
 * Receives the reply to the clear-history request that SearchHistoryView sends. Neither handler
 * acts on the result, so the local clear, which SearchHistoryView has already done, does not
 * depend on whether the request succeeds.
 */
package net.torrilor.csdnplus.dataviews;

import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

public class ClearHistoryCallback implements ApiCallback<ResponseResult<Object>> {


    /**
     * The view that sent the request, passed in when the callback is created.
     */
    public final SearchHistoryView historyView;

    public ClearHistoryCallback(SearchHistoryView searchHistoryView) {
        this.historyView = searchHistoryView;
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<Object>> openApiCall, Throwable throwable) {

    }

    @Override
    public void onResponse(ApiCall<ResponseResult<Object>> openApiCall, ApiResponse<ResponseResult<Object>> openApiResponse) {
    }
}
