/*
 * Builds a tag screen with two pages stacked in one FrameLayout. The edit page lets the user pick
 * subscribed tags from a hot-tag grid, and the show page has a horizontal strip of confirmed tags
 * that drives a question list. build() inflates both pages, injects the fields, attaches the grid
 * adapters and draws the strip. initIfNot() then fetches the saved tags once. A successful fetch,
 * or a successful save, calls buildView(1), which brings the show page forward and loads questions
 * for the first tag. rssTags is the working list edited in the grids and realTags is the confirmed
 * list drawn in the strip. build() must run before anything else, because every injected view is
 * null until then.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AddAskRssTagActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class MyTagsViewBuilder {
	
	/**Rss订阅视图*/
	private View editView;
	/**精选视图*/
	private View showView;
	
	@ViewInject(R.id.ll_add)
    private LinearLayout ll_add;
	@ViewInject(R.id.ivadd)
	private ImageView ivadd;
	@ViewInject(R.id.ll_skilltag)
	private LinearLayout ll_skilltag;
	@ViewInject(R.id.lleditmytag)
	private LinearLayout lleditmytag;
	@ViewInject(R.id.gv_edit_hot_tag)
    private GridView gvHotTags;
	@ViewInject(R.id.gv_edit_rss_tag)
    private GridView gvEditRssTags;
	@ViewInject(R.id.sv_tags)
    private ScrollView svTags;
	@ViewInject(R.id.view_search)
    private LinearLayout view_search;
	@ViewInject(R.id.rl_skilltag)
    private RelativeLayout rl_skilltag;
	@ViewInject(R.id.addline)
    private TextView addline;
	@ViewInject(R.id.topbar_shadow)
    private View topbar_shadow;
	
	@ViewInject(R.id.hs_skilltag)
    private HorizontalScrollView hs_skilltag;
	@ViewInject(R.id.rlshowmytags)
    private RelativeLayout rlshowmytags;
	@ViewInject(R.id.tv_edit_hot_tag)
	private TextView tv_edit_hot_tag;
	@ViewInject(R.id.tv_edit_rss_tag)
	private TextView tv_edit_rss_tag;
	
	/**已订阅标签列表*/
	private List<String> rssTags = new ArrayList<String>();
	
	/**
	 * Wraps the rssTags list object itself, so additions and removals on rssTags appear after the
	 * adapter is notified.
	 */
	public MyTagAdapter editRssAdapter;
	/**热门标签列表*/
	private List<String> hotTags = new ArrayList<String>();
	/**
	 * Wraps hotTags with dashedFlag true, so its cells hide the delete icon.
	 */
	public MyTagAdapter editHotAdapter;
	
	/**添加标签名称*/
	public static class AskTag {
		public String name;
		public int question_count;
	}
	
	/**某个标签下热门问答列表*/
	public static class SearchAskTag {
		public AskTag[] data;
		public int page;
		public int page_size;
		public String errors;
		public int count;
		public int status;
	}
	
	/**用户添加标签类*/
	public static class MyTag {
		/**
		 * Parsed by Gson from the askmytag/get response. tags is one comma-separated string, so
		 * "java,android" becomes two tags.
		 */
		public long createdAt;
		public int id;
		public String tags;
		public long updatedAt;
		public String userName;
	}
	
	/**标签类*/
	private List<String> realTags = new ArrayList<String>();
	
	/**
	 * Callers clear its mAskList and notify mAskAdapter directly before each setTags and refresh,
	 * so old results are not shown under a new tag.
	 */
	@ViewInject(R.id.lv_tags_ask)
	public TagsAskListView tagsAskListView;
	
	/**标签内容标记集合*/
	private List<TextView> tvlineList = new ArrayList<TextView>();
	/**
	 * Filled alongside tvlineList, one entry per strip item. A click resets every entry and then
	 * highlights only the tapped one.
	 */
	private List<TextView> tvTagsList = new ArrayList<TextView>();
	
	/**
	 * Changed only in buildView.
	 */
	private int which = 0;// 0:订阅页，1:精选页
	
	private Context context;
	private Resources re;
	private RequestQueue mQueue;
	
	private LayoutInflater inflater;
	
	/**切换View容器页*/
	private FrameLayout container;
	/**订阅页切换精选页的事件通知回调*/
	public static interface WhichChangeListener {
		public void change(int which);
	}
	private WhichChangeListener changeListener;
	/**
	 * Holds each strip item's container and text view so setItemBackgroundColor can recolour them.
	 * It is cleared only when the strip is rebuilt with at least one tag.
	 */
	private List<View> tags = new ArrayList<View>();
	public MyTagsViewBuilder(Context context) {
		this.context = context;
		this.re = context.getResources();
		// Each builder gets its own Volley queue, and all three requests below go through it.
		this.mQueue = Volley.newRequestQueue(context);
		container = new FrameLayout(context);
		container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**生成界面*/
	public View build() {
		// Both pages stay attached. showView, added last, is drawn on top until bringChildToFront
		// changes the order.
		editView = View.inflate(context, R.layout.view_layout_edit_mytags, null);
		showView = View.inflate(context, R.layout.view_layout_show_mytags, null);
		container.addView(editView);
		container.addView(showView);
		
		// Injection must follow both addView calls so the view lookup under container reaches
		// fields on either page.
		ViewUtils.inject(this, container);
		// hasAddBtn is false, so getCount equals the list size and no add cell appears.
		editRssAdapter = new MyTagAdapter(rssTags, R.layout.gridview_item_mytag, false, false);
		gvEditRssTags.setAdapter(editRssAdapter);
		editHotAdapter = new MyTagAdapter(hotTags, R.layout.gridview_item_mytag, false, true);
		gvHotTags.setAdapter(editHotAdapter);
		// Requires an Activity context. The inflater must be set here, before refreshRssTags uses
		// it.
		inflater = ((Activity)context).getLayoutInflater();
		
		// realTags is still empty on first build, so this shows the empty hint.
		this.refreshRssTags();
		setItemBackgroundColor();
		return container;
	}
	
	/**刷新动态标签切换视图*/
	private void refreshRssTags() {
		
		//去除标签视图所有元素
		ll_skilltag.removeAllViews();
		tvlineList.clear();//清除标签下划线内容,重新加载	
		tvTagsList.clear();//清除标签文本内容
		// In this branch tags is not cleared, so recolouring still touches the previous strip
		// views.
		if (realTags.size() < 1) {//所有标签为空
			rssTagEmptyHint();
		} else {
			tags.clear();
			for (int i=0; i<realTags.size(); i++) {
				// Trimmed for display and for the query only. For "java, android" the second chip
				// reads "android", while rssTags keeps " android".
				final String tagsss = realTags.get(i).trim();
				
				View itemview = inflater.inflate(R.layout.skilltagt_item, null);
				RelativeLayout llskill = (RelativeLayout)itemview.findViewById(R.id.llskill);
				final TextView tv = (TextView) itemview.findViewById(R.id.tv_skill);
				final TextView tvline = (TextView) itemview.findViewById(R.id.line);
				tags.add(llskill);
				tags.add(tv);
				
				if(!CSDNApp.isDayFlag){
					llskill.setBackgroundResource(R.drawable.my_bg_night_color);
				}else{
					llskill.setBackgroundResource(R.drawable.my_bg_color);
				}
				
				tvlineList.add(tvline);
				tvTagsList.add(tv);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// -1 is the value RelativeLayout.TRUE, which turns the rule on.
				lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				tv.setLayoutParams(lp);
				tv.setText(tagsss);
				ll_skilltag.addView(itemview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				//默认第一个tag为选中状态
				if(i == 0){
					// Highlights the first item to match buildView(1), which loads questions for
					// realTags.get(0).
					tvline.setVisibility(View.VISIBLE);
					tvline.setBackgroundColor(context.getResources().getColor(R.color.red_color));
					tv.setTextColor(re.getColor(R.color.red_color));
				}
				
				final TextView line = tvline;//内部类需要修饰为final类型的变量
				final TextView tag = tv; //内部类需要修饰为final类型的变量
				llskill.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//点击加载数据
						Utils.showDialog((Activity)context, re.getString(R.string.loaddata));//弹出对话框，提示加载
						// Clears every underline and sets all labels to black regardless of night
						// mode, then marks only this item red.
						for (TextView textView : tvlineList) {
							textView.setVisibility(View.INVISIBLE);
						}
						for (TextView textView2 : tvTagsList) {
							textView2.setTextColor(re.getColor(R.color.black));
						}
						tag.setTextColor(re.getColor(R.color.red_color));
						line.setVisibility(View.VISIBLE);
						line.setBackgroundColor(re.getColor(R.color.red_color));
						//清空listview列表数据
						tagsAskListView.mAskList.clear();
						tagsAskListView.mAskAdapter.notifyDataSetChanged();
						tagsAskListView.invalidate();
						tagsAskListView.setTags(tagsss);
						tagsAskListView.refresh(true);
						
					}
				});
			}
			
		}
		
	}
	
	private void rssTagEmptyHint() {
		TextView tv = new TextView(context);
		tv.setPadding(50, 0, 0, 0);
		tv.setHint("没有订阅标签");
		ll_skilltag.removeAllViews();
		ll_skilltag.invalidate();
		ll_skilltag.addView(tv);
	}
	
	/**首次初始化，自动请求后台*/
	private boolean isInit = false;
	/**
	 * The flag is set right after the request is queued, not on success, so a failed first fetch
	 * is not retried by later calls.
	 */
	public void initIfNot() {
		if (!isInit) {
			requestMyTags();
			isInit = true;
		}
	}
	
	public int getWhich() {
		return which;
	}
	
	/**初始化让精选显示在最上面*/
	public void firstComeIn() {
		container.bringChildToFront(showView);
	}
	
	public void setChangeListener(WhichChangeListener changeListener) {
		this.changeListener = changeListener;
	}
	
	/**
	 * 问答 - 我的话题标签
	 */
	private void requestMyTags() {
		// When offline, only a toast is shown and no request is made.
		if (Utils.isConnect(context.getApplicationContext())) {
			
			try {
				StringBuffer sb = new StringBuffer(Constants.MS_HOST)
						.append("/api/askmytag/get").append("?SessionId=")
						.append(CSDNApp.getSessionId());
				
				StringRequest stringRequest = new StringRequest(sb.toString(),new Response.Listener<String>() {
					@Override
					public void onResponse(String body) {

						try {
							Gson gson = new Gson();
							// A body that Gson cannot parse throws, and the catch below dismisses
							// the dialog.
							ResponseResult<MyTag> result = gson.fromJson(body, new TypeToken<ResponseResult<MyTag>>() {}.getType());
							// 2000 is the success code. Any other code leaves the lists and views
							// as they were.
							if (result.code == 2000) {
								MyTag myTag = result.getData();
								if (myTag != null && !StringUtils.isEmpty(myTag.tags)) {
									String s[] = myTag.tags.split(",");
									// split never returns null. A value of "," yields a
									// zero-length array, which leaves both lists unchanged.
									if (s != null && s.length > 0) {
										// Both lists are replaced together so the edit grid and
										// the strip show the same tags.
										rssTags.clear();
										rssTags.addAll(new ArrayList<String>(Arrays.asList(s)));
										realTags.clear();
										realTags.addAll(rssTags);
									}
								} else {
									rssTags.clear();
								}
								if (rssTags != null && rssTags.size() > 0) {
									MyTagsViewBuilder.this.buildView(1);
								} else {
									rssTagEmptyHint();
									Utils.dismissDialog();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.dismissDialog();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Utils.dismissDialog();
					}
				});
				mQueue.add(stringRequest);
			} catch (Exception e) {
				Utils.dismissDialog();
			}
		} else {
			Utils.showTextToast(re.getString(R.string.network_error));
		}
	}
	
	/**
	 * 问答 - 热门标签
	 */
	private void requestHotTags() {
		if (Utils.isConnect(context.getApplicationContext())) {
			try {
				// Same session-id query format as the my-tags request, but against the hot-tags
				// endpoint.
				StringBuffer sb = new StringBuffer(Constants.MS_HOST).append("/api/ask/hot_tags").append("?SessionId=").append(CSDNApp.getSessionId());
				StringRequest stringRequest = new StringRequest(sb.toString(),new Response.Listener<String>() {
					@Override
					public void onResponse(String body) {

						try {
							Gson gson = new Gson();
							// data is a plain array of tag names. If it is null, Arrays.asList
							// throws and the catch logs the exception.
							ResponseResult<String[]> result = gson.fromJson(body, new TypeToken<ResponseResult<String[]>>() {}.getType());
							if (result.code == 2000) {
								hotTags.clear();
								hotTags.addAll(Arrays.asList(result.getData()));
								editHotAdapter.notifyDataSetChanged();
								// Posted so the scroll to top runs after the grid has laid out its
								// new items.
								svTags.post(new Runnable() {
									@Override
									public void run() {
										svTags.scrollTo(0, 0);
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, null);
				mQueue.add(stringRequest);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Utils.showTextToast(re.getString(R.string.network_error));
		}
	}
	
	/**
	 * Any value other than 0 selects the show page. The listener is told the chosen page in both
	 * cases.
	 */
	private synchronized void buildView(int which) {
		this.which = which;
		if (which == 0) {
			container.bringChildToFront(editView);
			// Passing rssTags.size() sets animPosition one past the last cell. With 3 tags,
			// position 3 does not exist, so nothing animates.
			editRssAdapter.notifyDataSetChanged(rssTags.size());
			requestHotTags();
		} else {
			container.bringChildToFront(showView);
			refreshRssTags();
			tagsAskListView.mAskList.clear();
			tagsAskListView.mAskAdapter.notifyDataSetChanged();
			// Reads the first confirmed tag, so realTags must hold at least one entry here.
			final String tagsss = realTags.get(0).trim();
			tagsAskListView.setTags(tagsss);
			tagsAskListView.refresh(true);
		}
		if (changeListener != null) {
			changeListener.change(which);
		}
	}

	@OnClick(R.id.ivadd)
	public void onAddTagClick(View v) {
		// 自定义标签
		AddAskRssTagActivity.askTagRefreshListener = new AddAskRssTagActivity.AskTagRefreshListener() {
			@Override
			public boolean refreshTag(String resultTag) {
				Log.e("refreshTag tag===================>", resultTag);
				if (resultTag != null && !resultTag.equals("")) {
					Utils.showDialog((Activity)context, re.getString(R.string.loaddata));//弹出对话框，提示加载
					requestMyTags();
					
				} else {//若为空
					rssTagEmptyHint();
					tagsAskListView.mAskList.clear();
					tagsAskListView.mAskAdapter.notifyDataSetChanged();
				}	
				return true;
			}
		};
		Intent intent = new Intent(context, AddAskRssTagActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 热门tag点击事件
	 */
	@OnItemClick(R.id.gv_edit_hot_tag)
	public void onHotItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shrinks the tapped cell to half size around its centre as feedback. The data change does
		// not wait for this animation.
		ScaleAnimation anim = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(200);
		view.startAnimation(anim);
		String tag = hotTags.get(position);
		// Duplicates are matched by exact string, so " java" and "java" count as different tags.
		if (rssTags.contains(tag)) {
			Utils.showTextToast("不能重复添加标签");
		} else {
			// Refreshes the grid with animPosition set past the end, so no cell grows.
			editRssAdapter.notifyDataSetChanged(rssTags.size());
			// 最大添加标签为7
			if (rssTags.size() >= 7) {
				Utils.showTextToast("最多添加7个标签~");
			} else {
				// p is the index the new tag will occupy. With 3 tags, p is 3, and that cell grows
				// from zero in getView.
				int p = rssTags.size();
				rssTags.add(tag);
				editRssAdapter.notifyDataSetChanged(p);
			}
		}
	}
	
	/**
	 * 订阅tag点击事件
	 */
	@OnItemClick(R.id.gv_edit_rss_tag)
	public void onRssItemClick(AdapterView<?> parent, View view, final int position, long id) {
		ScaleAnimation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(200);
		view.startAnimation(anim);
		// Removal waits for the shrink-to-zero animation to finish. position is captured at tap
		// time and used as the index to remove.
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				rssTags.remove(position);
				editRssAdapter.notifyDataSetChanged();
			}
		});
	}
	
	
	/**
	 * 完成，提交保存
	 */
	@OnClick(R.id.tv_edit_save)
	public void onDoneClick(View v) {
		if (Utils.isConnect(context.getApplicationContext())) {
			// An empty selection is not sent. The user is asked to add a tag instead.
			if (rssTags != null && rssTags.size() > 0) { 
				// The confirmed list is overwritten before the POST is sent, whatever the
				// request's outcome.
				realTags.clear();
				realTags.addAll(rssTags);
				// For example, [java, android] joins to "java,android", the same format
				// requestMyTags splits.
				String tags = Utils.join(realTags, ",");
				try {
					StringBuffer sb = new StringBuffer(Constants.MS_HOST).append("/api/askmytag/set").append("?SessionId=").append(CSDNApp.getSessionId());
					Map<String, String> map = new HashMap<String, String>();
					map.put("tags", tags);
					// Sent as the JSON body {"tags": "..."} of the POST.
					JSONObject jsonObject = new JSONObject(map);
					JsonObjectRequest stringRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST, sb.toString(),jsonObject, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject json) {
							// Any JSON response returns to the show page. No error listener is
							// given, so on failure the page does not change.
							MyTagsViewBuilder.this.buildView(1);
						}
					}, null);
					mQueue.add(stringRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Utils.showTextToast("请添加订阅标签");
			}
		} else {
			Utils.showTextToast(re.getString(R.string.network_error));
		}
	}
	/**
	 * 我的业务标签adapter
	 */
	public class MyTagAdapter extends BaseAdapter {
		private List<String> mList = new ArrayList<String>();
		/**
		 * Index whose cell plays the grow animation on the next getView. -1 means no cell
		 * animates.
		 */
		private int animPosition = -1;
		private boolean hasAddBtn = false;
		private boolean dashedFlag = false;
		private int resource;
		public MyTagAdapter(List<String> list, int resource, boolean hasAddBtn, boolean dashedFlag) {
			this.mList = list;
			this.resource = resource;
			this.hasAddBtn = hasAddBtn;
			this.dashedFlag = dashedFlag;
		}

		@Override
		public int getCount() {
			int count = 0;
			if (mList != null) {
				count = mList.size();
			}
			// The extra slot is the add cell, which getItem reports as null.
			if (hasAddBtn) count++;
			return count;
		}

		@Override
		public String getItem(final int position) {
			// Any position at or past the list end maps to null, and getView renders that as the
			// add cell.
			return position >= mList.size() ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final String tag = getItem(position);
			if (tag == null) {
				// The add cell is inflated fresh on every call and never reused.
				return View.inflate(context, R.layout.gridview_item_rssaddtag, null);
			}
			// A recycled view is reused only if it contains a TextView with id tv_tag. Any other
			// view is replaced by a new inflation of resource.
			if(convertView == null || !(convertView.findViewById(R.id.tv_tag) instanceof TextView)) {
				convertView = View.inflate(context, resource, null);
			}
			TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
			tvTag.setText(tag);
			ImageView iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
			// Hot-tag cells (dashedFlag true) hide the delete icon, and subscribed-tag cells show
			// it.
			if (iv_del != null) iv_del.setVisibility(dashedFlag ? View.GONE : View.VISIBLE);
			int color_text;
			
			if(CSDNApp.isDayFlag){
				color_text = context.getResources().getColor(R.color.black);
			}else{
				color_text = context.getResources().getColor(R.color.night_white);
			}
			
			tvTag.setTextColor(color_text);
			// This matches on every getView call for that position until the next notify resets
			// animPosition.
			if (animPosition == position) {
				ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				anim.setDuration(200);
				convertView.startAnimation(anim);
			}
			
			return convertView;
		}
		
		@Override
		public void notifyDataSetChanged() {
			// The plain notify clears the animation target so a redraw does not replay it.
			animPosition = -1;
			super.notifyDataSetChanged();
		}
		
		public void notifyDataSetChanged(int animPosition) {
			this.animPosition = animPosition;
			super.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 根据不同的皮肤设置视图的背景颜色
	 * */
	public void setItemBackgroundColor(){
		// This local shadows the field of the same name, though both come from
		// context.getResources().
		Resources re = context.getResources();
		if(CSDNApp.isDayFlag){
			lleditmytag.setBackgroundColor(re.getColor(R.color.white));//订阅页面
			svTags.setBackgroundColor(re.getColor(R.color.white));//热们问答列表背景
			view_search.setBackgroundColor(re.getColor(R.color.gray_tag));//热门圆形标签
			tagsAskListView.setBackgroundColor(re.getColor(R.color.white));//问答
			rlshowmytags.setBackgroundColor(re.getColor(R.color.white));//精选
			hs_skilltag.setBackgroundResource(R.drawable.my_bg_color);
			ll_skilltag.setBackgroundResource(R.drawable.my_bg_color);
			rl_skilltag.setBackgroundResource(R.drawable.my_bg_color);//精选
			addline.setBackgroundColor(re.getColor(R.color.doc_line));//精选
			ll_add.setBackgroundResource(R.drawable.my_bg_color);//精选
			topbar_shadow.setBackgroundColor(re.getColor(R.color.doc_line));
			
			//精选内容标签
			for(View view: tags){
				view.setBackgroundResource(R.drawable.my_bg_color);
			}
		}else{
			lleditmytag.setBackgroundColor(re.getColor(R.color.background_night));
			svTags.setBackgroundColor(re.getColor(R.color.background_night));
			tv_edit_rss_tag.setTextColor(re.getColor(R.color.black));
			tv_edit_hot_tag.setTextColor(re.getColor(R.color.black));
			view_search.setBackgroundColor(re.getColor(R.color.background_night));
			tagsAskListView.setBackgroundColor(re.getColor(R.color.background_night));
			rlshowmytags.setBackgroundColor(re.getColor(R.color.background_night));
			hs_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
			ll_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
			rl_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);//精选
			addline.setBackgroundColor(re.getColor(R.color.divider));//精选
			ll_add.setBackgroundResource(R.drawable.my_bg_night_color);//精选
			topbar_shadow.setBackgroundColor(re.getColor(R.color.divider));
			
			//精选内容标签
			for(View view: tags){
				view.setBackgroundResource(R.drawable.my_bg_night_color);
			}
		}
		// Redraws the question rows so they pick up the current day or night colours.
		tagsAskListView.mAskAdapter.notifyDataSetChanged();//对标签列表重新刷新
		
	}
}
