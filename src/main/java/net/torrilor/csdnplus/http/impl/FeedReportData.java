/*
 * Sends feed-report bodies as HTTP POST requests to the "/collect" path on ApiConfig.BASE_HOST
 * through the shared Volley queue on CSDNApp. It also keeps a process-wide set of keys that marks
 * what has been reported. postFeedData never consults that set, so skipping duplicates is left to
 * callers through isReported and addReportedKey. Request headers combine fixed component, datatype
 * and version values, device IDs and whatever CsdnApiClient.buildHeaders returns, and the fixed
 * entries win when keys clash.
 */
package net.torrilor.csdnplus.http.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;

import unnamed.CsdnApiClient;
import unnamed.Logger5;
import unnamed.NetworkStatus;
import unnamed.OaidCache;

public class FeedReportData {

    public static final String TAG = "FeedReportData";
    /**
     * Static and shared across the process; nothing here removes entries, so each key stays marked
     * for the life of the process.
     */
    public static HashSet<String> reportedKeys = new HashSet<>();

    public static void addReportedKey(String typeKey) {
        reportedKeys.add(typeKey);
    }

    /**
     * Joins the two parts with a hyphen, so ("like","42") gives "like-42"; the one-argument
     * overloads use the key as is, so addReportedKey("like-42") and isReported("like","42") match.
     */
    public static void addReportedKey(String typeKey, String articleKey){
        String key = typeKey+"-"+articleKey;
        reportedKeys.add(key);
    }

    public static boolean isReported(String typeKey){
        return reportedKeys.contains(typeKey);
    }

    public static boolean isReported(String typeKey, String articleKey){
        String key = typeKey+"-"+articleKey;
        return reportedKeys.contains(key);
    }

    /**
     * Volley runs the request asynchronously, and the listeners only log the response or the error
     * message. Any exception while building or enqueuing is printed and swallowed, so callers get
     * no result or failure signal.
     */
    public static void postFeedData(String body){
        try {
            Logger5.log(TAG,body);
            StringRequest jsonRequest = new StringRequest(Request.Method.POST, unnamed.ApiConfig.BASE_HOST + "/collect",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Logger5.log(TAG,response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Logger5.logInfo(TAG,"post feed data error:"+error.getMessage());
                        }
                    }){
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try{
                        Logger5.logInfo("read","body ="+body);
                        return body.getBytes(StandardCharsets.UTF_8);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String,String> params = buildHeaders();
                    Logger5.logInfo("read","fill header,params size = "  +params.size());
                    params.put("Content-Type","text/plain;charset=UTF-8");
                    return params;
                }
            };
            CSDNApp.mQueue.add(jsonRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fixed entries go in first and the loop copies only keys not yet present, so a "version"
     * coming from CsdnApiClient is dropped in favour of "v1".
     */
    public static Map<String,String> buildHeaders(){
        Map<String,String> headers = new HashMap<>();
        headers.put("component","enterprise");
        headers.put("datatype","re");
        headers.put("version","v1");
        headers.put("uuid_tt_dd",NetworkStatus.getUuid());
        headers.put("oaid", OaidCache.getOaid());
        Map<String,String> extHeaders = CsdnApiClient.buildHeaders("",null);
        for (Map.Entry<String ,String> entry : extHeaders.entrySet()){
            if(!headers.containsKey(entry.getKey())){
                headers.put(entry.getKey(),entry.getValue());
            }
        }
        return headers;
    }

    /**
     * Pairs a Headers instance with a body string; no method in this class reads either type.
     */
    public static class Data{

        public Headers headers = new Headers();
        public String body;

    }

    public static class Headers{
        public String component = "enterprise";
        public String datatype = "re";
        public String version = "v1";
        /**
         * Starts empty, unlike buildHeaders, which fills this value from NetworkStatus and oaid
         * from OaidCache.
         */
        public String uuid_tt_dd = "";
        public String oaid = "";
    }

}
