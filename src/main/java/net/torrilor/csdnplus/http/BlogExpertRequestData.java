/*
 * Builds request URLs under Constants.MS_HOST for blog-expert features and queues Volley
 * StringRequests on the shared CSDNApp.mQueue. These cover followed experts, categories, expert
 * lists, follow and unfollow, relation lookup, article detail, dig/bury, comments, posting a
 * comment and recent posts. Each public method checks Utils.isConnect first and only shows a
 * network-error toast when offline. Successful responses go to a caller-supplied callback
 * interface, usually as the raw body string. Posting a comment is the exception: its JSON is
 * parsed here into a PostBlogComments before the callback fires.
 */
package net.torrilor.csdnplus.http;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.bean.PostBlogComments;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogExpertRequestData {
    
    /**
     * Log tag used when the raw post-comment response is logged; the other listeners log under the
     * literal string "TAG".
     */
    protected static final String TAG = "BlogExpertRequestData";
    
    /**
     * 个人中心 专家列表
     */
    public static final int MY_FOCUS_EXPERTS_CODE = 0x46;
    /**
     * CSDNApp.getSessionId() is called each time a URL is built, so the query carries whatever
     * session is current at request time rather than a value captured earlier.
     */
    private static String getMyFocusExpertsUrl() {
    	StringBuffer builder = new StringBuffer(Constants.MS_HOST);
    	builder.append("/api/blog/my_focus_experts?");
    	builder.append("SessionId=").append(CSDNApp.getSessionId());
        return builder.toString();
    }
    /**
     * This is the only request here that reports failures through an ExceptionCallback, covering
     * both Volley errors and exceptions thrown while building or queueing the request. When
     * offline, only the toast appears and neither callback runs.
     */
    public static void getMyFocusExpertsResponse(Activity activity,boolean isLoadmore,final MyFocusExpertsCallback myFocusExpertsCallback,final ExceptionCallback exceptionCallback){
        if(Utils.isConnect(activity)){
        	try {
        		String url = getMyFocusExpertsUrl();
				StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url
						, new Response.Listener<String>(){
							@Override
							public void onResponse(String response) {
								try {
									// An exception thrown by the caller's callback is caught and
									// printed, so it does not escape into Volley's response
									// delivery.
									myFocusExpertsCallback.myFocusExpertsCallback(response);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
								// The message comes from Throwable.getMessage(), which can be
								// null, so implementers of exceptionCallback should accept a null
								// string.
								exceptionCallback.exceptionCallback(error.getMessage());
							}
						});
				// Adding to the queue returns at once; the result arrives later through one of the
				// two listeners, so callers must act in their callback rather than after this
				// method returns.
				CSDNApp.mQueue.add(jsObjRequest);
			} catch (Exception e) {
				e.printStackTrace();
				// This catch covers only URL building and queueing; failures that happen during
				// the network call arrive through the error listener above instead.
				exceptionCallback.exceptionCallback(e.getMessage());
			}
        }else{
        	// On the offline path no callback is invoked, so a caller waiting for a response gets
        	// no signal beyond the toast.
        	Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        }
	}
    
    /**
     * 分类列表
     */
    public static final int CATE_LIST_CODE = 0x47;
    private static String getCateListUrl() {
    	StringBuffer builder = new StringBuffer(Constants.MS_HOST);
    	builder.append("/api/blog/cate_list?");
    	builder.append("SessionId=").append(CSDNApp.getSessionId());
        return builder.toString();
    }
    /**
     * On a Volley error this method only logs, and cateListCallback is never told that the request
     * failed.
     */
    public static void getCateListResponse(Activity activity,int page,boolean isLoadmore,final CateListCallback cateListCallback ){
        if(Utils.isConnect(activity)){
        	if(!isLoadmore){
        		page = page+1;
        	}
        	try {
        		String url = getCateListUrl();
        		StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url
        				, new Response.Listener<String>(){
        					@Override
        					public void onResponse(String response) {
        						try {
        							// The body is passed through unparsed; interpreting it is left
        							// to the callback implementation.
        							cateListCallback.cateListCallback(response);
        						} catch (Exception e) {
        							e.printStackTrace();
        						}
        					}
        				}, new Response.ErrorListener() {
        					@Override
        					public void onErrorResponse(VolleyError error) {
        						// Failures stop at the log, with no callback or toast.
        						Log.e("TAG", error.getMessage(), error);
        					}
        				});
        		CSDNApp.mQueue.add(jsObjRequest);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }else{
        	Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        }
	}
    
    /**
     * 获取专家列表
     */
    public static final int EXPERT_LIST_CODE = 0x48;
    /**
     * channelId is appended in decimal, so channelId 3 yields
     * ".../api/blog/expert_list?SessionId=<id>&channelId=3".
     */
    private static String getExpertListUrl(int channelId) {
    	StringBuffer builder = new StringBuffer(Constants.MS_HOST);
    	builder.append("/api/blog/expert_list?");
    	builder.append("SessionId=").append(CSDNApp.getSessionId()).append("&");
    	builder.append("channelId=").append(channelId);
        return builder.toString();
    }
    /**
     * Like the category request, errors are only logged and the callback fires only on a
     * successful response.
     */
    public static void getExpertListResponse(Activity activity,int page,boolean isLoadmore,int channelId,final ExpertListCallback expertListCallback){
        if(Utils.isConnect(activity)){
        	if(!isLoadmore){
        		page = page+1;
        	}
        	try {
        		String url = getExpertListUrl(channelId);
        		StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url
        				, new Response.Listener<String>(){
        					@Override
        					public void onResponse(String response) {
        						try {
        							expertListCallback.expertListCallback(response);
        						} catch (Exception e) {
        							e.printStackTrace();
        						}
        					}
        				}, new Response.ErrorListener() {
        					@Override
        					public void onErrorResponse(VolleyError error) {
        						Log.e("TAG", error.getMessage(), error);
        					}
        				});
        		CSDNApp.mQueue.add(jsObjRequest);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }else{
        	Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        }
	}
	
	/**
	 * 关注用户
	 */
	public static void requestAttention(Activity activity,String username,final AttentionCallback attentionCallback){
		// The outer try wraps the connectivity check as well, so any exception, including one from
		// showing the dialog, is printed and swallowed without a callback.
		try {
            if(Utils.isConnect(activity)){
            	// The progress dialog is shown before queueing; both listeners below dismiss it,
            	// so it closes whether the request succeeds or fails.
            	Utils.showDialog(activity, "关注中……");
            	StringBuffer builder = new StringBuffer(Constants.MS_HOST);
				// Although the request is a POST, every parameter travels in the query string: the
				// target username, the session id, and the current user's name from CSDNApp as
				// "fans".
				builder.append("/api/user/doFollow").append("?username=")
						.append(username).append("&SessionId=")
						.append(CSDNApp.getSessionId()).append("&fans=")
						.append(CSDNApp.getUserName());
				StringRequest jsObjRequest = new StringRequest(Request.Method.POST, builder.toString(), new Response.Listener<String>() {
	                @Override
	                public void onResponse(String response) {
	                    try {  
	                    	attentionCallback.attentionCallback(response);
	                     } catch (Exception e) {
	                    	 e.printStackTrace();
	                     }
	                    // Dismissal happens after the callback's exceptions are caught, so the
	                    // dialog still closes even if the callback throws.
	                    Utils.dismissDialog();
	                }
	            }, new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError error) {
						// The error listener only logs and closes the dialog; attentionCallback is
						// not called on failure.
						Log.e("TAG", error.getMessage(), error);
	                    Utils.dismissDialog();
	                }
	            });
				CSDNApp.mQueue.add(jsObjRequest);
            }else{
            	// When offline, the dialog was never shown, so there is nothing to dismiss here.
            	Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	/**
     * 取消关注用户
     */
    public static void requestUnAttention(Activity activity,String username,final UnAttentionCallback unAttentionCallback){
        // This mirrors requestAttention step for step, targeting /api/user/unFollow with its own
        // dialog text and callback.
        try {
            if(Utils.isConnect(activity)){
            	Utils.showDialog(activity, "取消关注中……");
            	StringBuffer builder = new StringBuffer(Constants.MS_HOST);
            	builder.append("/api/user/unFollow").append("?username=")
            		   .append(username).append("&SessionId=")
            		   .append(CSDNApp.getSessionId()).append("&fans=")
            		   .append(CSDNApp.getUserName());
                StringRequest jsObjRequest = new StringRequest(Request.Method.POST, builder.toString(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {  
                        	unAttentionCallback.unAttentionCallback(response);
                        } catch (Exception e) {
                        	e.printStackTrace();
                        }
                        Utils.dismissDialog();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
                        // As with following, a failed unfollow closes the dialog without notifying
                        // the callback.
                        Utils.dismissDialog();
                    }
                });
                CSDNApp.mQueue.add(jsObjRequest);
            }else{
            	Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
   /**
    * 查询关注关系
    */
   public static void requestRelation(Activity activity,String username,final RequestRelationCallback requestRelationCallback){
       // This is a read-only lookup: it sends a GET with no progress dialog and passes only the
       // target username and session id.
       try {
           if(Utils.isConnect(activity)){
        	StringBuffer builder = new StringBuffer(Constants.MS_HOST);
        	builder.append("/api/user/relation").append("?username=")
        		   .append(username).append("&SessionId=")
        		   .append(CSDNApp.getSessionId());   
           	StringRequest jsObjRequest = new StringRequest(Request.Method.GET, builder.toString()
           			, new Response.Listener<String>(){
							@Override
							public void onResponse(String body) {
								try {
									requestRelationCallback.requestRelationCallback(body);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Errors are logged only, so callers that need a relation result
								// must allow for the callback never firing.
								Log.e("TAG", error.getMessage(), error);
							}
						});
				CSDNApp.mQueue.add(jsObjRequest);
			} else {
				Utils.showTextToast(activity.getResources().getString(R.string.network_error));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
   
   /**
    * 获取专家的某篇文章
    */
   public static final int GET_BLOG_DETAIL_CODE = 0x49;
   /**
    * For example, articleId 42 gives
    * ".../api/blog/get_blog_detail?SessionId=<id>&articleId=42&username=<user>", with parameters
    * in that fixed order.
    */
   private static String getBlogDetailUrl(int articleId,String username) {
   	StringBuffer builder = new StringBuffer(Constants.MS_HOST);
   	builder.append("/api/blog/get_blog_detail?");
   	builder.append("SessionId=").append(CSDNApp.getSessionId()).append("&");
   	builder.append("articleId=").append(articleId).append("&");
   	builder.append("username=").append(username);
       return builder.toString();
   }
   /**
    * The response body is handed to blogDetailCallback unparsed; failures are logged without
    * notifying the caller.
    */
   public static void getBlogDetailResponse(Activity activity,int articleId,String username,final BlogDetailCallback blogDetailCallback ){
       if(Utils.isConnect(activity)){
       	   try {
       		   String url = getBlogDetailUrl(articleId,username);
       		   StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url
       				   , new Response.Listener<String>(){
       					   @Override
       					   public void onResponse(String response) {
       						   try {
       							blogDetailCallback.blogDetailCallback(response);
       						   } catch (Exception e) {
       							   e.printStackTrace();
       						   }
       					   }
       				   }, new Response.ErrorListener() {
       					   @Override
       					   public void onErrorResponse(VolleyError error) {
       						   Log.e("TAG", error.getMessage(), error);
       					   }
       				   });
       		   CSDNApp.mQueue.add(jsObjRequest);
       	    } catch (Exception e) {
       	    	e.printStackTrace();
       	    }
       }else{
       	    Utils.showTextToast(activity.getResources().getString(R.string.network_error));
       }
	}
	
	/**
	 * 博客顶、踩
	 */
	public static final int DIG_BURY_CODE = 0x4A;
	/**
	 * type is sent as a plain integer, and the values it takes are chosen by the caller.
	 */
	private static String getDigBuryUrl(int articleId,int type) {
		StringBuffer builder = new StringBuffer(Constants.MS_HOST);
		builder.append("/api/blog/dig_bury?");
		builder.append("SessionId=").append(CSDNApp.getSessionId()).append("&");
		builder.append("articleId=").append(articleId).append("&");
		builder.append("type=").append(type);
		return builder.toString();
	}
	/**
	 * This request is fire-and-forget: there is no callback parameter, so the caller learns
	 * nothing about success or failure.
	 */
	public static void getDigBuryResponse(Activity activity,int articleId,int type){
		if(Utils.isConnect(activity)){
			try {
				String url = getDigBuryUrl(articleId,type);
				StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url
						, new Response.Listener<String>(){
							// The server's reply is discarded.
							@Override
							public void onResponse(String response) {

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
							}
						});
				CSDNApp.mQueue.add(jsObjRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
		}
	}
	
	/**
	 * 获取专家的某篇文章的评论
	 */
	public static final int All_COMMENTS_CODE = 0x4B;
	/**
	 * page is copied into the query unchanged, for example page 2 becomes "&page=2" at the end of
	 * the URL.
	 */
	private static String getAllCommentsUrl(String username,int articleId,int page) {
		StringBuffer builder = new StringBuffer(Constants.MS_HOST);
		builder.append("/api/blog/all_comments?");
		builder.append("SessionId=").append(CSDNApp.getSessionId()).append("&");
		builder.append("username=").append(username).append("&");
		builder.append("articleId=").append(articleId).append("&");
		builder.append("page=").append(page);
		return builder.toString();
	}
	/**
	 * The body goes to allCommentsCallback as a raw string; Volley errors are only logged.
	 */
	public static void getAllCommentsResponse(Activity activity,String username,int articleId,int page,boolean isLoadmore,final AllCommentsCallback allCommentsCallback ){
		if(Utils.isConnect(activity)){
			try {
				String url = getAllCommentsUrl(username, articleId, page);
				StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url
						, new Response.Listener<String>(){
							@Override
							public void onResponse(String response) {
								try {
									allCommentsCallback.allCommentsCallback(response);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
							}
						});
				CSDNApp.mQueue.add(jsObjRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
		}
	}
    
    /**
     * 发表一条评论
     */
    public static final int POST_BLOG_COMMENTS_CODE = 0x4C;
    /**
     * Only SessionId is in the URL; articleId and the comment text are sent as POST form
     * parameters from getParams below.
     */
    private static String getPostBlogCommentsUrl() {
    	StringBuffer builder = new StringBuffer(Constants.MS_HOST);
    	builder.append("/api/blog/post_blog_comments?");
    	builder.append("SessionId=").append(CSDNApp.getSessionId());
        return builder.toString();
    }
    /**
     * Every response or Volley error produces exactly one PostBlogComments for the callback.
     * llsend is re-enabled here only when offline, on a parse exception, or on a Volley error;
     * after any other response the callback is responsible for it.
     */
    public static void getPostBlogCommentsResponse(Activity activity,final String content,final int articleId,final RelativeLayout llsend,final PostBlogCommentsCallback postBlogCommentsCallback){
        if(Utils.isConnect(activity)){
        	try {
        		String url = getPostBlogCommentsUrl();
				StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url
						, new Response.Listener<String>(){
							@Override
							public void onResponse(String response) {
								Log.i(TAG,response);
								// The defaults mean an unrecognized response yields status false,
								// and the error text is filled in by whichever branch runs.
								PostBlogComments pbc = new PostBlogComments();
								pbc.error="";
								pbc.status=false;
								try {
									JSONObject jsObj = new JSONObject(response);
									// Success needs a top-level "code" of exactly 2000 plus a
									// non-null "data" object. For example, {"code":500} falls to
									// the else branch and gets the fixed server-busy message.
									if(jsObj.has("code") && !jsObj.isNull("code") && 2000 == jsObj.getInt("code")
											&& jsObj.has("data") && !jsObj.isNull("data")){
										JSONObject jsData = jsObj.getJSONObject("data");
										// The inner object must have "status" true and a non-null
										// nested "data". Otherwise its "error" string is copied,
										// or "" if that key is absent or null.
										if(jsData.has("status") && !jsData.isNull("status") && jsData.getBoolean("status")
												&& jsData.has("data") && !jsData.isNull("data")){
											pbc.status = true;
											JSONObject jsBc = jsData.getJSONObject("data");
											PostBlogComments.Data data = new PostBlogComments.Data();
											// Missing or null fields fall back to 0 or "" through
											// the helpers, so a sparse comment object still
											// parses.
											data.article_id = getJsObjInt(jsBc,"article_id",0);
											data.article_title = getJsObjStr(jsBc,"article_title","");
											data.blogger = getJsObjStr(jsBc,"blogger","");
											data.content = getJsObjStr(jsBc,"content","");
											data.create_at = getJsObjStr(jsBc,"create_at","");
											data.id = getJsObjInt(jsBc,"id",0);
											data.parent_id = getJsObjInt(jsBc,"parent_id",0);
											data.username = getJsObjStr(jsBc,"username","");
											pbc.data = data;
										}else{
											pbc.error = getJsObjStr(jsData,"error","");
										}
									}else{
										pbc.error = "服务器繁忙,请稍后";
									}
								} catch (Exception e) {
									// Any exception here, such as a body that is not JSON, becomes
									// the network-busy message and re-enables the send control.
									pbc.error = "网络繁忙,请稍后";
									e.printStackTrace();
									llsend.setEnabled(true);
								}
								// The callback is called outside the try, so it runs on every
								// response path; unlike the other listeners, exceptions it throws
								// are not caught here.
								postBlogCommentsCallback.postBlogCommentsCallback(pbc);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
								// A fresh object is built on this path, with status false and the
								// network-busy message.
								PostBlogComments pbc = new PostBlogComments();
								pbc.status=false;
								pbc.error = "网络繁忙,请稍后";
								postBlogCommentsCallback.postBlogCommentsCallback(pbc);
								llsend.setEnabled(true);
							}
						}){
							@Override
							protected Map<String, String> getParams() { 
								Map<String, String> params = new HashMap<String, String>();
								params.put("Content-Type", "application/x-www-form-urlencoded");
								// articleId is captured as a final parameter and converted to its
								// decimal string, for example 42 becomes "42".
								params.put("articleId", Integer.toString(articleId)); 
								String body = ForumFaceDAO.getBodyForReadCommentWithImg(content);
								params.put("content", body); 
								return params;
							}
						};
				CSDNApp.mQueue.add(jsObjRequest);
			} catch (Exception e) {
				e.printStackTrace();
				// Only a failure while building or queueing reaches this catch; it dismisses a
				// dialog but leaves llsend as it was.
				Utils.dismissDialog();
			}
        }else{
        	Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        	// The offline path closes the dialog and re-enables the send control so the user can
        	// retry.
        	Utils.dismissDialog();
        	llsend.setEnabled(true);
        }
	}
    
    /**
     * Returns def when the key is absent or JSON null. Otherwise org.json's getInt applies: a
     * string value "12" coerces to 12, but "abc" throws JSONException to the caller.
     */
    protected static int getJsObjInt(JSONObject jsObj,String name,int def) throws JSONException{
    	return (jsObj.has(name) && !jsObj.isNull(name))?jsObj.getInt(name):def;
    }
    
    /**
     * Returns def for an absent or null key. getString converts non-string values, so a numeric 5
     * comes back as "5".
     */
    protected static String getJsObjStr(JSONObject jsObj,String name,String def) throws JSONException{
    	return (jsObj.has(name) && !jsObj.isNull(name))?jsObj.getString(name):def;
    }
    
    /**
     * 最新博主列表
     */
    public static final int POST_RECENTLY_CODE = 0x4D;
	/**
	 * usernames is appended verbatim after "usernames=", so any list formatting must already be
	 * done by the caller.
	 */
	private static String getPostRecentlyUrl(String usernames) {
    	StringBuffer builder = new StringBuffer(Constants.MS_HOST);
    	builder.append("/api/blog/post_recently?");
    	builder.append("SessionId=").append(CSDNApp.getSessionId()).append("&");
    	builder.append("usernames=").append(usernames);
        return builder.toString();
    }
    /**
     * The raw body goes to postRecentlyCallback; Volley failures are only logged.
     */
    public static void getPostRecentlyResponse(Activity activity,String usernames,final PostRecentlyCallback postRecentlyCallback ){
        if(Utils.isConnect(activity)){
        	try {
        		String url = getPostRecentlyUrl(usernames);
        		StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url
        				, new Response.Listener<String>(){
        					@Override
        					public void onResponse(String response) {
        						try {
        							postRecentlyCallback.postRecentlyCallback(response);
        						} catch (Exception e) {
        							e.printStackTrace();
        						}
        					}
        				}, new Response.ErrorListener() {
        					@Override
        					public void onErrorResponse(VolleyError error) {
        						Log.e("TAG", error.getMessage(), error);
        					}
        				});
        		CSDNApp.mQueue.add(jsObjRequest);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }else{
        	Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        }
	}
    
    
    /**
     * Receives the message of a Volley error or a request-construction exception; only
     * getMyFocusExpertsResponse uses it.
     */
    public interface ExceptionCallback{
    	public void exceptionCallback(String error);
    }
    
    public interface MyFocusExpertsCallback{
    	public void myFocusExpertsCallback(String response);
    }
    
    /**
     * Each callback interface declared from here to PostRecentlyCallback, apart from
     * PostBlogCommentsCallback, receives the unparsed response body of its request.
     */
    public interface CateListCallback{
    	public void cateListCallback(String response);
    }
    
    public interface ExpertListCallback{
    	public void expertListCallback(String response);
    }
    
    public interface AttentionCallback{
    	public void attentionCallback(String response);
    }
    
    public interface UnAttentionCallback{
    	public void unAttentionCallback(String response);
    }
    
    public interface RequestRelationCallback{
    	public void requestRelationCallback(String response);
    }
    
    public interface BlogDetailCallback{
    	public void blogDetailCallback(String response);
    }
    
    public interface AllCommentsCallback{
    	public void allCommentsCallback(String response);
    }
    
    /**
     * Receives the parsed result: status true with data set on success, or status false with an
     * error message. The error is empty when the server's inner error field was absent.
     */
    public interface PostBlogCommentsCallback{
    	public void postBlogCommentsCallback(PostBlogComments pbc);
    }
    
    public interface PostRecentlyCallback{
    	public void postRecentlyCallback(String response);
    }
    
}
