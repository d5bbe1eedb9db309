/*
 * Describes a splash-screen ad and sends its tracking pings. canShow decides from imageUrl and
 * expiredTime whether the ad may be displayed, and clears the AdCache once the ad has expired.
 * track walks an array of tracker URLs and passes each one to uploadAD. uploadAD appends a client
 * timestamp, builds headers through CsdnApiClient and queues a single Volley GET on the static
 * CSDNApp.mQueue. The outcome of that GET is only logged.
 */
package net.torrilor.csdnplus.bean;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.tools.network.NetworkUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import unnamed.AdCache;
import unnamed.CsdnApiClient;
import unnamed.Logger5;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class CSDNSplashAD {

    /**
     * Log tag used for both the success and the failure of tracking requests.
     */
    private final static String RESPONSE_TAG = "UPLOAD_AD";

    public String id;

    public String imageUrl;
    
    public String deeplink;
    
    public long expiredTime;

    public String adUrl;

    public boolean showThirdAd;

    public String adType;

    public String priceCompetitionMode;

    public String[] dptrackers;

    /**
     * 曝光上报地址
     */
    public String[] imptracker;

    public String[] clktrackers;

    /**
     * 有图片且未过期时可展示，过期时清除广告缓存
     *
     * @return
     */
    public boolean canShow() {
        boolean isExpire = false;
        // expiredTime is in seconds, so the millisecond clock is divided by 1000 first; zero or a
        // negative value means the ad never expires. Example: expiredTime 1000 and a clock of
        // 1000500 ms gives 1000 > 1000, which is false, so the ad is still valid.
        if (expiredTime > 0 && System.currentTimeMillis() / 1000 > expiredTime) {
            isExpire = true;
        }
        // Calling canShow on an expired ad clears the cached ad, so the method is not a pure
        // check.
        if (isExpire) AdCache.clearAd();
        return !TextUtils.isEmpty(imageUrl) && !isExpire;
    }

    //    get上报通用方法
    public static void track(Context mContext, String[] trackers) {
        // A null array is ignored, and each entry is screened by uploadAD with
        // StringUtils2.isEmpty. The mContext parameter is not read.
        if (trackers == null) {
            return;
        }
        for (String url : trackers) {
            uploadAD(url);
        }
    }

    public static void uploadAD(String mRecordUrl) {
        if (StringUtils2.isEmpty(mRecordUrl)) return;
        // Without a connection the user sees a network-error toast and the ping is dropped; it is
        // not queued for later.
        if (!NetworkUtil.isConnected()) {
            ToastUtils.show(CSDNApp.csdnApp.getResources().getString(R.string.network_error));
            return;
        }
        // Appends app_time with "?" when the URL has no query yet, or with "&" when it already has
        // one, for example ?a=1 becomes ?a=1&app_time=<millis>.
        mRecordUrl = mRecordUrl + (mRecordUrl.contains("?") ? "&" : "?") + "app_time=" + System.currentTimeMillis();
        // Headers are built from the final URL, app_time included. The same map goes to prepareUrl
        // and is returned unchanged from getHeaders.
        final Map headerParams = CsdnApiClient.buildHeaders(mRecordUrl, null);

        final String util = CsdnApiClient.prepareUrl(mRecordUrl, headerParams);

        StringRequest request = new StringRequest(Request.Method.GET, util, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger5.info(RESPONSE_TAG, util + "\nresponse:" + response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger5.error(RESPONSE_TAG, "onErrorCallback " + util);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headerParams;
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_time", String.valueOf(System.currentTimeMillis()));
                return map;
            }
        };
        // A 40-second timeout with zero retries, so each ping is attempted once.
        request.setRetryPolicy(new DefaultRetryPolicy(40000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue queue = CSDNApp.mQueue;
        // If CSDNApp.mQueue has not been set, the request is dropped without any message.
        if (queue != null) {
            queue.add(request);
        }
    }

    private static Callback mCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Logger5.info(RESPONSE_TAG, "code:" + e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) {
            Logger5.info(RESPONSE_TAG, "code:" + response.code());
        }
    };

}
