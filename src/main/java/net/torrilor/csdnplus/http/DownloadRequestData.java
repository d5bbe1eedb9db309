/*
 * Sends a fire-and-forget log of a document action to the server. getDoclogResponse checks
 * connectivity, builds a POST whose form body carries the action, url and doc id, and queues it on
 * the shared app queue. The caller gets nothing back: the response and any error are only written
 * to the log.
 */
package net.torrilor.csdnplus.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

/**
 * Logs document views and downloads: a POST to MS_HOST + "/api/v2/doc/log" with the action
 * ("view" or "download"), the document's url and its id. Failures are only logged; offline nothing
 * is sent.
 */
public class DownloadRequestData {

    private static final String TAG = "DownloadRequestData";

    public static void getDoclogResponse(Context context, final String action, final String url, final int docId) {
        // With no connection the call is dropped silently, with no toast and no retry.
        if (!Utils.isConnect(context)) {
            return;
        }
        // The session id rides in the query string, while the other three values go in the POST
        // body.
        String requestUrl = Constants.MS_HOST + "/api/v2/doc/log?SessionId=" + CSDNApp.getSessionId();
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, String.valueOf(error.getMessage()), error);
                    }
                }) {
            // Volley form-encodes this map as the POST body; action, url and docId are the final
            // parameters captured from the enclosing call.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", action);
                params.put("url", url);
                // docId is sent as its decimal text, so 42 becomes "42".
                params.put("doc_id", String.valueOf(docId));
                return params;
            }
        };
        CSDNApp.mQueue.add(request);
    }
}
