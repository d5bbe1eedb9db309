/*
 * Builds the blog tab's tag screen: a horizontal strip of the user's subscribed blog tags above a
 * BlogTagsListView that loads posts for the chosen tag. build() inflates the layout into a
 * full-size FrameLayout, injects the annotated fields and draws the strip from the static rssTags
 * list. requestMyTags fetches the subscribed tags with Volley and fills rssTags. When the list is
 * non-empty it rebuilds the strip and loads the first tag. rssTags and isGetMyTagsFinish are
 * static, so every instance shares them. setItemBackgroundColor switches day and night colours,
 * including for tag items already built.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AddBlogTagsActivity;
import net.torrilor.csdnplus.bean.BlogChildrenTag;
import net.torrilor.csdnplus.http.BlogRequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONObject;

public class BlogTagsViewBuilder {

	/**
	 * Shared across instances. requestMyTags clears it before each request, and
	 * BlogRequestData.getMyBlogBookTags refills it from the response. The list stays empty while a
	 * request is pending.
	 */
	public static List<BlogChildrenTag> rssTags = new ArrayList<BlogChildrenTag>();

	/**
	 * Set false when a request is sent and true on any success or error response. addBlogTags only
	 * opens AddBlogTagsActivity while this is true.
	 */
	public static boolean isGetMyTagsFinish = false;
	protected static final String TAG = "BlogTagsViewBuilder";

	@ViewInject(R.id.lv_tags_ask)
	public BlogTagsListView lvBt;

	@ViewInject(R.id.ll_skilltag)
	private LinearLayout ll_skilltag;

	@ViewInject(R.id.hs_skilltag)
	private HorizontalScrollView hs_skilltag;

	@ViewInject(R.id.ll_add)
	private LinearLayout ll_add;

	@ViewInject(R.id.rl_skilltag)
	private RelativeLayout rl_skilltag;
	@ViewInject(R.id.rlshowmytags)
	private RelativeLayout rlshowmytags;

	@ViewInject(R.id.ivadd)
	private ImageView ivadd;

	@ViewInject(R.id.addline)
	private TextView addline;

	@ViewInject(R.id.ll_add_blog_tag)
	private LinearLayout ll_add_blog_tag;

	// 等待
	@ViewInject(R.id.ll_frg_blog_tag_list_wait)
	private LinearLayout ll_wait;

	@ViewInject(R.id.pbar_frg_blog_tag_list_wait)
	private ProgressBar pbar;

	@ViewInject(R.id.tv_frg_blog_tag_list_wait)
	private TextView tvWait;

	@ViewInject(R.id.rl_no_book_blog_tag)
	private RelativeLayout rl_no_blog_tag;

	@ViewInject(R.id.topbar_shadow)
	private View topbar_shadow;

	@ViewInject(R.id.iv_add_blog_tag)
	private ImageView ivBigAdd;

	private RequestQueue mQueue;

	private Context context;

	private View showView;

	private FrameLayout container;

	/**
	 * Holds the underline view of each tag item, in the same order as tvTagsList and rssTags. The
	 * click handler uses both lists to reset every item before highlighting one.
	 */
	private List<TextView> tvlineList = new ArrayList<TextView>();
	
	private List<TextView> tvTagsList=new ArrayList<TextView>();

	private boolean isInit = false;

	private Resources re;

	/**
	 * Holds two views per tag: the item's RelativeLayout and its label. setItemBackgroundColor
	 * repaints them on a day/night switch.
	 */
	private List<View> tags = new ArrayList<View>();

	/**
	 * Creates a Volley queue per instance. Nothing is inflated here, so build() must come before
	 * any other call.
	 */
	public BlogTagsViewBuilder(Context context) {
		this.context = context;
		re = context.getResources();
		mQueue = Volley.newRequestQueue(context);
		container = new FrameLayout(context);
		container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public View build() {
		showView = View.inflate(context, R.layout.view_layout_blogtags, null);
		container.addView(showView);
		// Injection runs after showView is added, so the annotated ids resolve inside the
		// container.
		ViewUtils.inject(this, container);

		lvBt.setBlogListCallBack(new BlogTagsListView.BlogListCallBack() {

			@Override
			public void hasBlogList(String labelName, boolean hasBlog) {
				if (!hasBlog) {
					Utils.showTextToast(labelName + " 没有内容");
				}
			}
		});
		// Shows the "checking" state first. refreshRssTags hides it when rssTags already has
		// entries; otherwise it stays visible next to the empty hint.
		this.setWaitMsg(View.VISIBLE, View.VISIBLE, View.VISIBLE, "正在检查标签");
		refreshRssTags();
		// Runs after refreshRssTags so the new tag items in tags get the current theme.
		setItemBackgroundColor();
		return container;
	}

	/**
	 * 根据RssTags标签建立View
	 */
	private void refreshRssTags() {
		// The strip is rebuilt from scratch each time, so old items and their listeners are
		// dropped.
		ll_skilltag.removeAllViews();
		tvlineList.clear();
		tvTagsList.clear();
		if (rssTags.size() < 1) {
			rssTagEmptyHint();
		} else {
			// tags is cleared only on this branch. On the empty branch it keeps the views from the
			// last build.
			tags.clear();
			this.setWaitMsg(View.GONE, View.GONE, View.GONE, "");
			for (int i = 0; i < rssTags.size(); i++) {
				View inflate = View.inflate(context, R.layout.skilltagt_item,
						null);
				RelativeLayout llskill = (RelativeLayout) inflate
						.findViewById(R.id.llskill);
				TextView tv = (TextView) inflate.findViewById(R.id.tv_skill);
				TextView tvline = (TextView) inflate.findViewById(R.id.line);
				tvlineList.add(tvline);
				tvTagsList.add(tv);
				tags.add(llskill);
				tags.add(tv);
				if (!CSDNApp.isDayFlag) {
					llskill.setBackgroundResource(R.drawable.my_bg_night_color);
				} else {
					llskill.setBackgroundResource(R.drawable.my_bg_color);
				}

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// -1 equals RelativeLayout.TRUE, which vertically centres the label in its item.
				lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				tv.setLayoutParams(lp);
				// Final copies let the click listener of item i act on its own underline and
				// label.
				final TextView line = tvline;
				final TextView tag = tv;
				String tagsss = rssTags.get(i).label.trim();
				final String labelId = rssTags.get(i).labelId.trim();
				tv.setText(tagsss);
				ll_skilltag.addView(inflate, LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The first item starts highlighted because buildView loads rssTags.get(0) into
				// the list.
				if (i == 0) {
					tvline.setVisibility(View.VISIBLE);
					tvline.setBackgroundColor(context.getResources().getColor(
							R.color.red_color));
					tv.setTextColor(re.getColor(R.color.red_color));
				}
				llskill.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Resets every item to unselected before highlighting the clicked one, so
						// only one tag shows red at a time.
						for (TextView tvline : tvlineList) {
							tvline.setVisibility(View.INVISIBLE);
						}
						for(TextView tv:tvTagsList){
							tv.setTextColor(re.getColor(R.color.black));
						}
						
						tag.setTextColor(re.getColor(R.color.red_color));
						line.setVisibility(View.VISIBLE);
						line.setBackgroundColor(re
								.getColor(R.color.red_color));
						// Empties the adapter before switching tags, so posts from the previous
						// tag are not shown while the new ones load.
						lvBt.mBsLvAdp.clear();
						lvBt.mBsLvAdp.notifyDataSetChanged();
						lvBt.invalidate();
						lvBt.setTags(labelId);
						lvBt.refresh(true);

					}
				});
			}
		}
	}

	private void rssTagEmptyHint() {
		// 没有订阅标签时显示提示
		TextView tv = new TextView(context);
		tv.setPadding(0x32, 0, 0, 0);
		tv.setHint("没有订阅标签");
		ll_skilltag.removeAllViews();
		ll_skilltag.invalidate();
		ll_skilltag.addView(tv);
	}

	// 首次加载
	public void initIfNot() {
		// isInit is per instance and is set whatever the outcome. After a failed request,
		// reloading goes through the retry tap on ll_wait.
		if (!this.isInit) {
			this.requestMyTags();
			this.isInit = true;
		}
	}

	public void firstComeIn() {
		container.bringChildToFront(showView);
	}

	public void requestMyTags() {

		if (Utils.isConnect(context.getApplicationContext())) {
			// The "fetching" state appears only when nothing is shown yet. A refresh with existing
			// tags keeps the current view while the request runs.
			if (rssTags.isEmpty()) {
				this.setWaitMsg(View.VISIBLE, View.VISIBLE, View.VISIBLE,
						"正在获取标签");
			}
			rssTags.clear();
			isGetMyTagsFinish = false;
			StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
			sbUrl.append("/api/blog/my_subscibe_tags");
			sbUrl.append("?SessionId=");
			sbUrl.append(CSDNApp.getSessionId());
			StringRequest sr = new StringRequest(sbUrl.toString(),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String body) {
							isGetMyTagsFinish = true;
							Log.i(TAG, body);
							try {
								JSONObject jsObj = new JSONObject(body);
								// Only a "code" of 2000 counts as success. Any other code, or a
								// parse exception, shows the failure message.
								if (jsObj.has("code")
										&& 2000 == jsObj.getInt("code")) {
									// A missing, null or empty "data" array shows rl_no_blog_tag
									// without the wait panel.
									if (jsObj.has("data")
											&& !jsObj.isNull("data")
											&& jsObj.getJSONArray("data")
													.length() > 0) {
										// rssTags was cleared before sending, so this is true
										// unless the list was refilled while the request was
										// pending.
										boolean isSheep = rssTags.isEmpty();
										BlogRequestData.getMyBlogBookTags(
												jsObj.getJSONArray("data"),
												rssTags);

										// The parser can add nothing even from a non-empty array,
										// so emptiness is checked again here.
										if (rssTags.isEmpty()) {
											setWaitMsg(View.VISIBLE,
													View.VISIBLE,
													View.GONE, "没有内容");
										} else {
											setWaitMsg(View.GONE, View.GONE,
													View.GONE, "");

											// 之前没有标签时, 稍等片刻再建立View
											if (isSheep) {
												// On the first load, building waits 500 ms on the
												// container's message queue. Otherwise it runs at
												// once.
												container.postDelayed(new Runnable() {
													@Override
													public void run() {
														buildView();
													}
												}, 500);
											} else {
												buildView();
											}
										}

										// Reset only after a success response that carries data.
										// Failures leave the shared flag unchanged.
										BlogRequestData.isBlogBookTagsChange = false;
									} else {
										setWaitMsg(View.VISIBLE, View.GONE,
												View.GONE, "");
									}
								} else {
									setWaitMsg(View.VISIBLE, View.VISIBLE,
											View.GONE, "获取博客标签失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								setWaitMsg(View.VISIBLE, View.VISIBLE,
										View.GONE, "获取博客标签失败");
							}
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// An error also counts as finished, so the add button works after a
							// failed fetch.
							isGetMyTagsFinish = true;
							setWaitMsg(View.VISIBLE, View.VISIBLE,
									View.GONE, "获取博客标签失败,点击重试");
						}
					});
			mQueue.add(sr);
		} else {

			// Offline, no request is queued, and neither rssTags nor isGetMyTagsFinish is changed.
			String msg = re.getString(R.string.network_error);
			Utils.showTextToast(msg);
			setWaitMsg(View.VISIBLE, View.VISIBLE, View.GONE, msg);
		}

	}

	/**
	 * Reads rssTags.get(0), so it needs a non-empty list. It is only called from the branch where
	 * rssTags is non-empty.
	 */
	private synchronized void buildView() {
		container.bringChildToFront(showView);
		refreshRssTags();
		// Loads the first tag's posts, matching the item refreshRssTags highlights.
		String tagsss = rssTags.get(0).labelId.trim();
		lvBt.mBsLvAdp.notifyDataSetChanged();
		lvBt.setTags(tagsss);
		lvBt.refresh(true);
	}

	@OnClick(R.id.ivadd)
	public void onAddTagClick(View view) {
		addBlogTags();
	}

	@OnClick(R.id.ll_add)
	public void onLlAddTagClick(View view) {
		addBlogTags();

	}

	private void addBlogTags() {
		// Blocks opening the editor while a request is in flight, when rssTags may be cleared or
		// partly filled.
		if (isGetMyTagsFinish) {
			Intent it = new Intent(context, AddBlogTagsActivity.class);
			context.startActivity(it);
		} else {
			Utils.showTextToast("请稍等,正在获取您订阅的博客标签");
		}
	}

	public void setItemBackgroundColor() {
		Resources re = context.getResources();
		// Chooses drawables and colours from CSDNApp.isDayFlag. refreshRssTags checks the same
		// flag for new items.
		if (CSDNApp.isDayFlag) {
			lvBt.setBackgroundColor(re.getColor(R.color.white));
			rlshowmytags.setBackgroundColor(re.getColor(R.color.white));
			rl_no_blog_tag.setBackgroundColor(re.getColor(R.color.white));
			ll_wait.setBackgroundColor(re.getColor(R.color.white));

			hs_skilltag.setBackgroundResource(R.drawable.my_bg_color);
			ll_skilltag.setBackgroundResource(R.drawable.my_bg_color);
			rl_skilltag.setBackgroundResource(R.drawable.my_bg_color);
			addline.setBackgroundColor(re.getColor(R.color.doc_line));
			ll_add.setBackgroundResource(R.drawable.my_bg_color);
			topbar_shadow.setBackgroundColor(re.getColor(R.color.doc_line));
			ivBigAdd.setAlpha(1f);
			for (View v : tags) {
				v.setBackgroundResource(R.drawable.my_bg_color);
			}
		} else {
			lvBt.setBackgroundColor(re.getColor(R.color.background_night));
			rlshowmytags.setBackgroundColor(re
					.getColor(R.color.background_night));
			rl_no_blog_tag.setBackgroundColor(re
					.getColor(R.color.background_night));
			ll_wait.setBackgroundColor(re.getColor(R.color.background_night));

			hs_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
			ll_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
			rl_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
			addline.setBackgroundColor(re.getColor(R.color.divider));
			ll_add.setBackgroundResource(R.drawable.my_bg_night_color);
			topbar_shadow.setBackgroundColor(re.getColor(R.color.divider));
			// The large add icon is dimmed to 0.7 alpha in night mode and restored to 1 in day
			// mode.
			ivBigAdd.setAlpha(0.7f);
			for (View v : tags) {
				v.setBackgroundResource(R.drawable.my_bg_night_color);
			}
		}
		// Notifies the adapter so the list's rows are redrawn after the theme change.
		lvBt.mBsLvAdp.notifyDataSetChanged();
	}

	/**
	 * 设置等待消息
	 * 
	 * @param visibilityNoNetVlue
	 * @param visibilityWaitValue
	 * @param visibilityBarValue
	 * @param waitMsg
	 */
	public void setWaitMsg(int visibilityNoNetVlue, int visibilityWaitValue,
			int visibilityBarValue, String waitMsg) {
		// Arguments, in order, set the visibility of the no-tag panel, the wait panel and the
		// spinner, then the wait text.
		this.rl_no_blog_tag.setVisibility(visibilityNoNetVlue);
		this.ll_wait.setVisibility(visibilityWaitValue);
		this.pbar.setVisibility(visibilityBarValue);
		this.tvWait.setText(waitMsg);
		// The listener is replaced on every call. A tap retries only when the spinner is hidden,
		// so taps during a load do nothing.
		this.ll_wait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pbar.getVisibility() != View.VISIBLE) {
					// Called before requestMyTags so that whatever requestMyTags sets, such as the
					// offline message without the spinner, overrides this "checking" state.
					setWaitMsg(View.VISIBLE, View.VISIBLE, View.VISIBLE,
							"正在检查标签");
					requestMyTags();
				}
			}
		});
	}

}
