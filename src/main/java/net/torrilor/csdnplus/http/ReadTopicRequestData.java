/*
 * Builds GET URLs for five server endpoints under Constants.MS_HOST plus "/api/geek", each
 * carrying the current session id, and sends them through the shared Volley queue CSDNApp.mQueue.
 * Each public method first checks connectivity; when offline it shows a network-error toast and
 * calls back with null at once. When online it queues a StringRequest whose listener uses Gson to
 * parse the body into a ResponseResult of the expected data type. It hands getData() to the
 * callback only when the code is 2000. A different code, a parse exception, a Volley error or an
 * exception while building the request all report null, so a null argument alone does not tell
 * callers which failure happened.
 */
package net.torrilor.csdnplus.http;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CommunityDetail;
import net.torrilor.csdnplus.bean.CommsWithId;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.RecordLogInfo;
import net.torrilor.csdnplus.utils.Utils;

public class ReadTopicRequestData {

	/**
	 * These five private constants take the distinct values 80 to 84, in the same order as the
	 * five endpoints below.
	 */
	static private final int COMMUNITY_DETAIL_CODE = 80;
	static private final int GEEKS_BY_ID_CODE = 81;
	static private final int EDIT_COMMUNITY_CODE = 82;
	static private final int GET_TITLE_BY_URL_CODE = 83;
	static private final int GEEKCOUNT_BY_USERNAME_CODE = 84;

	/**
	 * The id is read from CSDNApp on every call, so each URL carries whatever session is current
	 * when it is built.
	 */
	static private String getSessionId() {
		return CSDNApp.getSessionId();
	}

	// 0. 获取文件夹详情
	static private String getCommunityDetailUrl(
			int childcommunityid) {

		// The URL stays null if the builder throws, and the caller passes that null on to
		// StringRequest unchanged.
		String url = null;

		try {
			StringBuilder builder = new StringBuilder();
			// SessionId comes first here; for example, id 7 yields MS_HOST +
			// "/api/geek/community_detail?SessionId=<id>&childcommunityid=7".
			builder.append(Constants.MS_HOST).append("/api/geek/community_detail?").append("SessionId=")
					.append(getSessionId()).append("&");

            builder.append("childcommunityid=").append(childcommunityid);
			url = builder.toString();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return url;
	}
	/**
	 * Asks the server for one folder's CommunityDetail and delivers it, or null on any failure,
	 * through communityDetailCallback.
	 */
	public static void  getCommunityDetailResponse(
			final Activity activity,
			int childcommunityid,
			final HttpInterface.CommunityDetailCallback communityDetailCallback) {
		// The connectivity check runs before anything is queued, so the offline branch below never
		// touches the network.
		if (Utils.isConnect(activity)) {
			try {

				String url = getCommunityDetailUrl(childcommunityid);

				StringRequest networkResponseRequest = new StringRequest(
						Request.Method.GET, url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								try {
									Gson gson = new Gson();
									// The anonymous TypeToken subclass keeps the generic argument,
									// so Gson builds a CommunityDetail for data instead of a
									// generic map.
									ResponseResult<CommunityDetail> ret = gson.fromJson(
											response,
											new TypeToken<ResponseResult<CommunityDetail>>() {
											}.getType());
									// An empty body makes fromJson return null, so ret.getCode()
									// throws and the catch below reports null.
									if (ret.getCode() == 2000) {
										CommunityDetail data = ret
												.getData();
										communityDetailCallback.communityDetailCallback(data);
									} else {
										communityDetailCallback.communityDetailCallback(null);
									}
								} catch (Exception e) {
									e.printStackTrace();
									communityDetailCallback.communityDetailCallback(null);
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						communityDetailCallback.communityDetailCallback(null);
					}
				});

				// The listeners run later, after this method returns, so on this path the callback
				// is asynchronous. The offline and exception paths call it synchronously.
				CSDNApp.mQueue.add(networkResponseRequest);

			} catch (Exception ex) {
				ex.printStackTrace();
				communityDetailCallback.communityDetailCallback(null);
			}
		} else {
			// The offline path both shows a toast and calls back, so callers need not show their
			// own network message.
			Utils.showTextToast(activity.getResources().getString(
					R.string.network_error));
			communityDetailCallback.communityDetailCallback(null);
		}
	}

	// 1. 获取文件夹里的文章详情
	static private String getGeeksByIdUrl(int childcommunityid,int page) {

		String url = null;

		try {
			StringBuilder builder = new StringBuilder();
			// This endpoint orders its parameters differently; for example, id 7 and page 2 give
			// "...geeks_by_id?childcommunityid=7&SessionId=<id>&page=2".
			builder.append(Constants.MS_HOST).append("/api/geek/geeks_by_id?");
			builder.append("childcommunityid=").append(childcommunityid).append("&");
			builder.append("SessionId=").append(getSessionId()).append("&");
			builder.append("page=").append(page);

			url = builder.toString();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return url;
	}
	/**
	 * Fetches one page of a folder's entries as a CommsWithId array, logging both the masked URL
	 * and the raw response.
	 */
	public static void getGeeksByIdResponse(final Activity activity,
			int childcommunityid,
			int page,
			final HttpInterface.GeeksByIdCallback geeksByIdCallback) {
		if (Utils.isConnect(activity)) {
			try {

				String url = getGeeksByIdUrl(childcommunityid, page);
				// keep the session id out of the log
				String sessionId = getSessionId();
				// The empty check matters because String.replace with an empty target would insert
				// "***" between every character of the URL.
				String loggedUrl = (url == null || sessionId == null || sessionId.isEmpty())
						? url : url.replace(sessionId, "***");
				RecordLogInfo.rTagLi("getGeeksByIdResponse-url",loggedUrl);
				StringRequest networkResponseRequest = new StringRequest(
						Request.Method.GET, url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								// The full response body is written to Logcat at error level and
								// also recorded through RecordLogInfo.
								Log.e("getGeeksByIdUrl", response);
								RecordLogInfo.rTagLi("getGeeksByIdResponse", response);
								try {
									Gson gson = new Gson();
									ResponseResult<CommsWithId[]> ret = gson.fromJson(
											response,
											new TypeToken<ResponseResult<CommsWithId[]>>() {
											}.getType());
									// With code 2000 but no data field, Gson leaves data null, so
									// callers get the same null as on failure.
									if (ret.getCode() == 2000) {
										CommsWithId[] data = ret
												.getData();
										geeksByIdCallback.geeksByIdCallback(data);
									} else {
										geeksByIdCallback.geeksByIdCallback(null);
									}
								} catch (Exception e) {
									e.printStackTrace();
									geeksByIdCallback.geeksByIdCallback(null);
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						geeksByIdCallback.geeksByIdCallback(null);
					}
				});

				CSDNApp.mQueue.add(networkResponseRequest);

			} catch (Exception ex) {
				ex.printStackTrace();
				geeksByIdCallback.geeksByIdCallback(null);
			}
		} else {
			Utils.showTextToast(activity.getResources().getString(
					R.string.network_error));
			geeksByIdCallback.geeksByIdCallback(null);
		}
	}

	// 2.修改文件夹
	static private String getEditCommunityUrl(String adds) {

		String url = null;

		try {
			StringBuilder builder = new StringBuilder();
			builder.append(Constants.MS_HOST).append("/api/geek/edit_community?").append("SessionId=")
					.append(CSDNApp.getSessionId()).append("&");

			// adds is appended exactly as passed in, so any URL encoding it needs must already be
			// applied by the caller.
			builder.append("adds=").append(adds);

			url = builder.toString();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return url;
	}
	/**
	 * Sends the folder edit as a GET whose String result is passed through unchanged on code 2000.
	 */
	public static void  getEditCommunityResponse(
			final Activity activity,
			String adds,
			final HttpInterface.EditCommunityCallback editCommunityCallback) {
		if (Utils.isConnect(activity)) {
			try {

				String url = getEditCommunityUrl(adds);

				StringRequest networkResponseRequest = new StringRequest(
						Request.Method.GET, url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								try {
									Gson gson = new Gson();
									ResponseResult<String> ret = gson.fromJson(
											response,
											new TypeToken<ResponseResult<String>>() {
											}.getType());
									if (ret.getCode() == 2000) {
										String data = ret
												.getData();
										editCommunityCallback.editCommunityCallback(data);
									} else {
										editCommunityCallback.editCommunityCallback(null);
									}
								} catch (Exception e) {
									e.printStackTrace();
									editCommunityCallback.editCommunityCallback(null);
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						editCommunityCallback.editCommunityCallback(null);
					}
				});

				CSDNApp.mQueue.add(networkResponseRequest);

			} catch (Exception ex) {
				ex.printStackTrace();
				editCommunityCallback.editCommunityCallback(null);
			}
		} else {
			Utils.showTextToast(activity.getResources().getString(
					R.string.network_error));
			editCommunityCallback.editCommunityCallback(null);
		}
	}

	// 3. 通过路径取标题
	static private String getTitleByUrl(String urls) {

		String url = null;

		try {
			// The target URL is encoded so that its own "?", "=" and "&" do not split the outer
			// query; for example, "a b?x=1" becomes "a+b%3Fx%3D1". A null urls argument makes
			// encode throw, leaving the result null.
			String urlsTemp= URLEncoder.encode(urls);
			StringBuilder builder = new StringBuilder();
			builder.append(Constants.MS_HOST).append("/api/geek/get_title_by_url?").append("SessionId=")
					.append(getSessionId()).append("&");

			builder.append("url=").append(urlsTemp);

			url = builder.toString();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return url;
	}
	/**
	 * Looks up a page title for the given address and passes the server's String to
	 * getTitleByUrlCallback, or null on any failure.
	 */
	public static void  getTitleByUrlResponse(
			final Activity activity,
			String urls,
			final HttpInterface.GetTitleByUrlCallback getTitleByUrlCallback) {
		if (Utils.isConnect(activity)) {
			try {

				String url = getTitleByUrl(urls);

				StringRequest networkResponseRequest = new StringRequest(
						Request.Method.GET, url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								try {
									Gson gson = new Gson();
									ResponseResult<String> ret = gson.fromJson(
											response,
											new TypeToken<ResponseResult<String>>() {
											}.getType());
									if (ret.getCode() == 2000) {
										String data = ret
												.getData();
										getTitleByUrlCallback.getTitleByUrlCallback(data);
									} else {
										getTitleByUrlCallback.getTitleByUrlCallback(null);
									}
								} catch (Exception e) {
									e.printStackTrace();
									getTitleByUrlCallback.getTitleByUrlCallback(null);
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						getTitleByUrlCallback.getTitleByUrlCallback(null);
					}
				});

				CSDNApp.mQueue.add(networkResponseRequest);

			} catch (Exception ex) {
				ex.printStackTrace();
				getTitleByUrlCallback.getTitleByUrlCallback(null);
			}
		} else {
			Utils.showTextToast(activity.getResources().getString(
					R.string.network_error));
			getTitleByUrlCallback.getTitleByUrlCallback(null);
		}
	}

	// 4. 获取用户geek总数
	static private String getGeekCountByUsernameUrl(String username) {

		String url = null;

		try {
			StringBuilder builder = new StringBuilder();
			builder.append(Constants.MS_HOST).append("/api/geek/geekcount_by_username?").append("SessionId=")
					.append(getSessionId()).append("&");

			// The username is appended without encoding, unlike the address in getTitleByUrl.
			builder.append("username=").append(username);

			url = builder.toString();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return url;
	}
	/**
	 * Requests a user's entry count; the count arrives as the raw String from data and is not
	 * parsed into a number here.
	 */
	public static void  getGeekCountByUsernameResponse(
			final Activity activity,
			String username,
			final HttpInterface.GeekCountByUsernameCallback geekCountByUsernameCallback) {
		if (Utils.isConnect(activity)) {
			try {

				String url = getGeekCountByUsernameUrl(username);

				StringRequest networkResponseRequest = new StringRequest(
						Request.Method.GET, url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								try {
									Gson gson = new Gson();
									ResponseResult<String> ret = gson.fromJson(
											response,
											new TypeToken<ResponseResult<String>>() {
											}.getType());
									// As with the other endpoints, only code 2000 delivers data;
									// every other code maps to null.
									if (ret.getCode() == 2000) {
										String data = ret
												.getData();
										geekCountByUsernameCallback.geekCountByUsernameCallback(data);
									} else {
										geekCountByUsernameCallback.geekCountByUsernameCallback(null);
									}
								} catch (Exception e) {
									e.printStackTrace();
									geekCountByUsernameCallback.geekCountByUsernameCallback(null);
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						geekCountByUsernameCallback.geekCountByUsernameCallback(null);
					}
				});

				CSDNApp.mQueue.add(networkResponseRequest);

			} catch (Exception ex) {
				ex.printStackTrace();
				geekCountByUsernameCallback.geekCountByUsernameCallback(null);
			}
		} else {
			Utils.showTextToast(activity.getResources().getString(
					R.string.network_error));
			geekCountByUsernameCallback.geekCountByUsernameCallback(null);
		}
	}

}
