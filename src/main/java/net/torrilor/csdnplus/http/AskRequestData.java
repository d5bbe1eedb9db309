/*
 * Builds URLs for the question-and-answer endpoints under Constants.MS_HOST and sends them as
 * Volley StringRequests on the shared CSDNApp.mQueue, each URL carrying the session id from
 * CSDNApp.getSessionId(). Every public method first checks Utils.isConnect and shows a
 * network-error toast instead of sending when it returns false. The response listeners parse the
 * body with Gson into a ResponseResult of the endpoint's data type and pass the data to a
 * caller-supplied callback interface only when the code is 2000. Some methods also drive views
 * passed in by dismissing the shared progress dialog through Utils.dismissDialog, re-enabling a
 * send control or completing a pull-to-refresh. Results arrive after the method returns, so
 * callers cannot rely on a callback having run by then.
 */
package net.torrilor.csdnplus.http;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AnswerList;
import net.torrilor.csdnplus.bean.AskDetail;
import net.torrilor.csdnplus.bean.AskList;
import net.torrilor.csdnplus.bean.AskResponseResult;
import net.torrilor.csdnplus.bean.CommentAnswerResult;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VoteAnswerResult;
import net.torrilor.csdnplus.bean.VoteQuestionResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 问答模块的网络请求统一入口类
 *
 */

public class AskRequestData {
	/**
	 * The int codes select branches in the private URL builders: 20 and 21 in getAskUrl, 24 and 25
	 * in getVoteDownAnswerUrl, 26 in getAskTagsQuestion. A code that a builder does not handle
	 * falls through its switch, giving null from getAskUrl and getAskTagsQuestion and "" from
	 * getVoteDownAnswerUrl.
	 */
	public static final int CREATE_ANSWER_CODE = 20;
	public static final int COMMENT_ANSWER_CODE = 21;
	public static final int VOTE_QUESTION_CODE = 22;
	public static final int QUESTION_DETAIL_CODE = 23;
	public static final int ASK_ITEM_VOTE_CODE = 24;//赞一下
	public static final int ASK_ITEM_DOWN_CODE = 25;//踩一下
	public static final int ASK_TAGS_QUESTION_CODE = 26;

	// 赞同问题的路径
	private static String getVoteQuestion(int id){
		// Builds the same string as getVoteQuestionUrl. For id 42 it gives MS_HOST +
		// "/api/ask/vote_question?SessionId=" + session + "&id=42". The id is an int, so it needs
		// no encoding.
		String url = new StringBuilder().append(Constants.MS_HOST).append("/api/ask/vote_question?").
				append("SessionId=").append(CSDNApp.getSessionId()).append("&").
				append("id=").append(id).
				toString();
		return url;
	}

	/**
	 *  参数说明：type:请求类型
	 * 				answer_id，回答的ID
	 * 		 		body,评论的正文
	 */
	private static String getAskUrl(int type, int answer_id, String body){
		// Stays null for any type other than the two handled cases.
		String url = null;
		switch(type){

			// Only the session id goes into this URL, and answer_id and body are ignored. The
			// question id and answer text travel as POST form fields from getParams in
			// getCreateAnswerResponse.
			case CREATE_ANSWER_CODE:
				url = new StringBuilder().append(Constants.MS_HOST).append("/api/ask/create_answer").append("?").
						append("SessionId=").append(CSDNApp.getSessionId())
						.toString();
				break;

			case COMMENT_ANSWER_CODE:
				// If encoding throws, the catch leaves the unencoded body in place, and that text
				// is appended as is.
				String encodedBody = body;
				try {
					// Encoding keeps the comment from breaking the query string. A space becomes
					// "+", "&" becomes "%26", and non-ASCII characters become UTF-8 percent
					// escapes.
					encodedBody = URLEncoder.encode(body, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The comment text goes in the query string because getCommentAnswerResponse sends
				// this URL as a GET with no body.
				url = new StringBuilder().append(Constants.MS_HOST).append("/api/ask/comment_answer").append("?").
						append("SessionId=").append(CSDNApp.getSessionId()).append("&").
						append("answer_id=").append(answer_id).append("&").
						append("body=").append(encodedBody).
						toString();
				break;
		}

		return url;
	}

	/**
	 * @Title: getCreateAnswerResponse
	 * @Description: 发送回答问题的请求
	 * @param activity
	 * @param content
	 * @param llsend
	 * @param createAnswerCallback      参数
	 */
	public static void getCreateAnswerResponse(final Activity activity, final String[] content, final RelativeLayout llsend, final CreateAnswerCallback createAnswerCallback){
		// content[0] is sent as the "id" field and content[1] as the source of the "body" field.
		// Every path except the outer catch re-enables llsend when the request does not end with
		// code 2000. Every path dismisses the progress dialog.
		if(Utils.isConnect(activity)){
			try{
				String url = getAskUrl(CREATE_ANSWER_CODE, 0, null);
				//直接将所要发送的内容采用post的方式发送出去
				RequestQueue requestQueue = CSDNApp.mQueue;
				// Volley builds the POST body from getParams only when the request is dispatched,
				// after this method returns. The content array is therefore read at send time, not
				// now.
				StringRequest stringRequest = new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							String str = response;
							ResponseResult<AskResponseResult> ret = new Gson().fromJson(str, new TypeToken<ResponseResult<AskResponseResult>>(){}.getType());
							// The callback fires only for code 2000. The dialog is dismissed for
							// any response that parses, and the send control is re-enabled for any
							// other code, a parse failure or a network error.
							if(ret.getCode() == 2000){
								AskResponseResult askResponseResult = ret.getData();
								createAnswerCallback.createAnswerCallback(askResponseResult);
							}else{
								llsend.setEnabled(true);
							}
							Utils.dismissDialog();

						} catch (Exception e) {
							e.printStackTrace();
							Utils.dismissDialog();
							llsend.setEnabled(true);
						}

					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error){
						Log.e("TAG", error.getMessage(), error);
						Utils.dismissDialog();
						llsend.setEnabled(true);
					}
				}){
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<>();
						params.put("Content-Type", "application/x-www-form-urlencoded");
						params.put("id", content[0]);
						// The posted body is the output of
						// ForumFaceDAO.getBodyForAskCommentWithImg, not the raw content[1].
						String body = ForumFaceDAO.getBodyForAskCommentWithImg(content[1]);
						params.put("body", body);
						return params;
					}
				};

				// Volley delivers both listeners on the main thread by default, which is why they
				// can touch llsend and the dialog directly.
				requestQueue.add(stringRequest);
			}catch(Exception e){
				e.printStackTrace();
				Utils.dismissDialog();
			}
		}else{
			// With no connection nothing is queued, so the dialog and send control are reset here
			// instead of in a listener.
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
			Utils.dismissDialog();
			llsend.setEnabled(true);
		}
	}

	/**
	 * Sends the comment as a GET whose query holds the encoded text. The callback receives the
	 * data for code 2000 and null for any other parsed code, so implementations must handle null.
	 * On a parsed response this method neither dismisses the dialog nor re-enables llsend; that is
	 * left to the callback. Only a parse failure or a network error resets them here.
	 */
	public static void getCommentAnswerResponse(final Activity activity, int answer_id, String body, final EditText edittext, final RelativeLayout llsend, final CommentAnswerCallback commentAnswerCallback){
		if(Utils.isConnect(activity)){
			try{
				String url = getAskUrl(COMMENT_ANSWER_CODE, answer_id, body);
				// The input is cleared as soon as the URL is built, before any reply, so the typed
				// text is gone even if the request later fails.
				edittext.setText("");
				if(url != null && !url.equals("")){
					//此种发送方式为通用的发送方式
					StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
						public void onResponse(String response){
							try {
								String str = response;
								ResponseResult<CommentAnswerResult> commentAnswerResult = new Gson().fromJson(str,  new TypeToken<ResponseResult<CommentAnswerResult>>(){}.getType());

								if(commentAnswerResult.getCode() == 2000){
									CommentAnswerResult commentResult = commentAnswerResult.getData();
									commentAnswerCallback.commentAnswerCallback(commentResult);
								} else {
									// A non-2000 code still reaches the callback, with null, so
									// the caller can restore its own UI.
									commentAnswerCallback.commentAnswerCallback(null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								Utils.dismissDialog();
								llsend.setEnabled(true);
							}
						}
					}, new Response.ErrorListener(){
						public void onErrorResponse(VolleyError error){
							Log.e("TAG", error.getMessage(), error);
							Utils.dismissDialog();
							llsend.setEnabled(true);
						}
					});
					//使用StringRequest对象完成请求的过程
					CSDNApp.mQueue.add(stringRequest);
				}
			}catch(Exception e){
				e.printStackTrace();
				Utils.dismissDialog();
			}

		}else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
			Utils.dismissDialog();
			llsend.setEnabled(true);
		}
	}

	/**
	 * A network failure produces no callback; the error listener only completes the
	 * refresh.
	 */
	public static void getQuestionDetailResponse(final Activity activity, int id, final QuestionDetailCallback questionDetailCallback, final PullToRefreshScrollView pullToRefreshScrollView){
		// The question id goes in the query string of a GET. For id 7 the URL ends in
		// "/api/ask/question_detail?SessionId=" + session + "&id=7".
		String url = null;
		if(Utils.isConnect(activity)){
			try{
				url = new StringBuffer().append(Constants.MS_HOST)
						.append("/api/ask/question_detail").append("?SessionId=")
						.append(CSDNApp.getSessionId()).append("&id=").append(id)
						.toString();
				StringRequest stringRequest = new StringRequest(url,
						new Response.Listener<String>() {
							public void onResponse(String body){
								try {
									ResponseResult<AskDetail> result = new Gson().fromJson(body, new TypeToken<ResponseResult<AskDetail>>(){}.getType());
									if(result.code == 2000){
										AskDetail mAskDetail = result.getData();
										questionDetailCallback.questionDetailCallback(mAskDetail);
									}
									// The refresh is completed after any response that parses,
									// whatever its code. The callback runs only for 2000.
									pullToRefreshScrollView.onRefreshComplete();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener(){
							public void onErrorResponse(VolleyError error){
								Log.e("TAG", error.getMessage(), error);
								pullToRefreshScrollView.onRefreshComplete();
							}
						});
				//将请求添加到已声明好的请求队列中去
				CSDNApp.mQueue.add(stringRequest);
			}catch(Exception e){
				e.printStackTrace();
			}

		}else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
		}
	}

	/**
	 * @Title: getAllAnswersForOneQuestionResponse
	 * @Description: 网络请求类型-specific question/one question
	 * @param boolean clear, int page, int id
	 */
	public static void getAllAnswersForOneQuestionResponse(final Activity activity, boolean clear, int page, int id, final AllAnswersForOneQuestionCallback calback, final PullToRefreshScrollView pullToRefreshScrollView) {
		String url;
		if(Utils.isConnect(activity)){
			//当是清空状态下就显示默认状态，否则就往下加1
			page = clear?1:page+1;
			try {
				url = new StringBuffer().append(Constants.MS_HOST).append("/api/ask/all_answers_for_one_question")
						.append("?SessionId=").append(CSDNApp.getSessionId())
						.append("&page=").append(page).append("&id=").append(id)
						.toString();
				StringRequest stringRequest = new StringRequest(url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String body) {
								try {
									ResponseResult<AnswerList> result = new Gson().fromJson(body, new TypeToken<ResponseResult<AnswerList>>(){}.getType());
									if(result.code == 2000){
										AnswerList answerList = result.getData();
										// The callback is skipped when the code is 2000 but the
										// data is absent, so the caller gets no call rather than a
										// null.
										if(answerList != null){
											List<AnswerList.AnswerItem> answerItems = answerList.data;

											// The callback receives only the item list held in
											// answerList.data, not the AnswerList wrapper.
											calback.allAnswersForOneQuestionCallback(answerItems);
										}

									}
									pullToRefreshScrollView.onRefreshComplete();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener(){
							public void onErrorResponse(VolleyError error){
								Log.e("TAG", error.getMessage(), error);
								pullToRefreshScrollView.onRefreshComplete();
							}
						});
				//将请求添加到已声明好的请求队列中去
				CSDNApp.mQueue.add(stringRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
		}
	}

	/**
	 * @Description: 网络请求类型-specific question/accept answer
	 * @param id
	 */
	public static void getAcceptAnswerResponse(final Activity activity, final int id, final Button tv_accept, final TextView accept) {

		String url;
		try {
			// The progress dialog is shown before the connectivity check and is dismissed from
			// the response and error listeners, or at once when there is no connection.
			Utils.showDialog(activity, "\u6b63\u5728\u91c7\u7eb3\uff0c\u8bf7\u7a0d\u7b49\u2026\u2026");
			if(Utils.isConnect(activity)){
				// The id parameter is sent as answer_id, so it must be an answer's id rather than
				// the question's.
				url = new StringBuilder().append(Constants.MS_HOST).append("/api/ask/accept_answer?").append("SessionId=").
						append(CSDNApp.getSessionId()).append("&").
						append("answer_id=").append(id).
						toString();
				StringRequest stringRequest = new StringRequest(Request.Method.GET, url ,
						new Response.Listener<String>(){
							public void onResponse(String body){
								try {
									String str = body;
									ResponseResult<VoteAnswerResult> ret = new Gson().fromJson(str, new TypeToken<ResponseResult<VoteAnswerResult>>(){}.getType());
									// On code 2000 the accept button is hidden and the accept
									// label is shown in its place. Any other code leaves both
									// views as they were and shows a retry toast.
									if(ret.getCode() == 2000){
										Utils.showTextToast("\u91c7\u7eb3\u6210\u529f");
										tv_accept.setVisibility(View.GONE);
										accept.setVisibility(View.VISIBLE);
										Utils.dismissDialog();
									}else{
										Utils.showTextToast("\u91c7\u7eb3\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5~");
										Utils.dismissDialog();
									}
								} catch (Exception e) {
									e.printStackTrace();
									Utils.showTextToast("\u91c7\u7eb3\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5~");
									Utils.dismissDialog();
								}
							}

						},new Response.ErrorListener(){
					public void onErrorResponse(VolleyError error){
						Log.e("TAG", error.getMessage(), error);
						// networkResponse is null when no HTTP reply arrived, for example on a
						// timeout. In that case no toast is shown and only the dialog is
						// dismissed. Otherwise the toast shows the numeric status, such as "500".
						if(error.networkResponse != null){
							Utils.showTextToast(Integer.toString(error.networkResponse.statusCode));
						}
						Utils.dismissDialog();
					}
				});
				//将请求添加到已声明好的请求队列中去
				CSDNApp.mQueue.add(stringRequest);
			}else{
				Utils.showTextToast(activity.getResources().getString(R.string.network_error));
				Utils.dismissDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * @Title: getVoteDownAnswerUrl
	 * @Description: 赞同和踩的路径
	 * @param flag
	 * @param answer_id
	 * @return String    返回类型
	 */
	private static String getVoteDownAnswerUrl(int flag, int answer_id) {
		// The two flags differ only in the type parameter. ASK_ITEM_VOTE_CODE with answer 9 gives
		// "...vote_answer?SessionId=" + session + "&answer_id=9&type=up", and ASK_ITEM_DOWN_CODE
		// gives the same URL ending in "type=down".
		try{
			String SessionId = CSDNApp.getSessionId();
			switch(flag){
				case ASK_ITEM_VOTE_CODE:
					return new StringBuilder().append(Constants.MS_HOST).append("/api/ask/vote_answer?").
							append("SessionId=").append(SessionId).append("&").
							append("answer_id=").append(answer_id).append("&").
							append("type=up").toString();
				case ASK_ITEM_DOWN_CODE:
					return new StringBuilder().append(Constants.MS_HOST).append("/api/ask/vote_answer?").
							append("SessionId=").append(SessionId).append("&").
							append("answer_id=").append(answer_id).append("&").
							append("type=down").toString();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached for any flag other than the two handled, or when building throws. Both callers
		// skip sending when they get "".
		return "";
	}

	/**
	 * @Title: getVoteAnswerResponse
	 * @Description: 发送赞同回答的请求
	 * @param activity
	 * @param answer_id
	 * @param voteAnswerCallback 参数
	 */
	public static void getVoteAnswerResponse(final Activity activity, int answer_id, final VoteDownAnswerCallback voteAnswerCallback){
		// A network error is only logged. No callback runs, and no view or dialog is touched, so
		// the caller gets no signal of failure.
		if(Utils.isConnect(activity)){
			try{
				// Shares the vote_answer endpoint and the VoteDownAnswerCallback type with
				// getDownAnswerResponse. Only the type=up parameter tells the two apart.
				String url = getVoteDownAnswerUrl(ASK_ITEM_VOTE_CODE, answer_id);
				if(url != null && !url.equals("")){
					//此种发送方式为通用的发送方式
					StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
							new Response.Listener<String>() {

								public void onResponse(String response) {
									try {
										String str = response;
										ResponseResult<VoteAnswerResult> answerresult = new Gson().fromJson(str, new TypeToken<ResponseResult<VoteAnswerResult>>(){}.getType());
										if(answerresult.getCode() == 2000){
											VoteAnswerResult voteAnswerResult = answerresult.getData();
											voteAnswerCallback.voteDownAnswerCallback(voteAnswerResult);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							},new Response.ErrorListener(){
						public void onErrorResponse(VolleyError error){
							Log.e("TAG", error.getMessage(), error);
						}
					});
					//使用StringRequest对象完成请求的过程
					CSDNApp.mQueue.add(stringRequest);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
		}
	}

	/**
	 * @Title: getDownAnswerResponse
	 * @Description: 对回答点击“踩”
	 * @param activity
	 * @param answer_id
	 * @param voteAnswerCallback    参数
	 */
	public static void getDownAnswerResponse(final Activity activity, int answer_id, final VoteDownAnswerCallback voteAnswerCallback){
		if(Utils.isConnect(activity)){
			try{
				// Same flow as getVoteAnswerResponse, but with type=down.
				String url = getVoteDownAnswerUrl(ASK_ITEM_DOWN_CODE, answer_id);
				if(url != null && !url.equals("")){
					//此种发送方式为通用的发送方式
					StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

						public void onResponse(String response) {
							try {
								String str = response;
								ResponseResult<VoteAnswerResult> answerresult = new Gson().fromJson(str, new TypeToken<ResponseResult<VoteAnswerResult>>(){}.getType());
								if(answerresult.getCode() == 2000){
									VoteAnswerResult voteAnswerResult = answerresult.getData();
									voteAnswerCallback.voteDownAnswerCallback(voteAnswerResult);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					},new Response.ErrorListener(){
						public void onErrorResponse(VolleyError error){
							Log.e("TAG", error.getMessage(), error);
						}
					});
					//使用StringRequest对象完成请求的过程
					CSDNApp.mQueue.add(stringRequest);
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
		}
	}

	private static String getVoteQuestionUrl(int id){
		// Starts as "" so that a failure while reading the session id or building the string
		// returns an empty string rather than null.
		String url = "";
		try{
			String SessionId = CSDNApp.getSessionId();
			url = new StringBuilder().append(Constants.MS_HOST).append("/api/ask/vote_question?").
					append("SessionId=").append(SessionId).append("&").
					append("id=").append(id).
					toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * @Title: getVoteQuestionResponse
	 * @Description: 发送赞同问题的请求
	 * @param activity
	 * @param id
	 * @param voteQuestionCallback 参数
	 */
	public static void getVoteQuestionResponse(final Activity activity, int id, final VoteQuestionCallback voteQuestionCallback){
		String url;
		if(Utils.isConnect(activity)){
			try{
				// The result is passed to the request without a check for empty.
				url = getVoteQuestionUrl(id);
				//此种发送方式为通用的发送方式
				StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							String str = response;
							ResponseResult<VoteQuestionResult> voteret = new Gson().fromJson(str, new TypeToken<ResponseResult<VoteQuestionResult>>(){}.getType());
							if(voteret.getCode() == 2000){
								VoteQuestionResult voteQuestionResult = voteret.getData();
								voteQuestionCallback.voteQuestionCallback(voteQuestionResult);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				},new Response.ErrorListener(){
					public void onErrorResponse(VolleyError error){
						Log.e("TAG", error.getMessage(), error);
					}
				});
				//使用StringRequest对象完成请求的过程
				CSDNApp.mQueue.add(stringRequest);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
		}
	}

	/**
	 * @Title: getAskTagsQuestion
	 * @Description: 网络请求类型-get ask questions when tags clicked
	 * @param type
	 */
	private static String getAskTagsQuestion(int type){
		// Stays null for any type other than ASK_TAGS_QUESTION_CODE.
		String url = null;
		switch(type){
			case ASK_TAGS_QUESTION_CODE:
				url = new StringBuffer().append(Constants.MS_HOST)
						.append("/api/ask/tags_questions").append("?SessionId=")
						.append(CSDNApp.getSessionId())
						.toString();
				break;
		}
		return url;
	}

	/**
	 * @Title: getAskTagsQuestionResponse
	 * @Description: 发送tag问题的请求
	 * @param activity
	 * @param page
	 * @param tags
	 * @param askTagsQuestionCallback   参数
	 */
	public static void getAskTagsQuestionResponse(final Activity activity, final int page, final String tags, final AskTagsQuestionCallback askTagsQuestionCallback) {
		String url;
		if(Utils.isConnect(activity)){
			try{
				url = getAskTagsQuestion(ASK_TAGS_QUESTION_CODE);
				RequestQueue requestQueue = CSDNApp.mQueue;
				// A POST whose URL carries only the session id. The page and tag names travel as
				// form fields built in getParams when the request is dispatched.
				StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							String str = response;
							ResponseResult<AskList<AskList.AskItem>> result = new Gson().fromJson(str, new TypeToken<ResponseResult<AskList<AskList.AskItem>>>(){}.getType());
							if(result.code == 2000){
								AskList<AskList.AskItem> askList = result.getData();
								askTagsQuestionCallback.askTagsQuestionCallback(askList);
							}
							// The dialog is dismissed after any response that parses. The error
							// listener only logs, so a network failure leaves the dialog to the
							// caller.
							Utils.dismissDialog();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				},new Response.ErrorListener(){
					public void onErrorResponse(VolleyError error){
						Log.e("TAG", error.getMessage(), error);
					}
				}){
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<>();
						params.put("Content-Type", "application/x-www-form-urlencoded");
						// page is sent as its decimal string, so 2 becomes "2". tags is sent
						// unchanged as the "names" field.
						params.put("page",  Integer.toString(page));
						params.put("names", tags);
						return params;
					}
				};
				requestQueue.add(stringRequest);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else {
			Utils.showTextToast(activity.getResources().getString(R.string.network_error));
		}
	}

	//	创建一个CreateAnswerCallback接口回调
	public interface CreateAnswerCallback{
		/**
		 * Called on the main thread only for code 2000. A failure reaches the caller only through
		 * the re-enabled send control.
		 */
		void createAnswerCallback(AskResponseResult askResponseResult);
	}

	//	创建一个CommentAnswerCallback接口回调
	public interface CommentAnswerCallback{
		/**
		 * Receives null when the server answers with any code other than 2000. It is not called on
		 * a network error or a parse failure.
		 */
		void commentAnswerCallback(CommentAnswerResult commentResult);
	}

	//	创建一个QuestionDetailCallback接口回调，用于解析问题的详细内容
	public interface QuestionDetailCallback{
		/**
		 * Called only for code 2000. The pull-to-refresh view is completed by the request code
		 * itself, not by the implementation.
		 */
		void questionDetailCallback(AskDetail askDetail);
	}

	//	创建一个VoteQuestionCallback接口回调，用于解析是否要赞同问题的结果
	public interface VoteQuestionCallback{
		/**
		 * Called only for code 2000. Network errors and other codes produce no call.
		 */
		void voteQuestionCallback(VoteQuestionResult voteQuestionResult);
	}

	//	创建一个VoteDownAnswerCallback接口回调，用于解析是否对回答点击赞同的结果
	public interface VoteDownAnswerCallback{
		/**
		 * Used by both the up-vote and the down-vote requests, so the implementation cannot tell
		 * from the call which one produced the result.
		 */
		void voteDownAnswerCallback(VoteAnswerResult voteAnswerResult);
	}

	//	创建一个AskTagsQuestionCallback接口回调，用于解析按标签获取的问题列表
	public interface AskTagsQuestionCallback{
		/**
		 * Receives the whole AskList wrapper, unlike the all-answers callback, which gets only the
		 * item list.
		 */
		void askTagsQuestionCallback(AskList<AskList.AskItem> askList);
	}

	//	创建一个AllAnswersForOneQuestionCallback接口回调，用于解析问题的所有的回答
	public interface AllAnswersForOneQuestionCallback{
		/**
		 * Receives answerList.data after the page counter has already moved, so the caller decides
		 * whether to replace or append based on the clear flag it passed.
		 */
		void allAnswersForOneQuestionCallback(List<AnswerList.AnswerItem> answerItems);
	}
}
