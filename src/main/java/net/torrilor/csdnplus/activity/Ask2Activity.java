/*
 * Second step of asking a question: it takes the title, content and coin reward from the launching
 * intent, lets the user collect tags, and posts all of it to the server. Typing in the tag field
 * calls searchTags, which loads suggestions into list for ListAdapter in lvTags. Picking a
 * suggestion fills the field, and the add button moves the field text into tagList, which
 * MyTagAdapter shows in gvTags. Tapping a tag in the grid animates it away and removes it. Both
 * adapters read the activity's lists directly, so each change to a list is followed by
 * notifyDataSetChanged.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.LoginPrefs;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AskList;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.bean.PublishResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import com.torrilor.bbscomponent.utils.SecurityV2Util;
import net.torrilor.csdnplus.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class Ask2Activity extends Activity {

	/**
	 * Copied from the intent extras in onCreate and read only when the publish request builds its
	 * form parameters; a coin above zero marks the question as rewarded.
	 */
	private String title;
	private String content;
	private int coin;

	/**
	 * Used as the page name for the analytics page start and end calls.
	 */
	private String TAG = "Ask2Activity";
	/**
	 * Shared by tag searches and publishing and stopped in onDestroy; search requests are tagged
	 * with this activity so cancelAll(this) drops only pending searches.
	 */
	private RequestQueue mQueue = null;

	@ViewInject(R.id.ask2_background)
	private RelativeLayout ask2_background;

	@ViewInject(R.id.topbar_shadow)
	private View title_line;

	@ViewInject(R.id.rl_toolbar)
	private RelativeLayout rl_toolbar;

	@ViewInject(R.id.top_text)
	private TextView top_text;

	@ViewInject(R.id.ll_search)
	private LinearLayout ll_search;

	@ViewInject(R.id.gv_tags)
	private GridView gvTags;

	@ViewInject(R.id.lv_tags)
	private ListView lvTags;
	/**
	 * tagList holds the chosen tags with no duplicates; list holds the suggestions from the latest
	 * search.
	 */
	private MyTagAdapter tagAdapter;
	private List<String> tagList = new ArrayList<String>();
	private ListAdapter listAdapter;
	private List<String> list = new ArrayList<String>();

	@ViewInject(R.id.et_tags)
	private EditText etTags;

	@ViewInject(R.id.btnPublish)
	private Button btnPublish;

	@ViewInject(R.id.cancel)
	private TextView cancel;

	@ViewInject(R.id.line0)
	private TextView line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The day or night flag picks the layout here, and ListAdapter makes the same choice for
		// its rows.
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.activity_ask_2);
		} else {
			setContentView(R.layout.activity_ask_2_night);
		}

		// The intent must carry extras; getInt returns 0 when "c" is absent, which publishes the
		// question without a reward.
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("title");
		content = bundle.getString("content");
		coin = bundle.getInt("c");

		mQueue = Volley.newRequestQueue(this);

		// Injection fills the annotated view fields, so it must run before gvTags, etTags and
		// lvTags are used below.
		ViewUtils.inject(this);
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();

		tagAdapter = new MyTagAdapter(R.layout.gridview_item_mytag);
		gvTags.setAdapter(tagAdapter);
		tagAdapter.notifyDataSetChanged();

		etTags.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text shows the suggestion list and searches. Empty text hides it, and
				// searchTags clears the old suggestions. Because onAddTagClick clears the field,
				// this branch also runs after each added tag.
				if (tagList.size() <= 5) {
					if (!etTags.getText().toString().equals("")) {
						lvTags.setVisibility(View.VISIBLE);
						searchTags(s.toString());
					} else {
						lvTags.setVisibility(View.GONE);
						searchTags(s.toString());
					}
				} else {
					etTags.setText("");
					Utils.showTextToast("最多添加5个标签~");
				}

			}
		});

		listAdapter = new ListAdapter();
		lvTags.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();

		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mQueue != null) {
			mQueue.stop();
		}
	}

	@OnClick(R.id.ll_title_back)
	public void onBackClick(View view) {
		// Back reports RESULT_CANCELED and hides the keyboard so it does not stay open over the
		// previous screen.
		setResult(RESULT_CANCELED);
		Utils.hideInputMethod(etTags);
		this.finish();
	}

	@OnClick(R.id.cancel)
	public void onCancelClick(View view) {
		// Reports RESULT_OK, the same code a successful publish returns.
		setResult(RESULT_OK);
		this.finish();
	}

	@OnClick(R.id.btnAddTag)
	public void onAddTagClick(View view) {

		// The check is >= 5, so a sixth tag is refused. Empty text and duplicates are skipped, and
		// the field is cleared either way; with tags [a, b], adding "a" leaves the list unchanged.
		if (tagList.size() >= 5) {
			etTags.setText("");
			Utils.showTextToast("最多添加5个标签");
		} else {
			String tag = etTags.getText().toString();
			if (!StringUtils.isEmpty(tag) && !tagList.contains(tag)) {
				tagList.add(tag);
				tagAdapter.notifyDataSetChanged();

				lvTags.setVisibility(View.GONE);
			}
			etTags.setText("");
		}

	}

	@OnItemClick(R.id.gv_tags)
	public void onRssItemClick(AdapterView<?> parent, View view,
			final int position, long id) {

		// 缩放动画
		ScaleAnimation anim = new ScaleAnimation(1f, 0.0f, 1f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		// The tag is read before the animation and removed by value once it ends. Since
		// onAddTagClick rejects duplicates, this removes exactly the tapped tag.
		final String removedTag = tagList.get(position);
		anim.setDuration(200);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tagList.remove(removedTag);
				tagAdapter.notifyDataSetChanged();

			}
		});

	}

	@OnItemClick(R.id.lv_tags)
	public void onListItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Choosing a suggestion only fills the field; the user still has to press the add button
		// to keep it.
		String tag = list.get(position);
		etTags.setText(tag);
		Utils.spannableString(etTags);
		lvTags.setVisibility(View.GONE);
	}

	@OnClick(R.id.btnPublish)
	public void onPublishClick(View view) {
		// Disabled while a publish is in progress so repeated taps cannot send it twice; the size
		// check and the response and error handlers below enable it again.
		btnPublish.setEnabled(false);
		int size = tagList.size();
		// At least one and at most five tags are required.
		if (size <= 0 || size > 5) {
			Utils.showTextToast("请添加1～5个标签");
			btnPublish.setEnabled(true);
		} else {
			// For example ["java", "android"] becomes "java,android" in the tag_list parameter.
			final String tags = Utils.join(tagList, ",");
			if (Utils.isConnect(Ask2Activity.this)) {
				Utils.showDialog(Ask2Activity.this, "问题发布中……");

				StringBuffer urlBuffer = new StringBuffer(Constants.MS_HOST)
						.append("/api/v2/ask/create_question");
				// The session id goes in the query string, and the rest of the question goes in
				// the form body from getParams.
				urlBuffer.append("?SessionId=");
				urlBuffer.append(CSDNApp.getSessionId());

				try {
					StringRequest stringRequest = new StringRequest(
							Request.Method.POST, urlBuffer.toString(),
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									try {
										Gson gson = new Gson();
										ResponseResult<PublishResult> result = gson
												.fromJson(
														response,
														new TypeToken<ResponseResult<PublishResult>>() {
														}.getType());
										// The question counts as published only when code is 2000
										// and data.status is 1. That case alone closes the screen
										// with RESULT_OK; any other outcome shows a failure toast
										// and re-enables the button.
										if (result.code == 2000) {
											if (result.data != null
													&& !result.data.equals("")
													&& result.data.status == 1) {
												Utils.dismissDialog();
												Utils.showTextToast("发布成功O(∩_∩)O~");
												setResult(RESULT_OK);
												Ask2Activity.this.finish();
											} else {
												Utils.dismissDialog();
												Utils.showTextToast("发布失败~~~~(>_<)~~~~");
											}
											btnPublish.setEnabled(true);
										} else {
											Utils.dismissDialog();
											Utils.showTextToast("发布失败~~~~(>_<)~~~~");
											btnPublish.setEnabled(true);
										}
									} catch (Exception e) {
										Utils.dismissDialog();
										e.printStackTrace();
										Utils.showTextToast("发布失败~~~~(>_<)~~~~");
										btnPublish.setEnabled(true);
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Utils.dismissDialog();
									Utils.showTextToast("发布失败~~~~(>_<)~~~~");
									btnPublish.setEnabled(true);
								}
							}) {
						// Volley calls this when it builds the request body, so title, content,
						// tags and coin are read at send time.
						protected Map<String, String> getParams() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("title", title);
							
							String body = ForumFaceDAO.getBodyForAskCommentWithImg(content);
							
							params.put("body",body);
							params.put("tag_list", tags);
							// The reward fields are sent only for a positive coin; with coin 0 the
							// server gets no is_reward or coin parameter.
							if (coin > 0) {
								params.put("is_reward", "true");
								params.put("coin", String.valueOf(coin));
							}

							// sign
							StringBuffer sb = new StringBuffer();
							sb.append("title=").append(title).append("&")
									.append("key=").append(LoginPrefs.getKey());
							String sign = SecurityV2Util
									.getSignatureByMD5(sb.toString());
							params.put("sign", sign);
							return params;
						}

						public Map<String, String> getHeaders()
								throws AuthFailureError {
							// Starts from the inherited headers and sets the form content type
							// that matches the parameters from getParams.
							Map<String, String> params = new HashMap<String, String>(super.getHeaders());
							params.put("Content-Type",
									"application/x-www-form-urlencoded");
							return params;
						}
					};
					mQueue.add(stringRequest);
				} catch (Exception ex) {
					ex.printStackTrace();
					Utils.dismissDialog();
				}
			} else {
				Utils.showTextToast(this.getResources().getString(
						R.string.network_error));
			}
		}

	}

	private void searchTags(String tag) {

		// Pending searches are cancelled first, so a slow reply for earlier text cannot replace
		// suggestions for newer text.
		mQueue.cancelAll(this);
		if (StringUtils.isEmpty(tag)) {
			// Empty text clears the suggestions without a request.
			list.clear();
			listAdapter.notifyDataSetChanged();
		} else {
			try {
				// The word is URL-encoded for the query string, so "c++" is sent as "c%2B%2B". If
				// encoding fails, the raw text is used.
				tag = URLEncoder.encode(tag, "UTF-8");
			} catch (Exception e) {
			}

			StringBuffer urlBuffer = new StringBuffer(Constants.MS_HOST)
					.append("/api/ask/search_tags");
			urlBuffer.append("?SessionId=");
			urlBuffer.append(CSDNApp.getSessionId());
			urlBuffer.append("&word=");
			urlBuffer.append(tag);
			urlBuffer.append("&size=");
			// Asks the server for at most 50 suggestions.
			urlBuffer.append(50);

			if (Utils.isConnect(this)) {
				StringRequest stringRequest = new StringRequest(
						urlBuffer.toString(), new Response.Listener<String>() {
							@SuppressWarnings("unchecked")
							@Override
							public void onResponse(String response) {
								try {
									Gson gson = new Gson();
									ResponseResult<AskList<AskList.SearchTag>> result = gson
											.fromJson(
													response,
													new TypeToken<ResponseResult<AskList<AskList.SearchTag>>>() {
													}.getType());
									// On code 2000 the suggestions are replaced by the returned
									// tag names. The error listener is null, so failed searches
									// leave the previous suggestions in place.
									if (result.code == 2000) {
										AskList<AskList.SearchTag> askList = result.data;
										list.clear();
										for (AskList.SearchTag st : askList.data) {
											list.add(st.name);
										}
										listAdapter.notifyDataSetChanged();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, null);
				// This tag is what cancelAll(this) at the start of the next search matches.
				stringRequest.setTag(this);
				mQueue.add(stringRequest);
			} else {
				Utils.showTextToast(this.getResources().getString(
						R.string.network_error));
			}
		}
	}

	/**
	 * Shows tagList in the grid, inflating the layout id given to the constructor only when no
	 * recycled view is available.
	 */
	public class MyTagAdapter extends BaseAdapter {
		private int resource;

		public MyTagAdapter(int resource) {
			this.resource = resource;
		}

		@Override
		public int getCount() {
			return tagList.size();
		}

		@Override
		public String getItem(int position) {
			return tagList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item = getItem(position);
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), resource,
						null);
			}

			TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
			tvTag.setText(item);
			return convertView;
		}

	}

	/**
	 * Shows the search suggestions. The day or night layout is chosen only when a new row is
	 * inflated, and recycled rows keep the theme they were created with.
	 */
	public class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				if (CSDNApp.isDayFlag) {
					convertView = View.inflate(getApplicationContext(),
							R.layout.list_item_ask_tag_search, null);
				} else {
					convertView = View.inflate(getApplicationContext(),
							R.layout.list_item_ask_tag_search_night, null);
				}

			}
			String tag = list.get(position);
			TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
			tvTag.setText(tag);

			return convertView;
		}

	}

}
