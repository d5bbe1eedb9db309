/*
 * Holds the fields of a splash advertisement and sends tracking hits. track walks an array of URLs
 * and hands each one to uploadAD. uploadAD signs the URL through BlinkPublisher and queues a
 * fire-and-forget Volley GET whose outcome is only logged.
 */
package net.torrilor.csdnplus.bean;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;

import unnamed.BlinkPublisher;
import unnamed.NetworkUtils;
import unnamed.LogUtils;
import unnamed.ToastUtils2;

public class SplashAD {
	public String id;
	public String imageUrl;
	public String[] imptracker;
	public String adType;
	public String adUrl;
	public String[] clktrackers;
	public String deeplink;
	public String[] dptrackers;
	private static final String RESPONSE_TAG = "UPLOAD_AD";

	/**
	 * A null array is skipped. Each entry becomes its own request, so n URLs give n requests, or n
	 * toasts when offline.
	 */
	public static void track(Context context, String[] tracks) {
		if (tracks != null) {
			for (String track : tracks) {
				uploadAD(context, track);
			}
		}
	}

	private static void uploadAD(Context context, String url) {
		// The check runs per URL, and nothing is queued or retried later when it fails.
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtils2.showToast(CSDNApp.csdnApp.getResources().getString(R.string.network_error));
			return;
		}

		// Headers are built first because buildUrl takes them as input. getHeaders then sends the
		// same map with the request.
		Map<String, String> headerParams = BlinkPublisher.buildHeaders(url, null);
		final String finalUrl = BlinkPublisher.buildUrl(url, headerParams);

		StringRequest request = new StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtils.i(RESPONSE_TAG, finalUrl + "\nresponse:" + response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e(RESPONSE_TAG, "onErrorCallback " + finalUrl);
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headerParams;
			}

			@Override
			public Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}
		};
		// Timeout is 40000 ms, with zero retries and a backoff multiplier of 1.0, so each tracker
		// is attempted at most once.
		request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0f));

		// With no queue, the request is dropped without any message.
		if (CSDNApp.mQueue != null) {
			CSDNApp.mQueue.add(request);
		}
	}
}
