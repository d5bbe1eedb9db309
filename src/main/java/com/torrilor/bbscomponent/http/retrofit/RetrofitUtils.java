/*
 * Caches one ApiService per base URL string. On a miss, getService has getBaseService build a
 * Retrofit with Gson conversion, the ApiClient call adapter and the shared OkHttp client. Only the
 * most recently built Retrofit is kept for reuse.
 */
package com.torrilor.bbscomponent.http.retrofit;

import com.torrilor.bbscomponent.http.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiClient;

/**
 * 同一网站统一域名下只需要初始化一次，获取一次ApiService
 */
public class RetrofitUtils {
    private static Map<String, ApiService> serviceMap = new HashMap<>();
    private static String mBaseUrl = "";
    private static Retrofit mRetrofit;

    public static synchronized ApiService getService(String baseUrl) {
        // The key is the raw baseUrl, so the same URL with and without a trailing slash gets two
        // entries.
        ApiService service = serviceMap.get(baseUrl);
        if (service == null) {
            synchronized (RetrofitUtils.class) {
                if (service == null) {
                    service = getBaseService(baseUrl, ApiService.class);
                    serviceMap.put(baseUrl, service);
                }
            }
        }
        return service;
    }

    public static <T> T getBaseService(String baseUrl, Class<T> apiClass) {
        if (baseUrl == null) return null;
        // Retrofit requires a base URL that ends in a slash.
        if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";
        Retrofit retrofit = null;
        synchronized (RetrofitUtils.class) {
            // A different URL replaces mRetrofit, so alternating base URLs rebuild it each time.
            if (!mBaseUrl.equals(baseUrl)) {
                mRetrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)//基础网站URL
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(new ApiClient.CallAdapterFactory())
                        .client(HttpUtils.getOkHttpClient())//OKHttp基础配置
                        .build();
                mBaseUrl = baseUrl;
            }
            retrofit = mRetrofit;
        }
        return retrofit != null ? retrofit.create(apiClass) : null;
    }

}
