package com.torrilor.bbscomponent.utils;

import com.google.gson.Gson;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;

/**
 * Reads the app's remote configuration (Apollo) of the community module: the value of one key,
 * converted to the caller's type.
 */
public class ApolloConfig {

    private static ApolloConfig instance;

    public interface OnApolloCallbackListener<T> {
        void configSuccess(T data);

        void configError(String errorMsg);
    }

    public static synchronized ApolloConfig getInstance() {
        if (instance == null) {
            instance = new ApolloConfig();
        }
        return instance;
    }

    /**
     * Asks the gateway for the configuration under keys and hands it, as a cls, to listener.
     */
    public <T> void requestApolloAndroidConfigByKeys(String keys, final Class<T> cls, final OnApolloCallbackListener<T> listener) {
        Http.getGW("v1/api/app/apollo/android")
                .addParam("keys", keys)
                .execute(new HttpResponseCallback<ResponseResult<Object>>() {
                    @Override
                    public void onHttpSuccess(ResponseResult<Object> result) {
                        if (result == null || result.data == null) {
                            listener.configError("no data");
                            return;
                        }
                        Gson gson = new Gson();
                        listener.configSuccess(gson.fromJson(gson.toJson(result.data), cls));
                    }

                    @Override
                    public void onHttpFailed(String error) {
                        listener.configError(error);
                    }
                });
    }
}
