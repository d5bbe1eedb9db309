/*
 * Lets the user edit their subscribed question tags, using two grids. The upper grid shows the
 * user's tags and the lower grid shows hot tags. Both lists load asynchronously from the server
 * when the screen opens. A tag is added by tapping a hot tag, or through the search screen that
 * opens from the trailing add cell of the upper grid. Tapping a subscribed tag removes it. rssTags
 * is the very list the upper adapter renders, so every edit to it is followed by a notify call.
 * Done sends the tags as one comma-joined string, and the static askTagRefreshListener decides
 * whether the screen then closes.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.NoScrollGridView;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class AddAskRssTagActivity extends Activity {
	/**
	 * Page name reported to the analytics page start and end calls in onResume and onPause.
	 */
	private String TAG = "ModifySpecialtySkillActivity";

	@ViewInject(R.id.gv_edit_rss_tag)
	private NoScrollGridView gv_edit_rss_tag;
	@ViewInject(R.id.gv_edit_hot_tag)
	private NoScrollGridView gv_edit_hot_tag;
	@ViewInject(R.id.tvtitle)
	private TextView tvtitle;
	@ViewInject(R.id.tv_selected_skill_tag)
	private TextView tv_selected_skill_tag;
	@ViewInject(R.id.tv_hot_skill_tag)
	private TextView tv_hot_skill_tag;
	private Activity activity;
	private RequestQueue mQueue;
	/**
	 * rssTags and hotTags are handed to the adapters in setView without copying, so changes here
	 * appear once the matching adapter is notified.
	 */
	private List<String> rssTags = new ArrayList<String>();
	private List<String> hotTags = new ArrayList<String>();
	/**
	 * Snapshot of rssTags taken after loading and again on submit; the request string is built
	 * from it.
	 */
	private List<String> realTags = new ArrayList<String>();
	public SpecialtySkillTagAdapter editRssAdapter;
	public SpecialtySkillTagAdapter editHotAdapter;
	/**
	 * Static, set from outside before this screen opens; it gets the saved tag string and closes
	 * this screen only if it returns true.
	 */
	public static AskTagRefreshListener askTagRefreshListener = null;

	public interface AskTagRefreshListener {
		public boolean refreshTag(String tag);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.modify_specialty_skill);
		} else {
			setContentView(R.layout.modify_specialty_skill_night);
		}
		// Must run before initData, which writes text into the injected views.
		ViewUtils.inject(this);
		initData();
		setView();
		// Both requests return through callbacks after onCreate, by which time setView has created
		// the adapters they notify.
		requestMyTags();
		requestHotTags();
		MobclickAgent.updateOnlineConfig(this);

		MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause
							// 之前调用,因为 onPause
							// 中会保存信息
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	@OnClick(R.id.iv_share)
	public void BackOnClick(View view) {
		finish();
	}
	
	public void onTagSearchClick(){
		Intent intent=new Intent(activity,AskTagSearchActivity.class);
		// The search screen reads this static callback; addTag rejects a tag already in rssTags
		// with a toast and returns false, otherwise it appends the tag, refreshes the grid and
		// returns true.
		AskTagSearchActivity.tagSelectListener=new AskTagSearchActivity.TagSelectListener(){

			@Override
			public boolean addTag(String tag) {
				boolean result=false;
				if (rssTags.contains(tag)) {
					Utils.showTextToast("不能重复添加标签");
				} else {
					editRssAdapter.notifyDataSetChanged();
					rssTags.add(tag);
					editRssAdapter.notifyDataSetChanged();
					result=true;
				}
				return result;
			}
			
		};
		startActivity(intent);
	}

	@OnItemClick(R.id.gv_edit_hot_tag)
	public void onHotItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Shrinks the tapped cell to half size about its centre for 200 ms as feedback; the hot
		// list itself is left unchanged.
		ScaleAnimation anim = new ScaleAnimation(1, 0.5f, 1, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(200);
		view.startAnimation(anim);
		String tag = hotTags.get(position);
		if (rssTags.contains(tag)) {
			Utils.showTextToast("不能重复添加标签");
		} else {
			// Passing the index the new tag will take makes the adapter grow that cell in; with
			// three tags shown, p is 3 and the added tag lands at index 3.
			editRssAdapter.notifyDataSetChanged(rssTags.size());
			int p = rssTags.size();
			rssTags.add(tag);
			editRssAdapter.notifyDataSetChanged(p);
		}
	}

	@OnItemClick(R.id.gv_edit_rss_tag)
	public void onRssItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Shrinks the cell to nothing, and the removal is delayed to the animation's end so the
		// cell disappears before the grid reflows.
		ScaleAnimation anim = new ScaleAnimation(1, 0f, 1, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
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
				// Removes only when position still maps to a tag; the add cell sits at index
				// rssTags.size() and holds no tag.
				if (position < rssTags.size()) {
					rssTags.remove(position);
				}
				editRssAdapter.notifyDataSetChanged();
			}
		});

	}

	private void initData() {
		activity = this;
		mQueue = Volley.newRequestQueue(activity);
		tvtitle.setText("添加订阅标签");
		tv_selected_skill_tag.setText("已选标签");
		tv_hot_skill_tag.setText("热门标签");
		CSDNApp.getInstance().addActivity(activity);

		PushAgent.getInstance(activity).onAppStart();

	}

	private void setView() {
		editRssAdapter = new SpecialtySkillTagAdapter(rssTags,
				R.layout.gridview_item_mytag, true);
		gv_edit_rss_tag.setAdapter(editRssAdapter);

		editHotAdapter = new SpecialtySkillTagAdapter(hotTags,
				R.layout.gridview_item_mytag, false);
		gv_edit_hot_tag.setAdapter(editHotAdapter);

	}

	/**
	 * A which of 0 opens the tag search, as the add cell does. Any other value refreshes the upper
	 * grid with animPosition set to rssTags.size(). That is the add cell's index, and the add cell
	 * never animates, so no tag cell plays the grow-in.
	 */
	private synchronized void buildView(int which) {
		if (which == 0) {
			onTagSearchClick();
		} else {
			editRssAdapter.notifyDataSetChanged(rssTags.size());
		}

	}

	@OnClick(R.id.tvComplete)
	public void onDoneClick(View view) {
		// When offline, only the network error toast is shown and nothing is sent.
		if (Utils.isConnect(activity.getApplicationContext())) {
			realTags.clear();
			realTags.addAll(rssTags);
			String tags = Utils.join(realTags, ",");
			// The same joined string goes to the server and to askTagRefreshListener.
			final String sgat = tags;
			RequestData.getSetAskMyTagResponse(activity, new RequestData.SetAskMyTagCallback() {

				@Override
				public void mSetAskMyTagCallback(JSONObject jSONObject) {
					// Any non-null response counts as success and shows the success toast; if no
					// listener is set, the screen stays open.
					if (jSONObject != null && !jSONObject.equals("")) {
						
						Utils.showTextToast("标签更新成功");
						if(askTagRefreshListener!=null){
							boolean b=askTagRefreshListener.refreshTag(sgat);
							if(b){
								activity.finish();
							}
						}
					}
				}
			}, tags);

		} else {
			Utils.showTextToast(activity.getResources().getString(
					R.string.network_error));
		}

	}

	private void requestMyTags() {
		RequestData.getAskMyTagResponse(activity,
				new RequestData.AskMyTagCallback() {

					@Override
					public void askMyTagCallback(RequestData.MyTag mMyTag) {
						if (mMyTag != null) {
							if (!StringUtils.isEmpty(mMyTag.tags)) {
								// For example "java,android" becomes two tags that replace both
								// rssTags and realTags; a null or empty tags string leaves both
								// lists unchanged.
								String[] s = mMyTag.tags.split(",");
								if(s!=null&&s.length>0){
									rssTags.clear();
									rssTags.addAll(new ArrayList<String>(Arrays.asList(s)));
									realTags.clear();
									realTags.addAll(rssTags);
								}
							}
						}
						// The upper grid is refreshed only when at least one tag is present.
						if (rssTags != null && rssTags.size() > 0) {
							buildView(1);
						}
					}
				});
	}

	private void requestHotTags() {
		RequestData.getAskHotTagsResponse(activity,
				new RequestData.AskHotTagsCallback() {

					@Override
					public void askHotTags(String[] mAskHotTags) {
						try {
							// Replaces the hot list wholesale. A null array makes Arrays.asList
							// throw; the exception is printed, hotTags stays cleared and the
							// adapter is not notified.
							hotTags.clear();
							hotTags.addAll(Arrays.asList(mAskHotTags));
							editHotAdapter.notifyDataSetChanged();
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				});

	}

	/**
	 * Field holders shaped like the server's JSON for a paged tag search result, one tag with its
	 * question count, and a user's tag record.
	 */
	public static class SearchAskTag {
		public int count;
		public int page_size;
		public int page;
		public int status;
		public AskTag[] data;
		public String errors;// "errors": "",
	}

	public static class AskTag {
		public String name;// "name": "架构设计",
		public int question_count;// "question_count": 0,

	}

	public static class MyTag {
		public int id;
		public String userName;
		public String tags;
		public long createdAt;
		public long updatedAt;
	}

	/**
	 * Renders a caller-owned list of tags. When hasAddBtn is set, getCount is the list size plus
	 * 1, and the extra last position gets null from getItem. getView turns that null into the add
	 * cell.
	 */
	public class SpecialtySkillTagAdapter extends BaseAdapter {
		private List<String> mList = new ArrayList<String>();
		/**
		 * Position that plays the grow-in animation when rendered; -1 means none, and the
		 * no-argument notifyDataSetChanged resets it to -1.
		 */
		private int animPosition = -1;
		private int resource;
		private boolean hasAddBtn = false;

		public SpecialtySkillTagAdapter(List<String> list, int resource,
				boolean hasAddBtn) {
			this.mList = list;
			this.resource = resource;
			this.hasAddBtn = hasAddBtn;
		}

		@Override
		public int getCount() {
			int count = 0;
			if (mList != null) {
				count = mList.size();
			}
			if (hasAddBtn) {
				count = count + 1;
			}
			return count;
		}

		@Override
		public String getItem(int position) {
			String item = null;
			// Positions at or past the end of the list, such as the add cell, return null.
			if (position < mList.size()) {
				item = mList.get(position);
			}
			return item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			String tag = getItem(position);

			View view;
			if (tag == null) {
				// The add cell is inflated fresh every time rather than recycled, and tapping it
				// calls buildView(0).
				view = View.inflate(activity,
						R.layout.gridview_item_mytag_add, null);

				ImageView iv_add = ((ImageView) view.findViewById(R.id.iv_add1));
				iv_add.setPadding(0, 8, 0, 0);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						buildView(0);
					}
				});

			} else {
				// A recycled view is reused only if it holds a tv_tag TextView, meaning it is a
				// tag cell and not the add cell.
				if (convertView != null
						&& convertView.findViewById(R.id.tv_tag) instanceof TextView) {
					view = convertView;
				} else {
					view = View.inflate(activity, resource, null);

				}
				TextView tv_tag = ((TextView) view.findViewById(R.id.tv_tag));
				tv_tag.setText(tag);
				ImageView iv_del = (ImageView) view.findViewById(R.id.iv_del);
				// The delete icon shows only in the grid that has the add cell.
				iv_del.setVisibility(hasAddBtn ? View.VISIBLE : View.GONE);
				int color_text = 0;
				if (CSDNApp.isDayFlag) {
					color_text = activity.getResources().getColor(
							R.color.black_deep);
				} else {
					color_text = activity.getResources().getColor(
							R.color.night_white);
				}
				tv_tag.setTextColor(color_text);

				// animPosition is not cleared here, so this cell grows in again on every render of
				// that position until the next reset.
				if (animPosition == position) {
					ScaleAnimation anim = new ScaleAnimation(0, 1.0f, 0, 1.0f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					anim.setDuration(200);
					view.startAnimation(anim);
				}
			}

			return view;
		}

		@Override
		public void notifyDataSetChanged() {

			animPosition = -1;
			super.notifyDataSetChanged();
		}

		public void notifyDataSetChanged(int animPosition) {
			this.animPosition = animPosition;
			super.notifyDataSetChanged();
		}

	}

}
