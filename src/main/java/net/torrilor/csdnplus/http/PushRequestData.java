/*
 * Registers this device's push token with the server and fetches the news detail for a push id.
 * reportTokenAndDeviceImei reads the push agent's registration id and the telephony device id,
 * then getReportTokenAndDeviceImeiResponse builds the uploadtoken URL, adding the session id only
 * when loginFlag is set, and queues a GET on the shared app queue. getNewsDetailPushResponse
 * queues a GET for a push id and passes the raw reply text to NewsDetailPushCallback, or null when
 * the body is empty, the request fails or there is no connection.
 */
package net.torrilor.csdnplus.http;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.PushAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UpdownResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

public class PushRequestData {
    public static final int UPLOAD_TOKEN_CODE = 60;
    public static final int NEWS_DETAIL_PUSH_CODE = 61;    
    
    /**
     * Read fresh for every URL, so a session that starts after login is picked up by the next
     * request.
     */
    private static String getSessionId() {
        return CSDNApp.getSessionId();
    }

    /**
     * Logged-in users send SessionId first, while anonymous users send only tokenstr and imei;
     * both values are concatenated without URL encoding, and null comes back only if building
     * throws.
     */
    private static String getUploadTokenUrl(String tokenstr, String imei, boolean loginFlag) {
        String url = null;
        try {
            if(loginFlag) {  //登录
                url = Constants.MS_HOST + "/api/push/uploadtoken?" +
                        "SessionId=" + getSessionId() + "&" +
                        "tokenstr=" + tokenstr + "&" +
                        "imei=" + imei;
            } else { //匿名用户
                url = Constants.MS_HOST + "/api/push/uploadtoken?" +
                        "tokenstr=" + tokenstr + "&" +
                        "imei=" + imei;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return url;
    }

    /**
     * pushId is appended unencoded, next to the current session id.
     */
    private static String getNewsDetailPushUrl(String pushId) {
        String url = null;
        try {
            url = Constants.MS_HOST + "/api/index/news_detail_push?" + 
                    "SessionId=" + getSessionId() + "&" +
                    "pushId=" + pushId;
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return url;
    }

    public static void getReportTokenAndDeviceImeiResponse(Activity activity, String tokenstr,
            String imei, boolean loginFlag, final HttpInterface.NewsCommentDownCallback mNewsCommentDownCallback) {
        // Offline, the method only shows the network-error toast and queues nothing.
        if (Utils.isConnect(activity)) {
            try {
                String url = getUploadTokenUrl(tokenstr, imei, loginFlag);
                // A null or empty URL means building failed, so nothing is queued and nothing is
                // reported.
                if(url != null && !url.equals("")) {
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                         // The reply is only parsed into ResponseResult<String>; a
                                         // reply that fails to parse is just printed.
                                         ResponseResult<String> result =new Gson().fromJson(response, new TypeToken<ResponseResult<String>>(){}.getType());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("TAG", error.getMessage(), error);
                                }
                            });
                    CSDNApp.mQueue.add(stringRequest);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        }
    }
    
    public static void reportTokenAndDeviceImei(Activity activity, PushAgent mPushAgent, boolean loginFlag) {
        // getDeviceId needs the phone-state permission and can return null; a null id or a null
        // registration id both lead to the not-registered toast below.
        String tokenstr = mPushAgent.getRegistrationId();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        if(tokenstr != null && imei != null) {            
            // The callback passed here has an empty body, so the upload reply is not reported to
            // anyone.
            getReportTokenAndDeviceImeiResponse(activity, tokenstr, imei, loginFlag, new HttpInterface.NewsCommentDownCallback() {
                @Override
                public void newsCommentDownCallback(UpdownResult newsCommentDown) {
                }
            });
        } else {
            Utils.showTextToast("抱歉，还未注册");
        }
    }
    
    /**
     * The offline, error and exception paths call back with null; only a null or empty URL skips
     * the callback.
     */
    public static void getNewsDetailPushResponse(Context mContext, String pushId, final NewsDetailPushCallback mNewsDetailPushCallback) {
        if (Utils.isConnect(mContext)) {
            try {
                String url = getNewsDetailPushUrl(pushId);
                if(url != null && !url.equals("")) {
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        // The callback receives the whole reply text unparsed, so
                                        // parsing it is the caller's job.
                                        if(response != null && !response.equals("")) {                                            
                                            mNewsDetailPushCallback.newsDetailPushCallback(response);
                                        } else {
                                            mNewsDetailPushCallback.newsDetailPushCallback(null);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        mNewsDetailPushCallback.newsDetailPushCallback(null);
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("TAG", error.getMessage(), error);
                                    mNewsDetailPushCallback.newsDetailPushCallback(null);
                                }
                            });
                    CSDNApp.mQueue.add(stringRequest);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                mNewsDetailPushCallback.newsDetailPushCallback(null);
            }
        } else {
            // The network-error toast is followed by a null callback, so callers need no separate
            // offline check.
            Utils.showTextToast(mContext.getResources().getString(R.string.network_error));
            mNewsDetailPushCallback.newsDetailPushCallback(null);
        }
    }
        
    public interface NewsCommentUpCallback {
        void newsCommentUpCallback(UpdownResult newsCommentDown);
    }
    
    public interface NewsDetailPushCallback {
        void newsDetailPushCallback(String newsId);
    }
}
