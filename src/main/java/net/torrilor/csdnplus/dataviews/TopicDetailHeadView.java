/*
 * Builds the header of a topic detail screen and keeps it in step with the server. It inflates a
 * day or night layout, fetches the topic with a Volley GET, and fills in the avatar, title,
 * author, time and HTML body. It passes the counts and flags to the TopicDetailUpStatusInterface,
 * then asks for the viewer's relation to the author so it can style a follow button. setTopicId
 * and setUpStatusInterface must be called before getTopicContent, because the URL uses topicid and
 * the response handler calls tdusI. Follow taps send follow or unfollow requests, and the button
 * changes to the other state only when the server confirms.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.TopicDetailUpStatusInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.activity.WebActivity;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.http.BlogExpertRequestData;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import net.torrilor.roundview.CircleImageView;

public class TopicDetailHeadView implements View.OnClickListener {

	protected static final String TAG = "TopicDetailHeadView";
	private RelativeLayout rlTopicHead;

	private CircleImageView civ;
	private TextView tvTopicTitle;
	private TextView tvName;
	private TextView tvTime;
	private CSDNWebView csdnWvContent;
	private TextView bt_follow;
	private TopicDetailUpStatusInterface tdusI;

	private View mView;
	private Activity mAct;
	private int topicid = 0;
	private int postid =0;
	/**
	 * Gates getTopicContent. It is cleared only after a response with code 2000, so failed loads
	 * can be retried, and the avatar listener sets it back to true to force a reload.
	 */
	private boolean isFirst = true;
	private String islandLord = "";
	private String isNickName = "";
	private String isUserName = "";
	private String topicUrl = "";
	private boolean isDigged = false;
	private boolean isBuryed = false;
	private boolean isExpired = false;
	private int isCollected = 0;
	private boolean isEssence = false;
	public int upCount = 0;
	public int downCount = 0;
	public int post_count = 0;
	private Relation relation = null;

	/**
	 * Server relation code. Values 1 and 3 render as followed and 0 and 2 as not followed, and
	 * onClick uses the same split to choose between unfollow and follow. Any other value leaves
	 * the button untouched.
	 */
	private int status = 0;

	public TopicDetailHeadView(Activity act) {
		mAct = act;
		// The layout is chosen once, here. refreshNightMode later changes only the background
		// colour and the avatar alpha, not the inflated layout.
		if (CSDNApp.isDayFlag)
			mView = View.inflate(mAct, R.layout.view_topic_detail_header, null);
		else
			mView = View.inflate(mAct, R.layout.view_topic_detail_header_night,null);
		initView();
	}

	public View getView() {
		return mView;
	}

	public void setTopicId(int tid) {
		topicid = tid;
	}

	public void setUpStatusInterface(TopicDetailUpStatusInterface tdusi) {
		tdusI = tdusi;
	}

	private void initView() {

		rlTopicHead = (RelativeLayout) mView.findViewById(R.id.rl_topic_detail_head);
		civ = (CircleImageView) mView.findViewById(R.id.civ_topic_detail_content);
		tvTopicTitle = (TextView) mView.findViewById(R.id.tv_topic_title);
		tvName = (TextView) mView.findViewById(R.id.tv_topic_user);
		tvTime = (TextView) mView.findViewById(R.id.tv_topic_time);
		bt_follow = (TextView) mView.findViewById(R.id.bt_follow);

		csdnWvContent = (CSDNWebView) mView.findViewById(R.id.tv_topic_content);
		// Every link tapped inside the topic body opens WebActivity with the URL under the "url"
		// extra. Returning true keeps the embedded WebView from navigating itself.
		csdnWvContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				Intent intent = new Intent(mAct, WebActivity.class);
				intent.putExtras(bundle);
				mAct.startActivity(intent);
				return true;
			}
		});
		civ.setOnClickListener(this);
		bt_follow.setOnClickListener(this);
	}

	public void getTopicContent() {
		// After one successful load this does nothing until isFirst is reset.
		if (isFirst) {
			StringBuilder url = new StringBuilder(Constants.MS_HOST)
					.append("/api/v2/bbs/get_topic?SessionId=");
			// topicid stays 0 if setTopicId was never called. The null error listener means
			// network failures produce no callback here.
			url.append(CSDNApp.getSessionId() + "&topic_id=" + topicid);
			Response.Listener<String> tListener = initTListener();
			Log.i(TAG, url.toString());
			StringRequest srTopic = new StringRequest(url.toString(), tListener, null);
			CSDNApp.mQueue.add(srTopic);
		}
	}

	private Response.Listener<String> initTListener() {
		Response.Listener<String> tListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject js = new JSONObject(response);
					// 2000 is the success code. Any other code shows the server's "message" as a
					// toast and leaves every field unchanged.
					if (2000 == js.getInt("code")) {
						JSONObject jsObj = js.getJSONObject("data");

						islandLord = jsObj.getString("username");
						isUserName = islandLord;
						String headUrl = Utils.getUserPhotoUrl(islandLord);
						CSDNApp.imageLoader.displayImage(headUrl, civ, CSDNApp.options, CSDNApp.animateFirstListener);
						isNickName = jsObj.getString("nickname");
						String nname = jsObj.getString("nickname");
						// An empty nickname falls back to the username for display, while
						// isNickName keeps the raw value for the profile screen.
						if ("".equals(nname) || nname == null)
							nname = islandLord;
						tvName.setText(nname);
						String created_at = jsObj.getString("created_at");
						Log.i(TAG, "created_at = "+created_at);
						// An empty created_at clears the time label instead of being parsed.
						if (created_at != null && !created_at.isEmpty()) {
							Date date = DateConverter.String2Date(jsObj.getString("created_at"));
							tvTime.setText(DateConverter.displayTime(date));
						} else {
							tvTime.setText("");
						}
						String title = jsObj.getString("title");
						tvTopicTitle.setText(title);
						BbsUtils.setHtmlToWebView(csdnWvContent, jsObj.getString("text_body"));

						// These two counts arrive as strings and go through Integer.parseInt, so
						// they must hold plain decimal integers.
						upCount = Integer.parseInt(jsObj.getString("digg_count"));
						downCount = Integer.parseInt(jsObj.getString("bury_count"));
						post_count = jsObj.getInt("post_count");
						topicUrl = jsObj.getString("url");
						postid = jsObj.getInt("post_id");
						isEssence = jsObj.getBoolean("is_recommend");
						isDigged = jsObj.getBoolean("is_digged");
						isBuryed = jsObj.getBoolean("is_buryed");
						isExpired = jsObj.getBoolean("is_expired");
						isCollected = jsObj.getInt("is_fav");
						// tdusI must already be set here, or this line throws inside the callback.
						tdusI.upStatus(upCount, downCount, post_count, isDigged,isBuryed, isEssence,isCollected);
						tdusI.setTopicInfo(islandLord, topicUrl, postid, title, isExpired);
						isFirst = false;
						// The relation lookup is chained after the topic load because it needs the
						// author's username.
						BlogExpertRequestData.requestRelation(mAct, isUserName,new BlogExpertRequestData.RequestRelationCallback(){
							@Override
							public void requestRelationCallback(String body) {
								ResponseResult<Relation> result = new Gson().fromJson(body, new TypeToken<ResponseResult<Relation>>() {}.getType());
								if (result.getCode() == 2000) {
									relation = result.getData();
									setRelation();
								}

							}});
					} else {
						Utils.showTextToast(js.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		return tListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.civ_topic_detail_content:
			Bundle bundle = new Bundle();
			// The static listener is replaced on each avatar tap. When OtherHisActivity invokes
			// it, isFirst is reset so the header fetches the topic again.
			OtherHisActivity.mOtherHisActivityListener = new OtherHisActivity.OtherHisActivityListener() {
				@Override
				public boolean otherHisActivityListener(String tag) {
					isFirst = true;
					getTopicContent();
					return true;
				}
			};
			MobclickAgent.onEvent(mAct, "profile_b_from_bbs");
			bundle.putString("username", isUserName);
			bundle.putString("nickname", isNickName);
			Intent intent = new Intent(mAct, OtherHisActivity.class);
			intent.putExtras(bundle);
			mAct.startActivity(intent);
			break;
		case R.id.bt_follow:
			// The current status picks the request, and the button is kept in its present look
			// until the callback confirms. Example: status 3 sends an unfollow; a reply with succ
			// 1 sets status 0 and shows the add-follow style. Status 2 sends a follow, and success
			// moves it to 1.
			switch (status) {
			case 0:
				getAttentionOrNotRequest(true);
				setFollowStatus(false);
				break;
			case 1:
				getAttentionOrNotRequest(false);
				setFollowStatus(true);
				break;
			case 2:
				getAttentionOrNotRequest(true);
				setFollowStatus(false);
				break;
			case 3:
				getAttentionOrNotRequest(false);
				setFollowStatus(true);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Only the container background changes and the avatar is dimmed to 0.2 alpha. Text colours
	 * and the web content keep their inflated look.
	 */
	public void refreshNightMode() {
		Resources re = mAct.getResources();
		if (CSDNApp.isDayFlag) {
			rlTopicHead.setBackgroundColor(re.getColor(R.color.white));
			civ.setAlpha(1.0f);
		} else {
			rlTopicHead.setBackgroundColor(re.getColor(R.color.background_night));
			civ.setAlpha(0.2f);
		}
	}

	/**
	 * On the viewer's own topic the button is hidden. Otherwise the button is styled only when the
	 * relation reply has succ 1; if not, status stays 0 and the button keeps its layout default.
	 */
	private void setRelation() {
		if (Utils.isMyself(isUserName)) {
			bt_follow.setVisibility(View.GONE);
		} else {
			bt_follow.setVisibility(View.VISIBLE);
			if (relation != null && relation.getSucc() == 1) {
				status = relation.getStatus();
				switch (status) {
				case 0:
					setFollowStatus(false);
					break;
				case 1:
					setFollowStatus(true);
					break;
				case 2:
					setFollowStatus(false);
					break;
				case 3:
					setFollowStatus(true);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Swaps the drawable, text colour and label. Padding is then reset to zero, because setting a
	 * background resource can apply the drawable's own padding.
	 */
	private void setFollowStatus(boolean followOrNot) {
		Resources re = mAct.getResources();
		if (followOrNot) {
			bt_follow.setBackgroundResource(R.drawable.ygz);
			bt_follow.setTextColor(re.getColor(R.color.sliding_user_name));
			bt_follow.setText(re.getString(R.string.have_follow));
		} else {
			bt_follow.setBackgroundResource(R.drawable.jgz);
			bt_follow.setTextColor(re.getColor(R.color.sliding_c));
			bt_follow.setText(re.getString(R.string.add_follow));
		}
		bt_follow.setPadding(0, 0, 0, 0);
	}

	/**
	 * true calls requestAttention and false calls requestUnAttention. Both parse a
	 * ResponseResult<Relation>, toast the server's msg, and on succ 1 store the new status (1 or
	 * 0) and restyle the button.
	 */
	private void getAttentionOrNotRequest(boolean followOrNot) {
		if (followOrNot) {
			BlogExpertRequestData.requestAttention(mAct, isUserName,
					new BlogExpertRequestData.AttentionCallback() {
						@Override
						public void attentionCallback(String body) {
							try {
								ResponseResult<Relation> ret = new Gson().fromJson(body,new TypeToken<ResponseResult<Relation>>() {
												}.getType());
								if (ret.getCode() == 2000) {
									Relation r = ret.getData();
									Utils.showTextToast(r.getMsg());
									if (r.getSucc() == 1) {
										status = 1;
										setFollowStatus(true);
									}
								} else {
									Utils.showTextToast("关注失败");
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							// Sits after the try/catch, so the dialog is dismissed even when
							// parsing the reply throws.
							Utils.dismissDialog();
						}
					});
		} else {
			BlogExpertRequestData.requestUnAttention(mAct, isUserName,new BlogExpertRequestData.UnAttentionCallback() {
				@Override
				public void unAttentionCallback(String body) {
					try {
						ResponseResult<Relation> ret = new Gson().fromJson(body,
										new TypeToken<ResponseResult<Relation>>() {
										}.getType());
						if (ret.getCode() == 2000) {
							Relation r = ret.getData();
							Utils.showTextToast(r.getMsg());
							if (r.getSucc() == 1) {
								status = 0;
								setFollowStatus(false);
							}
						} else {
							Utils.showTextToast( "取消关注失败");
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					Utils.dismissDialog();
				}
			});
		}

	}

}
