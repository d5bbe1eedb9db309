package com.torrilor.bbscomponent.dataviews.feed;

/**
 * Description: 请求结果回调
 */

public interface RequestCallback {

    /**
     * 请求结果回调成功
     *
     * @param isRefresh 是否重新刷新
     */
    void onSuccess(boolean isRefresh);

    /**
     * 请求结果回调  错误
     *
     * @param isRefresh 是否重新刷新
     */
    void onError(boolean isRefresh);

    /**
     * 请求结果回调  没有数据
     *
     * @param isRefresh 是否重新刷新
     */
    void onNoData(boolean isRefresh);
}
