/*
 * Sends the reading screens' HTTP calls through Volley: adding and replying to news comments,
 * voting comments up or down, listing communities and their posts, fetching the latest news,
 * looking up geeks by user name and publishing a geek post. Each public method first checks
 * connectivity, then gets a URL from a private builder that appends the session id, and adds a
 * StringRequest to the application's shared Volley queue. Most responses are parsed with Gson into
 * a ResponseResult whose data type differs per endpoint, and code 2000 counts as success. Results
 * go back through a caller-supplied HttpInterface callback, which Volley invokes on the main
 * thread by default. The POST calls put their fields in a getParams override.
 */
package net.torrilor.csdnplus.http;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AllCommunity;
import net.torrilor.csdnplus.bean.CommsWithId;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.bean.GeeksByUsername;
import net.torrilor.csdnplus.bean.InfoContent;
import net.torrilor.csdnplus.bean.PublishDetail;
import net.torrilor.csdnplus.bean.ReplyOneResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UpdownResult;
import net.torrilor.csdnplus.bean.UserCommunity;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.RecordLogInfo;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 阅读相关的接口访问方法类
 *
 */
public class ReadRequestData
{
	/**
	 * Request codes passed in as flag arguments. The up and down vote paths switch on
	 * NEWS_GEEK_COMMENT_UP and NEWS_GEEK_COMMENT_DOWN, so those two values must match exactly what
	 * callers pass.
	 */
	public static final int NEWS_ADD_COMMENT_CODE = 40;

	public static final int NEWS_COMMENT_REPLY_CODE = 41;

	public static final int NEWS_COMMENT_REPLY2_CODE = 42;

	/**
	 * Must equal the flag given to getNewsCommentUpResponse, because the URL builder returns ""
	 * for any other flag and no request is sent. The same holds for NEWS_GEEK_COMMENT_DOWN and
	 * getNewsCommentDownResponse.
	 */
	public static final int NEWS_GEEK_COMMENT_UP = 43;

	public static final int NEWS_GEEK_COMMENT_DOWN = 44;

	public static final int COMMS_WITH_ID = 45;

	public static final int USER_COMMUNITY = 46;

	public static final int ALL_COMMUNITY = 47;

	public static final int LATEST_NEWS = 48;

	public static final int GEEKS_BY_USERNAME_CODE = 49;

	public static final int PUBLISH_GEEK_CODE = 50;

	/**
	 * Every URL below puts this value, appended as is, into the SessionId query parameter. It is
	 * read again on each call, so a changed session is picked up by the next request.
	 */
	private static String getSessionId() {
		return CSDNApp.getSessionId();
	}

	/**
	 * If building the string throws, the stack trace is printed and null is returned instead of a
	 * URL. The same pattern holds for the other builders that start from a null url.
	 */
	private static String getAllCommunityUrl() {
		String url = null;
		try {
			url = Constants.MS_HOST + "/api/geek/all_community" +"?SessionId="+getSessionId();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return url;
	}

	/**
	 * Endpoint for the communities tied to the current session. Only the session id goes in the
	 * query.
	 */
	private static String getUserCommunityUrl() {
		String url = null;
		try {
			url = Constants.MS_HOST + "/api/geek/user_community" +"?SessionId="+getSessionId();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return url;
	}

	/**
	 * The URL carries only the session id. The comment text, article url and title travel in the
	 * POST form fields built in getNewsAddCommentResponse.
	 */
	private static String getNewsAddCommentUrl(String mUrl,String edittextContent,String title,int flag ) {
		String url = null;
		try {
			url = Constants.MS_HOST + "/api/index/news_add_comment" +"?SessionId="+getSessionId();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return url;
	}
	
	/**
	 * Returns the reply endpoint only when the trimmed text is non-empty. For example, "  " trims
	 * to "", so the user sees the "输入内容不能为空" toast and the method returns null. A null text makes
	 * trim() throw, and the catch also leaves the result null.
	 */
	private static String getNewsCommentReplyUrl(Activity activity, String edittextcontent ,String mUrl ,int id ,String userName ,String tousername ,int flag ){
		String url = null;
		 try{
		if (edittextcontent.trim() != null && !edittextcontent.trim().equals("")) {
			
			url = Constants.MS_HOST + "/api/index/news_comment_reply?"
					+ "SessionId=" + getSessionId();

				} else {// edittext为空，提示信息
					Utils.showTextToast("输入内容不能为空");
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
		
		 }
	
	/**
	 * Unlike getNewsCommentReplyUrl, this does not trim, so text made only of spaces passes the
	 * check and gets a URL. Null or "" gets the toast and a null result.
	 */
	private static String getNewsCommentReply2Url(Activity activity ,String edittextContent,String username_child,String mUrl,int id,String userName,String tousername ){
		
		String url = null;
		 try{		
				 if (edittextContent != null && !edittextContent.equals("")) {
					url = Constants.MS_HOST + "/api/index/news_comment_reply?"
							+ "SessionId=" + getSessionId();
				
					} else {// edittext为空，提示信息
						Utils.showTextToast("输入内容不能为空");
					}
		 }
		 catch (Exception e) {
			e.printStackTrace();
		 }
		 return url;
		
	}	
	
	/**
	 * Posts a top-level comment. Code 2000 with non-null PublishDetail passes it to the callback.
	 * Code 2000 with null data makes no callback at all. Any other code, a parse exception, a
	 * Volley error, a setup exception or no network passes null. The llsend button is re-enabled
	 * here only on the exception, error and offline paths.
	 */
	public static void getNewsAddCommentResponse(final Activity activity ,final String mUrl,  final String edittextContent ,final String title ,final RelativeLayout llsend,final HttpInterface.NewsAddCommentCallback mNewsAddCommentCallback){
		if (Utils.isConnect(activity)) {
			try {
				
			// NEWS_ADD_COMMENT_CODE is passed as the flag, but the returned URL is the same
			// whatever the flag.
			final String url=getNewsAddCommentUrl( mUrl,  edittextContent ,title ,NEWS_ADD_COMMENT_CODE );
			StringRequest stringRequest= new StringRequest(StringRequest.Method.POST,url , new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						// The anonymous TypeToken subclass keeps the generic argument, so Gson can
						// build PublishDetail inside the ResponseResult.
						ResponseResult<PublishDetail> ret = new Gson().fromJson(response,
								new TypeToken<ResponseResult<PublishDetail>>() {}.getType());
						if (ret.getCode() == 2000) { // 数据返回成功
							PublishDetail  mPublishDetail=ret.getData();
							if(mPublishDetail !=null){
								mNewsAddCommentCallback.newsAddCommentCallback(mPublishDetail );
							}
						}
						else{//提交失败
							mNewsAddCommentCallback.newsAddCommentCallback(null );
						}
						// Runs after the callback on both the success and failure branches, so a
						// callback that throws skips it and lands in the catch below, which calls
						// back a second time with null.
						System.out.println("ret.getCode()===============" + ret.getCode());
							
					} catch (Exception e) {
						e.printStackTrace();
						llsend.setEnabled(true);
						mNewsAddCommentCallback.newsAddCommentCallback(null );
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("TAG", error.getMessage(), error);
					llsend.setEnabled(true);
					mNewsAddCommentCallback.newsAddCommentCallback(null );
				}
			})

					{@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("Content-Type", "application/x-www-form-urlencoded");

						// The raw editor text passes through ForumFaceDAO before sending. mUrl and
						// title go out unchanged.
						String body = ForumFaceDAO.getBodyForReadCommentWithImg(edittextContent);
						params.put("url", mUrl);
						params.put("body", body);
						params.put("title", title);
						return params;

					}
				};
				CSDNApp.mQueue.add(stringRequest);
										
			}catch (Exception ex) {
				ex.printStackTrace();
				llsend.setEnabled(true);
				mNewsAddCommentCallback.newsAddCommentCallback(null );
			}
				
		} else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
			llsend.setEnabled(true);
			mNewsAddCommentCallback.newsAddCommentCallback(null );
		}
		
	}
	
	
	/**
	 * Replies to a top-level comment. It follows the same callback and llsend contract as
	 * getNewsAddCommentResponse: code 2000 with null data gives no callback, and other failures
	 * give null. The result is parsed as ReplyOneResult.
	 */
	public static void getNewsCommentReplyResponse(final Activity activity ,final String mUrl,  final String edittextContent ,final String title ,final int id ,final String userName ,final String tousername ,final RelativeLayout llsend,final HttpInterface.NewsCommentReplyCallback mNewsCommentReplyCallback){
		if (Utils.isConnect(activity)) {
			try {
				
			final String url=getNewsCommentReplyUrl( activity, edittextContent , mUrl , id ,userName , tousername , NEWS_COMMENT_REPLY_CODE );
			StringRequest stringRequest= new StringRequest(StringRequest.Method.POST,url , new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						ResponseResult<ReplyOneResult> ret = new Gson().fromJson(response,
								new TypeToken<ResponseResult<ReplyOneResult>>() {}.getType());
						if (ret.getCode() == 2000) { // 数据返回成功
							 ReplyOneResult mReplyOneResult = ret.getData();
							if(mReplyOneResult !=null){
								mNewsCommentReplyCallback.newsCommentReplyCallback(mReplyOneResult );
							}
						}
						else{//提交失败
							mNewsCommentReplyCallback.newsCommentReplyCallback(null );
						}
					} catch (Exception e) {
						e.printStackTrace();
						llsend.setEnabled(true);
						mNewsCommentReplyCallback.newsCommentReplyCallback(null );
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("TAG", error.getMessage(), error);
					llsend.setEnabled(true);
					mNewsCommentReplyCallback.newsCommentReplyCallback(null );
				}
			})

					{@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("Content-Type", "application/x-www-form-urlencoded");

						String body = ForumFaceDAO.getBodyForReadCommentWithImg(edittextContent);
						params.put("url", mUrl);
						// The comment id is sent as its decimal string, so id 12 becomes "12".
						params.put("comment_id", Integer.toString(id));
						params.put("body", body);
						params.put("username", userName);
						params.put("to_user", tousername);
						// "0" here, while getNewsCommentReply2Response sends "1" along with an
						// @-mention prefix in the body. Those two fields are all that separates
						// the two reply kinds on this endpoint.
						params.put("parent_id", "0");
						return params;

					}
				};
				CSDNApp.mQueue.add(stringRequest);
										
			}catch (Exception ex) {
				ex.printStackTrace();
				llsend.setEnabled(true);
				mNewsCommentReplyCallback.newsCommentReplyCallback(null );
			}
				
		} else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
			llsend.setEnabled(true);
			mNewsCommentReplyCallback.newsCommentReplyCallback(null );
		}
	
		
			}
	
	/**
	 * Unlike the other two comment senders, a network or parse failure here dismisses the shared
	 * dialog and never calls back. Code 2000 with non-null data passes the data; any other code
	 * passes null.
	 */
	public static void getNewsCommentReply2Response(final Activity activity ,final String mUrl,  final String edittextContent ,final String title ,final int id ,final String userName ,final String tousername ,final String username_child,final HttpInterface.NewsCommentReply2Callback  newsCommentReply2Callback){
		if (Utils.isConnect(activity)) {
			try {
			// The helper's parameter order differs from this method's own: username_child comes
			// second, before mUrl.
			final String url=getNewsCommentReply2Url( activity, edittextContent ,username_child , mUrl , id ,userName , tousername);
			StringRequest stringRequest= new StringRequest(StringRequest.Method.POST,url , new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						ResponseResult<ReplyOneResult> ret = new Gson().fromJson(response,
								new TypeToken<ResponseResult<ReplyOneResult>>() {}.getType());
						if (ret.getCode() == 2000) { // 数据返回成功
							 ReplyOneResult mReplyOneResult = ret.getData();
							if(mReplyOneResult !=null){
								newsCommentReply2Callback.newsCommentReply2Callback(mReplyOneResult );
							}
						} else {
							newsCommentReply2Callback.newsCommentReply2Callback(null );
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utils.dismissDialog();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("TAG", error.getMessage(), error);
					Utils.dismissDialog();
				}
			})

					{@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("Content-Type", "application/x-www-form-urlencoded");
						// Prefixes the mention before formatting. For example, username_child
						// "bob" and text "hi" give "回复@bob hi", which is then passed through
						// ForumFaceDAO.
						String  pincontent = "回复@"+username_child + " " +  edittextContent;
						String replybody = ForumFaceDAO.getBodyForReadCommentWithImg(pincontent);
						params.put("url", mUrl);
						params.put("comment_id", Integer.toString(id));
						params.put("body", replybody);
						params.put("username", userName);
						params.put("to_user", tousername);
						params.put("parent_id", "1");
						return params;

					}
				};
				CSDNApp.mQueue.add(stringRequest);
										
			}catch (Exception ex) {
				ex.printStackTrace();
				Utils.dismissDialog();
			}
				
		} else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
			Utils.dismissDialog();
		}
	
		
			}
	
	
	/**
	 * Builds a URL only for flag NEWS_GEEK_COMMENT_UP. For example, flag 43 and id 7 give MS_HOST
	 * + "/api/index/news_comment_up?SessionId=<sid>&username=<encoded name>&id=7". Any other flag
	 * falls out of the switch, and any exception is caught, so both return "".
	 */
	private static String getNewsCommentUpUrl(int flag ,int id ,String tousername ){
		try {
			String SessionId =CSDNApp.getSessionId();
			// The voter is the logged-in user from the application, not a parameter. The name is
			// URL-encoded so spaces and non-ASCII characters survive in the query string.
			String userName =URLEncoder.encode( CSDNApp.getUserName());
			switch (flag) {
			case NEWS_GEEK_COMMENT_UP:
				return  Constants.MS_HOST + "/api/index/news_comment_up?"
				+ "SessionId=" + SessionId + "&"
				+ "username=" + userName
				+ "&" + "id=" + id ;
		}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return "";
	}
	
	
	/**
	 * Mirror of getNewsCommentUpUrl for NEWS_GEEK_COMMENT_DOWN (44), which uses the
	 * news_comment_down path. Every other flag gives "".
	 */
	private static String getNewsCommentDownUrl(int flag ,int id ,String tousername ){
		try {
			String SessionId =CSDNApp.getSessionId();
			String userName =URLEncoder.encode( CSDNApp.getUserName());
			switch (flag) {
			
			case NEWS_GEEK_COMMENT_DOWN:
				return Constants.MS_HOST + "/api/index/news_comment_down?"
				+ "SessionId=" + SessionId + "&"
				+ "username=" + userName
				+ "&" + "id=" + id ;
		}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return "";
	}
	
	
	/**
	 * Sends a GET vote-up. The callback runs only when the flag matches and the JSON parses. It
	 * gets the UpdownResult data whatever the response code, and that data may be null. An empty
	 * URL, a Volley error, an exception or no network leaves the callback uncalled, so callers
	 * cannot wait on it for failures.
	 */
	public static void getNewsCommentUpResponse(Activity activity ,final int flag ,final int id ,final String tousername,final HttpInterface.NewsCommentUpCallback newsCommentUpCallback){
		if (Utils.isConnect(activity)) {
			try {
				final String url=getNewsCommentUpUrl( flag , id , tousername );
				// The builder signals a wrong flag or a build failure with "", and this check is
				// what keeps such a request from being queued.
				if(url!=null &&!url.equals("")){
					StringRequest stringRequest= new StringRequest(StringRequest.Method.GET,url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								// Repeats the flag check inside the listener, so only a matching
								// flag reaches the parse and the callback.
								switch (flag) {
								
					        	case NEWS_GEEK_COMMENT_UP:
									// If the response is empty, Gson returns null and getData()
									// throws. The catch then swallows it without calling back.
									ResponseResult<UpdownResult> updownResult  = new Gson().fromJson(response,
											new TypeToken<ResponseResult<UpdownResult> >() {}.getType());
									UpdownResult result = updownResult.getData();//获取结果
									newsCommentUpCallback.newsCommentUpCallback(result);		
								
								break;
				              }
								
							}
						catch (Exception ex) {
							ex.printStackTrace();
						}
					}}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("TAG", error.getMessage(), error);
						}
					});
					CSDNApp.mQueue.add(stringRequest);
				}
				
			}catch (Exception ex) {
				ex.printStackTrace();
			}
			
			
		} else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
			
		}
	}
	
	/**
	 * Same contract as getNewsCommentUpResponse, but for NEWS_GEEK_COMMENT_DOWN and its own
	 * callback type. The callback runs only on a successful parse, whatever the code.
	 */
	public static void getNewsCommentDownResponse(Activity activity ,final int flag ,final int id ,final String tousername ,final HttpInterface.NewsCommentDownCallback mNewsCommentDownCallback){
		if (Utils.isConnect(activity)) {
			try {
				final String url=getNewsCommentDownUrl( flag , id , tousername );
				if(url!=null &&!url.equals("")){
					StringRequest stringRequest= new StringRequest(StringRequest.Method.GET,url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								switch (flag) {
								
					        	case NEWS_GEEK_COMMENT_DOWN:
									ResponseResult<UpdownResult> updownResult  = new Gson().fromJson(response,
											new TypeToken<ResponseResult<UpdownResult> >() {}.getType());
									UpdownResult result = updownResult.getData();//获取结果
									mNewsCommentDownCallback.newsCommentDownCallback(result);
								break;
					        	
				              }
								
							}
						catch (Exception ex) {
							ex.printStackTrace();
						}
					}}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("TAG", error.getMessage(), error);
						}
					});
					CSDNApp.mQueue.add(stringRequest);
				}
				
			}catch (Exception ex) {
				ex.printStackTrace();
			}
			
			
		} else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
			
		}
			}


	/**
	 * Builds a paged query. For example, comid 3 and page 1 give MS_HOST +
	 * "/api/geek/comms_with_id?SessionId=<sid>&comid=3&page=1".
	 */
	private static String getCommsWithIdUrl(int comid, int page) {
		String url = null;
		try {
			url = Constants.MS_HOST + "/api/geek/comms_with_id?"
					+ "SessionId=" + CSDNApp.getSessionId() + "&"
					+ "comid=" + comid + "&"
					+ "page=" + page;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return url;
	}

	/**
	 * Fetches one page of posts for a community. Every path ends in exactly one callback. It
	 * passes the CommsWithId array only for code 2000 with non-null data, and null in every other
	 * case, including parse failures, Volley errors and no network.
	 */
	public static void getCommsWithIdResponse(final Activity activity, final int comid, final int page, final HttpInterface.CommsWithIdCallback mCommsWithIdCallback) {
		if (Utils.isConnect(activity)) {
			try {
				String url = getCommsWithIdUrl(comid, page);
				// The URL and the response go to RecordLogInfo as well as logcat, and both include
				// the session id.
				RecordLogInfo.rTagLi("getCommsWithIdResponse - url = ", url);
				StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("getCommsWithIdResponse", response);
						RecordLogInfo.rTagLi("getCommsWithIdResponse", response);
						try {

							ResponseResult<CommsWithId[]> ret = new Gson().fromJson(response,
									new TypeToken<ResponseResult<CommsWithId[]>>() {
									}.getType());
							if (ret.getCode() == 2000) {
								CommsWithId[] mcid = ret.getData();
								if (mcid != null) {
									mCommsWithIdCallback.commsWithIdCallback(mcid);
								} else {
									mCommsWithIdCallback.commsWithIdCallback(null);
								}
							} else {
								mCommsWithIdCallback.commsWithIdCallback(null);
							}
						} catch (Exception e) {
							e.printStackTrace();
							mCommsWithIdCallback.commsWithIdCallback(null);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						mCommsWithIdCallback.commsWithIdCallback(null);
					}
				});
				CSDNApp.mQueue.add(stringRequest);
			} catch (Exception ex) {
				ex.printStackTrace();
				// This setup-failure path also dismisses the shared progress dialog before calling
				// back with null.
				Utils.dismissDialog();
				mCommsWithIdCallback.commsWithIdCallback(null);
			}


		} else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
			mCommsWithIdCallback.commsWithIdCallback(null);
			
		}
	}
	
	/**
	 * Same contract as getCommsWithIdResponse, but for the communities of the current session: a
	 * non-null UserCommunity array on code 2000, otherwise null, with one callback on each path.
	 */
	public static void getUserCommunityResponse(final Activity activity, final HttpInterface.UserCommunityCallback mUserCommunityCallback) {
		if (Utils.isConnect(activity)) {
			try {
				String url=getUserCommunityUrl();
																 
				StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try{

							ResponseResult<UserCommunity[]> ret = new Gson().fromJson(response,
									new TypeToken<ResponseResult<UserCommunity[]>>() {}.getType());
							if (ret.getCode() == 2000) {
								UserCommunity[] mcid = ret.getData();
								if (mcid != null) {
									mUserCommunityCallback.userCommunityCallback(mcid);
								} else {
									mUserCommunityCallback.userCommunityCallback(null);
								}
							} else {
								mUserCommunityCallback.userCommunityCallback(null);
							}
						}
						catch (Exception e) {
							e.printStackTrace();
							mUserCommunityCallback.userCommunityCallback(null);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						mUserCommunityCallback.userCommunityCallback(null);
					}
				});
				CSDNApp.mQueue.add(stringRequest);
		} catch (Exception ex) {
			ex.printStackTrace();
			mUserCommunityCallback.userCommunityCallback(null);
		}
		}else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
			mUserCommunityCallback.userCommunityCallback(null);
			
		}
		}
	
	
	
	/**
	 * Lists every community. Code 2000 with non-null data gives the array, and all other outcomes
	 * give null. The callback is checked for null only on that success branch.
	 */
	public static void getAllCommunityResponse(final Activity activity, final HttpInterface.AllCommunityCallback allCommunityCallback){
		if (Utils.isConnect(activity)){
			try{
				String url = getAllCommunityUrl();
				StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
				     try{	
						ResponseResult<AllCommunity[]> ret = new Gson().fromJson(response,
								new TypeToken<ResponseResult<AllCommunity[]>>() {}.getType());
						if (ret.getCode() == 2000) {
							AllCommunity[] ac = ret.getData();
							if (ac != null) {
								if(allCommunityCallback !=null) {
									allCommunityCallback.allCommunityCallback(ac);
								}
							}else {
								allCommunityCallback.allCommunityCallback(null);
							}
						} else {
							allCommunityCallback.allCommunityCallback(null);
						}
			         }catch (Exception e) {
			        	 e.printStackTrace();
			    	 	 allCommunityCallback.allCommunityCallback(null);
				          }
				}}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						allCommunityCallback.allCommunityCallback(null);
					}
				});	
				CSDNApp.mQueue.add(stringRequest);  
				
			}catch (Exception ex) {
			 	ex.printStackTrace();
			 	allCommunityCallback.allCommunityCallback(null);
			 			 }
			
		}else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
			allCommunityCallback.allCommunityCallback(null);
			
		}
			
		}

/**
 * Always asks for the same slice: lastId "-", direction "down", RequestData.pageSize items and
 * activities_count 0. So each call gets the same starting page, with no cursor to page further.
 */
private static String getLatestNewsUrl(){
	String url =null;
	try{
		url=Constants.MS_HOST + "/api/v2/index/latest_news?"
		        + "SessionId=" + CSDNApp.getSessionId() + "&"
				+ "lastId=-&"
				+ "direction=down&"
				+ "size=" + RequestData.pageSize
				+ "&activities_count=0";  
	}
	catch (Exception ex) {
		ex.printStackTrace();
	}
	
	return url;
	
}
			
/**
 * Unlike the community fetchers, code 2000 passes getData() without a null check. So a success
 * with no data and a failure both reach the callback as null. A non-2000 code, parse error, Volley
 * error, setup error or no network also gives null.
 */
public static void getLatestNewsResponse(final Activity activity, final HttpInterface.LatestNewsCallback latestNewsCallback ){
 if(Utils.isConnect(activity)){
	 try{
		 final String url=getLatestNewsUrl();
		 StringRequest networkResponseRequest = new StringRequest(StringRequest.Method.GET,url, new Response.Listener<String>() {
	            @Override
	            public void onResponse(String response) {
	            	Log.i("getLatestNewsResponse", response);	            	
		             try{
		            	 Gson gson = new Gson();
		            	 ResponseResult<InfoContent[]>  ret=gson.fromJson(response,
		            		new TypeToken<ResponseResult<InfoContent[]>>() {}.getType());
		            	 if(ret.getCode()==2000){//获取数据成功
		            		 InfoContent[] data=ret.getData();//获取data数据
		            		 // Nothing here checks the array length, so an empty array is passed
		            		 // on as is.
		            		 latestNewsCallback.latestNewsCallback(data);
		            	 }
		            	 else{//获取数据失败
		            		 latestNewsCallback.latestNewsCallback(null);
		            	 } 
		            	 
		             }
		             catch (Exception e) {
		            	 e.printStackTrace();
		            	 latestNewsCallback.latestNewsCallback(null);
		             }
	            }
	        }, new Response.ErrorListener() {
 
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("TAG", error.getMessage(), error);
					latestNewsCallback.latestNewsCallback(null);
				}
			});
		 
	        CSDNApp.mQueue.add(networkResponseRequest);
	    } catch (Exception ex) {
	        ex.printStackTrace();
	        latestNewsCallback.latestNewsCallback(null);
	    } 
	 
 } else {
	 Utils.showTextToast(activity.getResources().getString(R.string.network_error));
	 latestNewsCallback.latestNewsCallback(null);
 }
				
			}	

/**
 * URL-encodes the username, so "a b" becomes "a+b". A null username makes the build throw, which
 * is caught, and the method returns null.
 */
private static String getGeeksByUsernameUrl(String username) {
		String url = null;
		try {
			url = Constants.MS_HOST + "/api/geek/geeks_by_username?SessionId="+getSessionId()+"&"
		            + "username=" + URLEncoder.encode(username) ;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return url;
	}	

/**
 * Same contract as getLatestNewsResponse, but with a GeeksByUsername array. Code 2000 passes the
 * data unchecked, and every other outcome passes null. The URL and the raw response both go to
 * RecordLogInfo.
 */
public static void getGeeksByUsernameResponse(final Activity activity, final String userName, final HttpInterface.GeeksByUsernameCallback geeksByUsernameCallback){
	 if(Utils.isConnect(activity)){
		 try{
			 final String url=getGeeksByUsernameUrl(userName);
			 RecordLogInfo.rTagLi("getGeeksByUsernameResponse", url);
			 StringRequest networkResponseRequest = new StringRequest(StringRequest.Method.GET,url, new Response.Listener<String>() {
		            @Override
		            public void onResponse(String response) {
		            	RecordLogInfo.rTagLi("getGeeksByUsernameResponse", response);
			             try{
			            	 Gson gson = new Gson();
			            	 ResponseResult<GeeksByUsername[]>  ret=gson.fromJson(response,
			            		new TypeToken<ResponseResult<GeeksByUsername[]>>() {}.getType());
			            	 if(ret.getCode()==2000){//获取数据成功
			            		 GeeksByUsername[] data=ret.getData();//获取data数据
			            		 geeksByUsernameCallback.geeksByUsernameCallback(data);
			            	 }
			            	 else{//获取数据失败
			            		 geeksByUsernameCallback.geeksByUsernameCallback(null);
			            	 } 
			            	 
			             }
			             catch (Exception e) {
			            	 e.printStackTrace();
			            	 geeksByUsernameCallback.geeksByUsernameCallback(null);
			             }
		            }
		        }, new Response.ErrorListener() {
	 
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						geeksByUsernameCallback.geeksByUsernameCallback(null);
					}
				});
			 
		        CSDNApp.mQueue.add(networkResponseRequest);
		    } catch (Exception ex) {
		        ex.printStackTrace();
		        geeksByUsernameCallback.geeksByUsernameCallback(null);
		    } 
		 
	 } else {
		 Utils.showTextToast(activity.getResources().getString(R.string.network_error));
		 geeksByUsernameCallback.geeksByUsernameCallback(null);
	}
		
}

/**
 * The publish endpoint takes only the session id in its query. The title, url and child community
 * id are sent as POST form fields.
 */
private static String getPublishGeekUrl(){
	String url = null;
	try{
		url = Constants.MS_HOST + "/api/geek/publish_geek?SessionId="+getSessionId();
	}
	catch (Exception ex) {
		ex.printStackTrace();
	}
	return url;
	
}

/**
 * Shows the loading dialog before queuing, and this method never dismisses it on any path. The
 * response string goes to the callback without Gson parsing or a code check, so the receiver must
 * interpret it. Errors and exceptions pass null. When offline, the dialog is never shown; only the
 * toast appears.
 */
public static void getPublishGeekResponse(final Activity activity,final String title,final String urls, final int childcommid ,final HttpInterface.PublishGeekCallback publishGeekCallback){
	if (Utils.isConnect(activity)){
		try{
			String msg = activity.getResources().getString(R.string.loaddata);
			Utils.showDialog(activity, msg);
			 String url=getPublishGeekUrl();
			 System.out.println("getPublishGeekUrl======================="+url);
			// Uses the same shared queue as the other methods, held in a local variable.
			RequestQueue requestQueue = CSDNApp.mQueue;
		    StringRequest stringRequest=new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
				  try{
			       System.out.println("PublishGeekresponse======================="+response);
				   publishGeekCallback.publishGeekCallback(response );
				  }
				  catch (Exception ex) {
					ex.printStackTrace();
					publishGeekCallback.publishGeekCallback(null);
				  }
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("TAG", error.getMessage(), error);
					publishGeekCallback.publishGeekCallback(null);
				}
			}){
				@Override
				protected Map<String, String> getParams() {
					Map<String,String> params = new HashMap<String, String>();
					params.put("Content-Type","application/x-www-form-urlencoded");
					params.put("title",title);
					params.put("url", urls);
					// Sent as its decimal string, so 5 becomes "5". urls goes out under the single
					// key "url".
					params.put("childcommid", Integer.toString(childcommid));
					return params;
				}
			};
			
			requestQueue.add(stringRequest);
			
			} catch (Exception ex) {
				ex.printStackTrace();
				publishGeekCallback.publishGeekCallback(null);
			}
		
	}else {
		Utils.showTextToast(activity.getResources().getString(R.string.network_error));
		publishGeekCallback.publishGeekCallback(null);
	}
	
	
	
}


	
				

}
