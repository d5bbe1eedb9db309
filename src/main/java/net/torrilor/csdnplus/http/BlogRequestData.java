/*
 * Builds GET request URLs for blog endpoints on Constants.MS_HOST, sends them through Volley with
 * the app's session id, and turns the JSON replies into plain values, bean lists or callback
 * calls. The network methods report back through callback interfaces declared in this class. On no
 * connection, a non-2000 code, a parse error or a Volley error, requestBlogCounts,
 * getBlogSummaryListByTag and getBlogExpertInfo call back with zeros, empty strings or an empty
 * list rather than staying silent. The get*JsObjValue helpers share one null rule: a missing key
 * and a JSON null both read as 0, false or "". getBlogSummaryList and getMyBlogBookTags append
 * parsed beans into a list the caller owns.
 */
package net.torrilor.csdnplus.http;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.BlogChildrenTag;
import net.torrilor.csdnplus.bean.BlogSummary;
import net.torrilor.csdnplus.bean.GetBlogList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.RecordLogInfo;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 博客部分请求数据类
 * 
 */
public class BlogRequestData {

	// tag
	protected static final String TAG = "BlogRequestData";

	public static boolean isBlogBookTagsChange = false;

	/**
	 * Private constructor, because the class is only a holder of static methods and state.
	 */
	private BlogRequestData() {
	}

	/**
	 * 请求主页博客数量、是否是专家
	 * 
	 */
	public static void requestBlogCounts(final Activity act, final String un,
			final BlogCountsCallback callback) {

		// Without a connection no request is queued, and the callback gets the zero result at
		// once.
		if (Utils.isConnect(CSDNApp.getInstance())) {
			StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
			sbUrl.append("/api/blog/user_blog_count?");
			sbUrl.append("SessionId=").append(CSDNApp.getSessionId());
			// The user name is URL-encoded because it is free text; the session id is appended as
			// it is.
			sbUrl.append("&username=" + URLEncoder.encode(un));
			StringRequest sr = new StringRequest(Request.Method.GET, sbUrl
					.toString(), new Response.Listener<String>() {

				@Override
				public void onResponse(String body) {
					try {
						JSONObject jsObj = new JSONObject(body);
						// Only code 2000 counts as success; any other code, or no code at all,
						// gives the zero result.
						if (jsObj.has("code")
								&& 2000 == jsObj.getInt("code")) {

							if (jsObj.has("data") && !jsObj.isNull("data")) {
								JSONObject jsData = jsObj.getJSONObject("data");
								int oriC = getIntJsObjValue(jsData,
										"original_count");
								int repC = getIntJsObjValue(jsData,
										"repost_count");
								int traC = getIntJsObjValue(jsData,
										"translated_count");
								
								int isExpert = getIntJsObjValue(jsData,
										"isExpert");
								String expertDesc = getStrJsObjValue(jsData,
										"expertDesc");
								String realname = getStrJsObjValue(jsData,
										"realname");
								// The reported count is the sum of original, repost and translated
								// articles, e.g. 10 + 3 + 2 gives 15; a missing field adds 0
								// through getIntJsObjValue.
								callback.blogCounts(oriC + repC + traC,
										isExpert, expertDesc, realname);
							} else {
								// Fallback shape is count 0, isExpert 0, an empty description and
								// a null realname, so callers must handle a null realname.
								callback.blogCounts(0, 0, "", null);
							}
						} else {
							callback.blogCounts(0, 0, "", null);
						}
					} catch (Exception ex) {
						// Any parse failure, such as a body that is not JSON or a field of the
						// wrong type, ends in the same zero result.
						ex.printStackTrace();
						callback.blogCounts(0, 0, "", null);
					}
				}

			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					callback.blogCounts(0, 0, "", null);
				}
			});

			// Queued on the shared application queue; the listener runs when Volley delivers the
			// reply, which is the main thread by default.
			CSDNApp.mQueue.add(sr);
		} else {
			callback.blogCounts(0, 0, "", null);
		}
	}

	/**
	 * 获得博客列表
	 * 
	 */
	public static void getBlogSummaryList(JSONArray jsArr,
			List<BlogSummary> mBsList) throws JSONException {
		// Reads each object of jsArr into a new BlogSummary; a missing or null numeric field
		// becomes 0, and a missing or null text field becomes "".
		int aLen = jsArr.length();
		for (int i = 0; i < aLen; i++) {
			JSONObject jsBs = jsArr.getJSONObject(i);
			BlogSummary bs = new BlogSummary();
			bs.articleId = getIntJsObjValue(jsBs, "articleId");
			bs.blogId = getIntJsObjValue(jsBs, "blogId");
			bs.bury = getIntJsObjValue(jsBs, "bury");
			bs.channelId = getIntJsObjValue(jsBs, "channelId");
			bs.commentCount = getIntJsObjValue(jsBs, "commentCount");
			bs.description = getStrJsObjValue(jsBs, "description");
			bs.digg = getIntJsObjValue(jsBs, "digg");
			bs.postTime = getStrJsObjValue(jsBs, "postTime");
			bs.tags = getStrJsObjValue(jsBs, "tags");
			bs.title = getStrJsObjValue(jsBs, "title");
			bs.userName = getStrJsObjValue(jsBs, "userName");
			bs.viewCount = getIntJsObjValue(jsBs, "viewCount");

			// The duplicate check goes through List.contains and so through BlogSummary.equals,
			// which lets a caller merge repeated pages into one list; each check scans the whole
			// list.
			if (!mBsList.contains(bs)) {
				mBsList.add(bs);
			}
		}
	}

	/**
	 * 获取jsonObject中String[]值
	 * 
	 * @param jsBs
	 * @param key
	 * @return
	 * @throws JSONException
	 */
	public static String[] getStrArrJsObjValue(JSONObject jsBs, String key)
			throws JSONException {
		return null;
	}

	/**
	 * 获取jsonObject中boolean值
	 * 
	 * @param jsBs
	 * @param key
	 * @return
	 * @throws JSONException
	 */
	public static boolean getBooJsObjValue(JSONObject jsBs, String key)
			throws JSONException {
		// has() plus isNull() make a missing key and a JSON null both read as false; getBoolean
		// still throws JSONException for any other non-boolean value.
		if (jsBs.has(key) && !jsBs.isNull(key)) {
			return jsBs.getBoolean(key);
		} else {
			return false;
		}
	}

	/**
	 * 获取jsonObject中string值
	 * 
	 * @param jsBs
	 * @param key
	 * @return
	 * @throws JSONException
	 */
	public static String getStrJsObjValue(JSONObject jsBs, String key)
			throws JSONException {
		// Both a missing key and a JSON null give "", never null; any other value comes back
		// through getString as text, so a number 5 returns "5".
		if (jsBs.has(key)) {
			if (!jsBs.isNull(key)) {
				return jsBs.getString(key);
			} else {
				return "";
			}
		} else {
			return "";
		}

	}

	/**
	 * 获取jsonObject中int值
	 * 
	 * @param jsBs
	 * @param key
	 * @return
	 * @throws JSONException
	 */
	public static int getIntJsObjValue(JSONObject jsBs, String key)
			throws JSONException {
		// A missing or null key yields 0; getInt also turns a numeric string such as "12" into 12
		// and truncates 3.7 to 3, and it throws JSONException for other text.
		if (jsBs.has(key) && !jsBs.isNull(key)) {
			return jsBs.getInt(key);
		} else {
			return 0;
		}
	}

	/**
	 * 根据标签获取博客列表
	 * 
	 */
	public static void getBlogSummaryListByTag(final Activity act, int page,
			String tagid,
			final BlogSummaryListCallback2 blogSummaryListCallback2) {
		// Connectivity is checked against act here, not the application instance; offline, the
		// callback gets an empty list at once.
		if (Utils.isConnect(act)) {
			StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
			sbUrl.append("/api/blog/get_blog_list?");
			sbUrl.append("SessionId=").append(CSDNApp.getSessionId());
			// tagid is appended without encoding, so it must already be safe to use in a URL.
			sbUrl.append("&tagId=" + tagid);
			// The page size is fixed at 16, and page is passed through unchanged, so the caller
			// must use the page numbering the server expects.
			sbUrl.append("&page=" + page + "&pagesize=" + 16);
			Log.i(TAG, sbUrl.toString());
			RecordLogInfo.rTagLi("getBlogSummaryListByTag Url = ", sbUrl.toString());
			StringRequest sr = new StringRequest(Request.Method.GET, sbUrl
					.toString(), new Response.Listener<String>() {

				@Override
				public void onResponse(String body) {
					Log.i(TAG, body);					
					RecordLogInfo.rTagLi("getBlogSummaryListByTag = ", body);
					try {
						// The anonymous TypeToken subclass keeps the full generic type at runtime
						// so Gson can build the nested list; an empty body gives a null result,
						// and its NullPointerException lands in the catch below.
						ResponseResult<List<GetBlogList>> result =new Gson().fromJson(body, new TypeToken<ResponseResult<List<GetBlogList>>>(){}.getType());
						if (result.code == 2000) {
							List<GetBlogList> mGetBlogList = result.getData();
							blogSummaryListCallback2
									.blogSummaryList2(mGetBlogList);
						} else {
							blogSummaryListCallback2
									.blogSummaryList2(new ArrayList<GetBlogList>());
						}
					} catch (Exception ex) {
						// Each failure path hands the callback a new empty list.
						blogSummaryListCallback2
								.blogSummaryList2(new ArrayList<GetBlogList>());
						ex.printStackTrace();
					}
				}

			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					blogSummaryListCallback2
							.blogSummaryList2(new ArrayList<GetBlogList>());
				}
			});

			CSDNApp.mQueue.add(sr);
		} else {
			blogSummaryListCallback2
					.blogSummaryList2(new ArrayList<GetBlogList>());
		}
	}

	/**
	 * 获取我的博客收藏夹
	 * 
	 * @param jsArr
	 * @param bctList
	 * @throws JSONException
	 */
	public static void getMyBlogBookTags(JSONArray jsArr,
			List<BlogChildrenTag> bctList) throws JSONException {
		// Every field of the tag is read as a string, ids and inUse included, so numeric JSON
		// values arrive in their text form.
		int aLen = jsArr.length();
		for (int i = 0; i < aLen; i++) {
			BlogChildrenTag bct = new BlogChildrenTag();
			JSONObject jsBct = jsArr.getJSONObject(i);
			bct.id = getStrJsObjValue(jsBct, "id");
			bct.labelId = getStrJsObjValue(jsBct, "labelId");
			bct.label = getStrJsObjValue(jsBct, "label");
			bct.cateId = getStrJsObjValue(jsBct, "cateId");
			bct.keywords = getStrJsObjValue(jsBct, "keywords");
			bct.desc = getStrJsObjValue(jsBct, "desc");
			bct.inUse = getStrJsObjValue(jsBct, "inUse");
			bct.createAt = getStrJsObjValue(jsBct, "createAt");
			bct.updateAt = getStrJsObjValue(jsBct, "updateAt");

			// Duplicates are judged by BlogChildrenTag.equals through List.contains.
			if (!bctList.contains(bct)) {
				bctList.add(bct);
			}
		}
	}

	public static interface BlogSummaryListCallback {
		public void blogSummaryList(List<BlogSummary> mBsList);
	}

	public static interface BlogSummaryListCallback2 {
		public void blogSummaryList2(List<GetBlogList> mGetBlogList);
	}

	/**
	 * count is the summed article total, and isExpert is the server's raw int, 0 on every
	 * fallback.
	 */
	public static interface BlogCountsCallback {
		public void blogCounts(int count, int isExpert, String expertDesc,
				String realname);
	}

	/**
	 * 修改博客收藏夹标签
	 * 
	 */
	public static void modifyBlogBookTags(final Activity act, String[] tagIds,
			final BlogTagsBookCallback callback) {
		// tagIds needs at least two entries: index 0 holds the ids to add and index 1 the ids to
		// remove, both appended unencoded; there is no connectivity check, so an offline request
		// ends in the error listener.
		StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
		sbUrl.append("/api/blog/edit_my_subscibe_tags?");
		sbUrl.append("SessionId=").append(CSDNApp.getSessionId());
		sbUrl.append("&addIds=").append(tagIds[0]);
		sbUrl.append("&delIds=").append(tagIds[1]);
		Log.i(TAG, sbUrl.toString());

		StringRequest sr = new StringRequest(Request.Method.GET, sbUrl
				.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// true is reported as soon as any HTTP reply arrives, before the body is read; the
				// toast then shows the server's data text, or a generic error when data is absent.
				callback.isModifyBlogTagsBookOk(true);
				Log.i(TAG, response);
				try {
					JSONObject jsObj = new JSONObject(response);
					if (jsObj.has("data") && !jsObj.isNull("data")) {
						String data = jsObj.getString("data");
						Utils.showTextToast(data);
					} else {
						Utils.showTextToast("网络错误,请稍后重试");
					}
				} catch (JSONException e) {
					Utils.showTextToast("网络繁忙,请稍后重试");
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only a Volley failure reports false, after a busy-network toast.
				Utils.showTextToast("网络繁忙,请稍后重试");
				callback.isModifyBlogTagsBookOk(false);
			}
		});

		CSDNApp.mQueue.add(sr);
	}

	/**
	 * 修改博客收藏夹标签回调
	 * 
	 */
	public static interface BlogTagsBookCallback {
		public void isModifyBlogTagsBookOk(boolean isOk);
	}

	/**
	 * 获取用户专家信息
	 * 
	 */
	public static void getBlogExpertInfo(RequestQueue reqq, int id,
			final BlogExpertInfoCallBack callback) {
		// The request goes onto the caller's queue reqq instead of CSDNApp.mQueue.
		StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
		sbUrl.append("/api/blog/expert_info?");
		sbUrl.append("SessionId=").append(CSDNApp.getSessionId());
		sbUrl.append("&expertId=").append(id);
		Log.i(TAG, sbUrl.toString());

		StringRequest sr = new StringRequest(Request.Method.GET, sbUrl
				.toString(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i(TAG, response);
				try {
					JSONObject jsObj = new JSONObject(response);
					// The data is read only when checkHasData confirms code 2000 and non-null
					// data; otherwise all nine values are reported as 0 or false.
					if (checkHasData(jsObj, "code", "data")) {
						JSONObject jsData = jsObj.getJSONObject("data");
						int cc = getIntJsObjValue(jsData, "comment_count");
						int oc = getIntJsObjValue(jsData, "original_count");
						int rc = getIntJsObjValue(jsData, "repost_count");
						int r = getIntJsObjValue(jsData, "rank");
						boolean f = getBooJsObjValue(jsData, "focus");
						int tc = getIntJsObjValue(jsData, "translated_count");
						int fc = getIntJsObjValue(jsData, "fansCount");
						int vc = getIntJsObjValue(jsData, "view_count");
						int p = getIntJsObjValue(jsData, "point");
						// The argument order must match BlogExpertInfoCallBack: comment, original,
						// repost, rank, focus, translated, fans, view, point.
						callback.expertInfoCallBack(cc, oc, rc, r, f, tc, fc,
								vc, p);
					} else {
						callback.expertInfoCallBack(0, 0, 0, 0, false, 0, 0, 0,
								0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callback.expertInfoCallBack(0, 0, 0, 0, false, 0, 0, 0, 0);
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.expertInfoCallBack(0, 0, 0, 0, false, 0, 0, 0, 0);
			}
		});

		reqq.add(sr);
	}

	public static interface BlogExpertInfoCallBack {
		public void expertInfoCallBack(int commentCount, int originalCount,
				int repostCount, int rank, boolean focus, int translatedCount,
				int fansCount, int viewCount, int point);
	}

	// code 为 2000 且带有非空数据时返回 true
	protected static boolean checkHasData(JSONObject jsObj, String keyCode,
			String keyData) throws JSONException {
		// A code that is present but not numeric makes getInt throw JSONException to the caller
		// instead of returning false.
		boolean hasData = false;
		if (jsObj.has(keyCode) && !jsObj.isNull(keyCode)) {
			if (2000 == jsObj.getInt(keyCode) && jsObj.has(keyData)
					&& !jsObj.isNull(keyData)) {
				hasData = true;
			}
		}
		return hasData;
	}

	// 改标题
	public static void setHisTitle(final Activity act, final TextView tvBt,
			String whoBlog, final String userName) {
		// 自己的博客
		if ("我的博客".equals(whoBlog)) {
			Utils.setHtmlToTextView(tvBt, "我的博客");
		} else {
			// The title is set later, when the nickname callback runs; a null or empty nickname
			// falls back to userName, e.g. "abc" gives "abc的博客".
			RequestData2.requestNickName(act,
					new RequestData2.NickNameCallback() {

						@Override
						public void nickname(String nickname) {
							if (nickname != null && !nickname.isEmpty()) {
								tvBt.setText(nickname + "的博客");
							} else {
								tvBt.setText(userName + "的博客");
							}
						}
					}, userName);
		}
	}

}
