/*
 * Lets the user search question tags as they type and hand a chosen tag back to the caller. Each
 * text change cancels any pending lookup, then either clears the list (for empty text) or sends a
 * Volley GET to the search_tags endpoint for up to 50 matches. A reply with code 2000 replaces the
 * shared list of tag names, which TagAdapter renders. Tapping a tag passes it to the static
 * tagSelectListener, and the screen closes only if that listener returns true. The layout follows
 * the day/night flag, and page analytics are reported in onResume/onPause.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AskList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class AskTagSearchActivity extends Activity {
	@ViewInject(R.id.lv_tags) private ListView listView;
	@ViewInject(R.id.et_tags) private EditTextWithCustom editText;
	/**
	 * Page name reported to MobclickAgent in onResume/onPause.
	 */
	private String TAG = "AskTagSearchActivity";
	private RequestQueue mQueue = null;
	/**
	 * Backing data for TagAdapter; rewritten by refreshList and read by getView, so
	 * notifyDataSetChanged must follow every change.
	 */
	private List<String> list = new ArrayList<String>();
	private TagAdapter tagAdapter;
	public interface TagSelectListener {
		public boolean addTag(String tag);
	}
	/**
	 * Static, so the opening screen assigns it before starting this activity; while it is null,
	 * tapping a tag only hides the keyboard.
	 */
	public static TagSelectListener tagSelectListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(CSDNApp.isDayFlag){
			setContentView(R.layout.activity_ask_tag_search);
		}else{
			setContentView(R.layout.activity_ask_tag_search_night);
		}
		// Must run before listView or editText is used, because the injection fills both fields.
		ViewUtils.inject(this);
		// This activity owns the queue and stops it in onDestroy.
		mQueue = Volley.newRequestQueue(this);
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		tagAdapter = new TagAdapter();
		listView.setAdapter(tagAdapter);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshList(s.toString());
			}
		});

		MobclickAgent.updateOnlineConfig(this);
		// Turns off automatic activity tracking so the manual onPageStart/onPageEnd calls below
		// are the ones that count.
		MobclickAgent.openActivityDurationTrack(false);
	}


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        mQueue.stop();
        super.onDestroy();
    }

    @OnClick(R.id.btn_title_right)
	public void onSendClick(View view){
		Utils.hideInputMethod(editText);
		finish();
	}

	private void refreshList(String str) {
		// Requests are tagged with this activity, so this drops an earlier lookup whose late reply
		// would overwrite newer results.
		mQueue.cancelAll(this);
		if (StringUtils.isEmpty(str)) {
			list.clear();
			tagAdapter.notifyDataSetChanged();
		} else {
			try {
				// If encoding throws, the raw text is appended as is.
				str = URLEncoder.encode(str, "UTF-8");
			} catch (Exception e) {}
			StringBuffer stringBuffer = new StringBuffer(Constants.MS_HOST);
			stringBuffer.append("/api/ask/search_tags");
			stringBuffer.append("?SessionId=").append(CSDNApp.getSessionId());
			stringBuffer.append("&word=").append(str);
			stringBuffer.append("&size=").append(50);
			String url = stringBuffer.toString();

			if (Utils.isConnect(getApplicationContext())) {
				StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						try {
							ResponseResult<AskList<AskList.SearchTag>> responseResult = new Gson().fromJson(result, new TypeToken<ResponseResult<AskList<AskList.SearchTag>>>() {}.getType());
							// Any other code leaves the previous results on screen; parse errors
							// are only printed.
							if (responseResult.code == 2000) {
								AskList<AskList.SearchTag> askList = responseResult.data;
								list.clear();
								for (AskList.SearchTag st : askList.data) {
									list.add(st.name);
								}
								tagAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, null);
				stringRequest.setTag(this);
				mQueue.add(stringRequest);
			} else {
				Utils.showTextToast(getResources().getString(R.string.network_error));
			}
		}
	}

	public class TagAdapter extends BaseAdapter {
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

		/**
		 * Rows are recycled through convertView, but a new click listener bound to this row's tag
		 * is set on every call.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(AskTagSearchActivity.this, R.layout.list_item_tag_search, null);
			}
			final String tag = list.get(position).trim();
			TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
			tvTag.setText(tag);
			tvTag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.hideInputMethod(editText);
					if (tagSelectListener != null) {
						boolean b = tagSelectListener.addTag(tag.trim());
						if (b) {
							finish();
						}
					}
				}
			});
			return convertView;
		}
	}
}
