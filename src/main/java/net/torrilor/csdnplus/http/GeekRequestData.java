/*
 * Fetches and updates geek posts on the server: post info and detail by id, a user's follow
 * relation, follow and unfollow, paged comments, up/down votes, community counts and deleting
 * one's own post. Each public request method checks connectivity with Utils.isConnect, builds a
 * GET or POST URL from Constants.MS_HOST plus the current session id, and adds a Volley
 * StringRequest to the shared CSDNApp.mQueue. Results arrive later on the listeners, never as a
 * return value. Responses are parsed either with org.json, where checkHasData gates access and the
 * getXxxJsObjValue helpers supply defaults, or with Gson into ResponseResult, where code 2000
 * means success. Outcomes go to one small callback interface per operation, and many failure paths
 * report null or -1.
 */
package net.torrilor.csdnplus.http;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.FeedBackActivity;
import net.torrilor.csdnplus.bean.GeekDetail;
import net.torrilor.csdnplus.bean.GeekSourse;
import net.torrilor.csdnplus.bean.NewsGeekCommentList;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UpdownResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.RecordLogInfo;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "ResultOfMethodCallIgnored", "unused" })
public class GeekRequestData {
	protected static final String TAG = "GeekRequestData";
	
	// Public mutable static flag that starts true; nothing in this class reads or changes it after
	// it is set.
	public static boolean isBlogBookTagsChange = true;

	// Only static members are used, so no instances are made.
	private GeekRequestData() {
	}

	/**
	 * 
	 * 通过极客信号id 获取极客信号详情
	 */
	private static String getGeekSourse(String geekId) {
		// Builds the info-by-id URL; geekId and the session id are appended as they are, without
		// URL encoding.
		StringBuilder sbGdUrl = new StringBuilder(Constants.MS_HOST);
		sbGdUrl.append("/api/geek/geekinfo_by_id");
		sbGdUrl.append("?SessionId=").append(CSDNApp.getSessionId());
		sbGdUrl.append("&id=").append(geekId);
		return sbGdUrl.toString();
	}

	public static void getGeekSourse(Activity act, String geekid,
			final GeekSourseCallback callback) {
		// The callback is called on every path this method takes. Null means no network, a setup
		// exception, a Volley error, unparsable JSON, or a response that fails checkHasData.
		if (Utils.isConnect(act)) {
			try {
				String url = getGeekSourse(geekid);
				StringRequest sr = new StringRequest(Method.GET, url,
						new Listener<String>() {

							@Override
							public void onResponse(String response) {
								// Logs the whole response body at error level and also records it
								// under the tag getGeekSourse.
								Log.e(TAG, response);
								RecordLogInfo.rTagLi("getGeekSourse", response);
								try {
									GeekSourse gs = new GeekSourse();
									JSONObject jsObj = new JSONObject(response);
									// Passes only when code is 2000 and data is non-empty. If data
									// is a non-empty array, getJSONObject throws and the catch
									// reports null.
									if (checkHasData(jsObj)) {
										// get the data value;
										JSONObject jsData = jsObj
												.getJSONObject("data");
										// Fills the fresh object in place; a non-numeric value in
										// an int field throws here and also ends in a null
										// callback.
										geekSJsonToObj(jsData, gs);
										callback.geekSourseCallback(gs);
									} else {
										callback.geekSourseCallback(null);
									}

								} catch (Exception e) {
									e.printStackTrace();
									callback.geekSourseCallback(null);
								}
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								callback.geekSourseCallback(null);
								error.printStackTrace();
							}
						});
				// Only enqueues the request; the method returns before either listener runs.
				CSDNApp.mQueue.add(sr);
			} catch (Exception ex) {
				ex.printStackTrace();
				callback.geekSourseCallback(null);
			}
		} else {
			// With no network the callback gets null first and the toast is shown afterwards.
			callback.geekSourseCallback(null);
			Utils.showTextToast(act.getResources().getString(
					R.string.network_error));
		}
	}

	protected static void geekSJsonToObj(JSONObject jsData, GeekSourse gs)
			throws JSONException {
		// Missing or JSON-null keys fall back to the given default; forum_id defaults to "0" and
		// the other strings to "". Count fields such as comment_num stay strings. Example:
		// {"id":"12","title":null} gives id 12, because getInt coerces numeric strings, and title
		// "".
		gs.id = getIntJsObjValue(jsData, "id", 0);
		gs.is_fav = getIntJsObjValue(jsData, "is_fav", 0);
		gs.ding_cai = getIntJsObjValue(jsData, "ding_cai", 0);
		gs.title = getStrJsObjValue(jsData, "title", "");
		gs.created_time = getStrJsObjValue(jsData, "created_time", "");
		gs.forum_name = getStrJsObjValue(jsData, "forum_name", "");
		gs.forum_id = getStrJsObjValue(jsData, "forum_id", "0");
		gs.username = getStrJsObjValue(jsData, "username", "");
		gs.url = getStrJsObjValue(jsData, "url", "");
		gs.comment_num = getStrJsObjValue(jsData, "comment_num", "");
		gs.support_num = getStrJsObjValue(jsData, "support_num", "");
		gs.oppose_num = getStrJsObjValue(jsData, "oppose_num", "");
		gs.click_num = getStrJsObjValue(jsData, "click_num", "");
		gs.description = getStrJsObjValue(jsData, "description", "");
	}

	private static String getGeekDetailUrl(String geekId, String url) {
		// Same host and session id pattern as the info URL, but the source URL is percent-encoded
		// as UTF-8. Example: "a b&c" becomes "a+b%26c", so it cannot break the query string.
		StringBuilder sbGdUrl = new StringBuilder(Constants.MS_HOST);
		sbGdUrl.append("/api/geek/detail_with_id");
		sbGdUrl.append("?SessionId=").append(CSDNApp.getSessionId());
		sbGdUrl.append("&id=").append(geekId);
		try {
			sbGdUrl.append("&source=").append(URLEncoder.encode(url, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is required of every Java platform, so this raw-append fallback is not
			// reached in practice.
			sbGdUrl.append("&source=").append(url);
			e.printStackTrace();
		}
		return sbGdUrl.toString();
	}

	public static void getGeekDetail(Activity act, String geekid, String sUrl,
			final GeekDetailCallback callback) {
		if (Utils.isConnect(act)) {
			try {
				// Same flow and null-on-failure contract as the info request, but the result is
				// parsed into GeekDetail.
				String url = getGeekDetailUrl(geekid, sUrl);
				StringRequest sr = new StringRequest(Method.GET, url,
						new Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.e(TAG, response);
								// Recorded under TAG here, while the info request uses its own
								// method name as the tag.
								RecordLogInfo.rTagLi(TAG, response);
								// 通过response 得到数据
								try {
									GeekDetail gd = new GeekDetail();
									JSONObject jsObj = new JSONObject(response);
									if (checkHasData(jsObj)) {
										// get the data value;
										JSONObject jsData = jsObj
												.getJSONObject("data");
										geekJsonToObj(jsData, gd);
										callback.geekDetailCallback(gd);
									} else {
										callback.geekDetailCallback(null);
									}
								} catch (Exception e) {
									e.printStackTrace();
									callback.geekDetailCallback(null);
								}
							}
						}, new ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								callback.geekDetailCallback(null);
								error.printStackTrace();
							}
						});
				CSDNApp.mQueue.add(sr);
			} catch (Exception ex) {
				callback.geekDetailCallback(null);
				ex.printStackTrace();
			}
		} else {
			callback.geekDetailCallback(null);
			Utils.showTextToast(act.getResources().getString(
					R.string.network_error));
		}
	}

	protected static void geekJsonToObj(JSONObject jsData, GeekDetail gd)
			throws JSONException {
		// Unlike the info parse, id is kept as a string here. catch_id, geek_id and is_caught
		// default to "0", while comments, downs, ups and views are ints defaulting to 0.
		gd.id = getStrJsObjValue(jsData, "id", "");
		gd.body = getStrJsObjValue(jsData, "body", "");
		gd.created_at = getStrJsObjValue(jsData, "created_at", "");
		gd.ding_cai = getIntJsObjValue(jsData, "ding_cai", 0);
		gd.catch_id = getStrJsObjValue(jsData, "catch_id", "0");
		gd.is_fav = getIntJsObjValue(jsData, "is_fav", 0);
		gd.nick_name = getStrJsObjValue(jsData, "nick_name", "");
		gd.source_name = getStrJsObjValue(jsData, "source_name", "");
		gd.url = getStrJsObjValue(jsData, "url", "");
		gd.user_name = getStrJsObjValue(jsData, "user_name", "");
		gd.desc = getStrJsObjValue(jsData, "desc", "");
		gd.geek_id = getStrJsObjValue(jsData, "geek_id", "0");
		gd.is_caught = getStrJsObjValue(jsData, "is_caught", "0");
		gd.m_id = getStrJsObjValue(jsData, "m_id", "");
		gd.pic = getStrJsObjValue(jsData, "pic", "");
		gd.sub_source_name = getStrJsObjValue(jsData, "sub_source_name", "");
		gd.title = getStrJsObjValue(jsData, "title", "");
		gd.type = getStrJsObjValue(jsData, "type", "");
		gd.comments = getIntJsObjValue(jsData, "comments", 0);
		gd.downs = getIntJsObjValue(jsData, "downs", 0);
		gd.ups = getIntJsObjValue(jsData, "ups", 0);
		gd.views = getIntJsObjValue(jsData, "views", 0);
	}

	public static void getGeekRelation(Activity act, String un,
		final	GeekRelationCallback callback) {

		try {
			// The callback fires only on success: code 2000 with non-null data. No network, a
			// Volley error or a parse failure never invokes it, so callers must not wait on it.
			if (Utils.isConnect(act)) {
				StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
				sbUrl.append("/api/user/relation");
				sbUrl.append("?SessionId=").append(CSDNApp.getSessionId());
				// The username goes into the query without encoding.
				sbUrl.append("&username=").append(un);
				StringRequest sr = new StringRequest(Method.GET, sbUrl
						.toString(), new Listener<String>() {
					@Override
					public void onResponse(String body) {
						try {
							// The anonymous TypeToken subclass keeps the generic type
							// ResponseResult<Relation> so Gson can build the nested Relation. An
							// empty body makes Gson return null, and the resulting
							// NullPointerException is caught below.
							ResponseResult<Relation> result = new Gson()
									.fromJson(
											body,
											new TypeToken<ResponseResult<Relation>>() {
											}.getType());
							if (result.getCode() == 2000) {
								if (result.getData() != null) {
								  callback.geekRelationCallback(result.getData());
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
					}
				});
				CSDNApp.mQueue.add(sr);
			} else {
				Utils.showTextToast(act.getResources().getString(
						R.string.network_error));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// Receives the parsed relation; it is called only with non-null data.
	public static interface GeekRelationCallback {
		public void geekRelationCallback(Relation relation);
	}

	// Receives 1 when the follow succeeded and -1 for every failure.
	public static interface GeekAttentionCallback {
		public void geekAttentionCallback(int status);
	}

	// Receives 0 when the unfollow succeeded and -1 for every failure.
	public static interface GeekUnAttentionCallback {
		public void geekUnAttentionCallback(int status);
	}

	// Receives the parsed detail, or null on any failure.
	public static interface GeekDetailCallback {
		public void geekDetailCallback(GeekDetail gd);
	}

	// Receives the parsed info, or null on any failure.
	public static interface GeekSourseCallback {
		public void geekSourseCallback(GeekSourse gs);
	}

	public static void geekAttention(Activity act, String un,
			final GeekAttentionCallback callback) {
		try {
			if (Utils.isConnect(act)) {
				// Shows a progress dialog; both listeners dismiss it after calling back. The
				// offline branch never shows it.
				Utils.showDialog(act, "关注中……");
				StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
				sbUrl.append("/api/user/doFollow");
				sbUrl.append("?SessionId=").append(CSDNApp.getSessionId());
				sbUrl.append("&username=").append(un);
				// The current user is sent as the fans parameter and the target user as username.
				// Everything travels in the query string even though the method is POST.
				sbUrl.append("&fans=").append(CSDNApp.getUserName());
				StringRequest sR = new StringRequest(Method.POST, sbUrl
						.toString(), new Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							ResponseResult<Relation> ret = new Gson()
									.fromJson(
											response,
											new TypeToken<ResponseResult<Relation>>() {
											}.getType());
							// Starts as failure and becomes 1 only when code is 2000 and the
							// nested succ is 1. If code is 2000 but data is null, r.getMsg()
							// throws and the catch reports -1.
							int status = -1;
							if (ret.getCode() == 2000) {
								Relation r = ret.getData();
								// The server's message is toasted whenever code is 2000, including
								// when succ is not 1.
								Utils.showTextToast(r.getMsg());
								if (r.getSucc() == 1) {
									status = 1;
								}
							}
							callback.geekAttentionCallback(status);
						} catch (Exception ex) {
							ex.printStackTrace();
							callback.geekAttentionCallback(-1);
						}
						// Runs after either the normal callback or the catch branch, so the dialog
						// closes in both cases.
						Utils.dismissDialog();
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callback.geekAttentionCallback(-1);
						Log.e("TAG", error.getMessage(), error);
						Utils.dismissDialog();
					}
				});
				CSDNApp.mQueue.add(sR);
			} else {
				Utils.showTextToast(act.getResources().getString(
						R.string.network_error));
				// With no network the caller still gets -1 after the toast.
				callback.geekAttentionCallback(-1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			callback.geekAttentionCallback(-1);
		}

	}

	public static void geekUnAttention(Activity act, String un,
		final	GeekUnAttentionCallback callback) {
		try {
			if (Utils.isConnect(act)) {
				// Mirrors geekAttention with the unFollow endpoint; success is reported as 0
				// instead of 1.
				Utils.showDialog(act, "取消关注中……");
				StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
				sbUrl.append("/api/user/unFollow");
				sbUrl.append("?SessionId=").append(CSDNApp.getSessionId());
				sbUrl.append("&username=").append(un);
				sbUrl.append("&fans=").append(CSDNApp.getUserName());
				StringRequest sR = new StringRequest(Method.POST, sbUrl
						.toString(), new Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							ResponseResult<Relation> ret = new Gson()
									.fromJson(
											response,
											new TypeToken<ResponseResult<Relation>>() {
											}.getType());
							int status = -1;
							if (ret.getCode() == 2000) {
								Relation r = ret.getData();
								Utils.showTextToast(r.getMsg());
								if (r.getSucc() == 1) {
									// 0 signals "no longer following", distinct from the -1
									// failure value.
									status = 0;
								}
							}
							callback.geekUnAttentionCallback(status);
						} catch (Exception e) {
							e.printStackTrace();
							callback.geekUnAttentionCallback(-1);
						}
						Utils.dismissDialog();
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						callback.geekUnAttentionCallback(-1);
						Log.e("TAG", error.getMessage(), error);
						Utils.dismissDialog();
					}
				});
				CSDNApp.mQueue.add(sR);
			} else {
				// Offline, the callback runs before the toast, the reverse of geekAttention's
				// order.
				callback.geekUnAttentionCallback(-1);
				Utils.showTextToast(act.getResources().getString(
						R.string.network_error));
			}
		} catch (Exception ex) {
			callback.geekUnAttentionCallback(-1);
			ex.printStackTrace();
		}
	}

	private static String getGeekCommentsUrl(String username, String articleId,
			int page) {
		// Builds the comment-page URL. The username argument is not used; the article is
		// identified by a fixed news-detail URL prefix plus articleId, and that whole value is
		// passed unencoded as the url parameter. The page size is fixed at 10, so page 2 asks for
		// items 11 to 20.
		StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
		sbUrl.append("/api/index/news_newest_comment");
		sbUrl.append("?SessionId=").append(CSDNApp.getSessionId());
		sbUrl.append("&url=").append("http://geek.torrilor.net/news/detail/").append(articleId);
		sbUrl.append("&pageno=").append(page);
		sbUrl.append("&pagesize=10");
		return sbUrl.toString();
	}

	/**
	 * 获取极客评论列表
	 */
	public static void getGeekComments(Activity act, String username,
			String articleId, int page, boolean clear,
		final	GeekCommentsCallback callback) {
		// The clear argument is not used here. The callback receives the comment list for the
		// page, or null on failure.
		if (Utils.isConnect(act)) {
			try {
				String url = getGeekCommentsUrl(username,articleId,page);
				StringRequest sR = new StringRequest(Method.GET, url,
						new Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.i(TAG, response);
								try {
									ResponseResult<NewsGeekCommentList> result = new Gson()
											.fromJson(
													response,
													new TypeToken<ResponseResult<NewsGeekCommentList>>() {
													}.getType());
									// Reads the public code field directly rather than getCode().
									if (result.code == 2000) {
										NewsGeekCommentList ngc = result
												.getData();
										// Normalizes a missing list or missing payload to a count
										// of "0". The callback still receives ngc.data, which is
										// null in those cases, so null can mean either an empty
										// page or a failure.
										if (ngc != null) {
											if (ngc.data == null) {
												ngc.count = "0";
											}
										} else {
											ngc = new NewsGeekCommentList();
											ngc.count = "0";
										}
										callback.geekComments(ngc.data);
									} else {
										callback.geekComments(null);
									}
								} catch (Exception ex) {
									callback.geekComments(null);
									ex.printStackTrace();
								}

							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								callback.geekComments(null);
								Log.e("TAG", error.getMessage(), error);
							}
						});
				CSDNApp.mQueue.add(sR);
			} catch (Exception ex) {
				callback.geekComments(null);
				ex.printStackTrace();
			}
		} else {
			callback.geekComments(null);
			Utils.showTextToast(act.getResources().getString(
					R.string.network_error));
		}
	}

	// The comments list may be null; see getGeekComments.
	public static interface GeekCommentsCallback {
		public void geekComments(List<NewsGeekCommentList.CommentItem> comments);
	}

	private static String getGeekDigBuryUrl(String geekId,int type) {
		// The status argument is appended as a raw integer to the up/down endpoint together with
		// the article id.
		StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
		sbUrl.append("/api/index/geek_up_down");
		sbUrl.append("?SessionId=").append(CSDNApp.getSessionId());
		sbUrl.append("&article_id=").append(geekId);
		sbUrl.append("&status=").append(type);
		return sbUrl.toString();
	}	
	
	public static void geekDigBury(Activity act, String geekId,int status,
			final	GeekDiggBuryCallback callback){
		if (Utils.isConnect(act)) {
			try {
				// Sends the vote as a GET; parse and network errors are only logged.
				String url = getGeekDigBuryUrl(geekId,status);
				StringRequest sR = new StringRequest(Method.GET, url,
						new Listener<String>() {
							@Override
							public void onResponse(String response) {
						      try {
						      ResponseResult<UpdownResult> downResult  = 	new Gson().fromJson(
										response,
										new TypeToken<ResponseResult<UpdownResult>>() {
										}.getType());
						      downResult.getCode();
						      } catch (Exception e) {
						      e.printStackTrace();
						      }
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
							}
						});
				CSDNApp.mQueue.add(sR);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			Utils.showTextToast(act.getResources().getString(
					R.string.network_error));
		}		
	}
	
	public static void getSubjCounts(Activity act, String cid,
			final GeekSubjCountsCallback callback) {
		if (Utils.isConnect(act)) {
			try {
				// Requests community details by child community id, which is appended unencoded.
				StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
				sbUrl.append("/api/geek/community_detail");
				sbUrl.append("?SessionId=").append(CSDNApp.getSessionId());
				sbUrl.append("&childcommunityid=").append(cid);
				StringRequest sR = new StringRequest(Method.GET, sbUrl
						.toString(), new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i(TAG, response);
						RecordLogInfo.rTagLi("getSubjCounts", response);

						try {
							JSONObject jsObj = new JSONObject(response);
							String fid = "";
							String fn = "";
							int fsc = 0;

							// The callback runs only when checkHasData passes. It gets id, name
							// and geekCount, with defaults "", "" and 0 for missing keys; every
							// other outcome is only logged.
							if (checkHasData(jsObj)) {
								JSONObject jsData = jsObj.getJSONObject("data");
								fid = getStrJsObjValue(jsData, "id", "");
								fn = getStrJsObjValue(jsData, "name", "");
								fsc = getIntJsObjValue(jsData, "geekCount", 0);
								callback.geekSubjCountsCallback(fid, fn, fsc);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
					}
				});
				CSDNApp.mQueue.add(sR);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			Utils.showTextToast(act.getResources().getString(
					R.string.network_error));
		}
	}

	public static interface GeekSubjCountsCallback {
		public void geekSubjCountsCallback(String forumId, String forumName,
				int count);
	}
	
	public static interface GeekDiggBuryCallback {
		public void geekDiggBuryCallback(String result);
	}	

	public static void delMyPubedGeek(Activity act, String geekid,
	final	DeleteGeekCallback callback) {
		// Unlike the other request methods, this one has no outer try around building and
		// enqueueing.
		if (Utils.isConnect(act)) {
			StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
			sbUrl.append("/api/geek/del_geek");
			sbUrl.append("?SessionId=").append(CSDNApp.getSessionId());
			sbUrl.append("&id=").append(geekid);

			StringRequest sR = new StringRequest(Method.GET, sbUrl.toString(),
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.i(TAG, response);
							RecordLogInfo.rTagLi(TAG, response);
							try {
								JSONObject jsObj = new JSONObject(response);
								// When checkHasData fails, nothing is shown and the callback is
								// not called.
								if (checkHasData(jsObj)) {
									JSONObject jsData = jsObj
											.getJSONObject("data");
									int status = getIntJsObjValue(jsData,
											"status", 0);
									String error = getStrJsObjValue(jsData,
											"error", "");
									boolean is_god = getBooJsObjValue(jsData,
											"is_god", false);
									// The nested data object is required: if it is missing,
									// getJSONObject throws before status is checked, and the catch
									// shows the failure toast.
									JSONObject jsSubData = jsData
											.getJSONObject("data");
									String subStatus = getStrJsObjValue(
											jsSubData, "status", "");
									String _id = getStrJsObjValue(jsSubData,
											"id", "0");
									// The callback runs only when the top-level status is 1; every
									// other value just shows the failure toast.
									if (status == 1) {
										Utils.showTextToast("删除成功");
										 callback.delMyPubedGeek();									
									} else {
										Utils.showTextToast("删除失败");
									}
								}
							} catch (Exception e) {
								Utils.showTextToast("删除失败");
								e.printStackTrace();
							}

						}
					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("TAG", error.getMessage(), error);
							// A network error shows the same failure toast as a rejected delete.
							Utils.showTextToast("删除失败");
						}
					});
			CSDNApp.mQueue.add(sR);
		} else {
			Utils.showTextToast(act.getResources().getString(
					R.string.network_error));
		}
	}

	public static interface DeleteGeekCallback {
		public void delMyPubedGeek();
	}

	public static String[] getStrArrJsObjValue(JSONObject jsBs, String key)
			throws JSONException {
		String[] ret = null;
		return ret;
	}

	public static boolean getBooJsObjValue(JSONObject jsBs, String key, boolean def)
			throws JSONException {
		// Returns def when the key is absent or JSON null. Otherwise getBoolean also accepts the
		// strings "true" and "false", and throws JSONException for anything else.
		return jsBs.has(key) && !jsBs.isNull(key) ? jsBs.getBoolean(key) : def;
	}

	public static String getStrJsObjValue(JSONObject jsBs, String key, String def)
			throws JSONException {
		// Non-string values are converted to text, so 5 becomes "5"; only an absent key or JSON
		// null yields def.
		return jsBs.has(key) && !jsBs.isNull(key) ? jsBs.getString(key) : def;
	}

	public static int getIntJsObjValue(JSONObject jsBs, String key, int def)
			throws JSONException {
		// Numeric strings and doubles are coerced: "7" and 7.9 both give 7. Non-numeric text
		// throws JSONException to the caller.
		return jsBs.has(key) && !jsBs.isNull(key) ? jsBs.getInt(key) : def;
	}	
  /**
   * 鉴定Json是否有效
   */
	protected static boolean checkHasData(JSONObject jsObj) throws JSONException {
		// True only when code is present and equals 2000 and data is a non-empty object or array.
		// Example: {"code":2000,"data":{}} gives false and {"code":2000,"data":[1]} gives true. A
		// data value of another type, such as a string, gives false. A non-numeric code makes
		// getInt throw, and that propagates to the caller's catch.
		boolean hasData = false;
		if (jsObj.has("code") && !jsObj.isNull("code")) {
			if (2000 == jsObj.getInt("code")) {
				if (jsObj.has("data") && !jsObj.isNull("data")) {
					Object obj = jsObj.get("data");
					if (obj instanceof JSONObject) {
							if (jsObj.getJSONObject("data").length() > 0) {
								hasData = true;
							} else {
								hasData = false;
							}
					} else if (obj instanceof JSONArray) {
						if (jsObj.getJSONArray("data").length() > 0) {
							hasData = true;
						} else {
							hasData = false;
						}
					}

				}
			}
		}
		return hasData;
	}

  /**
   * 到极客版块广场
   */
  public static void goGeekSubject(Activity act,String subId){
    // Opens FeedBackActivity, passing the subject id under the extra key "subjectId", which the
    // receiving activity must read by that exact name.
    Intent it = new Intent(act, FeedBackActivity.class);
    it.putExtra("subjectId", subId);
    act.startActivity(it);
  }
}
