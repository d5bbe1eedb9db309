/*
 * Builds a reading screen: a horizontal strip of tags above a ViewPager of list pages, a search
 * row with a gray overlay, a first-run guide, and a prompt that offers to publish a URL found on
 * the clipboard. onCreateView inflates and injects the layout once, then initData and setView
 * start the community request. Its callback adds one page per community after a fixed first page,
 * and one tag per page, so tag i and page i always refer to the same entry and page i pulls
 * allCommunity[i-1].id. Tag clicks and page swipes both end in recoloring the tags and loading the
 * chosen list, coordinated through the isRefresh flag. The search views are static fields shared
 * across instances and are cleared in onDestroy only while they still belong to this instance's
 * view.
 */
package net.torrilor.csdnplus.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.Interface.NightModeInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.PublishHeadLineActivity;
import net.torrilor.csdnplus.activity.SearchContentActivity;
import net.torrilor.csdnplus.bean.AllCommunity;
import net.torrilor.csdnplus.dataviews.AllReadListView;
import net.torrilor.csdnplus.dataviews.AllReadListView2;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.http.ReadRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.AdUtils;
import net.torrilor.csdnplus.utils.Utils;

/**
 * Implements NightModeInterface so nightMode can restyle the header and refresh every page adapter
 * when the day flag changes.
 */
public class ReadFragment1 extends BaseFragment implements NightModeInterface {
	@ViewInject(R.id.slidBack)
	public ImageView slidBack;
	@ViewInject(R.id.ivclose2)
	private Button ivclose2;
	@ViewInject(R.id.mViewPager)
	private ContactViewPager viewPager;
	@ViewInject(R.id.hs_tag)
	private HorizontalScrollView hs_skilltag;
	@ViewInject(R.id.ll_skilltag)
	private LinearLayout ll_skilltag;
	@ViewInject(R.id.line)
	private View line;
	@ViewInject(R.id.line2)
	private View line2;
	@ViewInject(R.id.newinfotitle)
	public RelativeLayout newinfotitle;

	@ViewInject(R.id.llnewinfotitle2)
	public LinearLayout llnewinfotitle2;
	/**
	 * Static, so all instances share one reference; whichever instance injected last owns it, and
	 * onDestroy nulls it only if it is still this instance's view.
	 */
	@ViewInject(R.id.et_search_content)// 搜索
	public  static EditTextWithCustom et_search_content;
	@ViewInject(R.id.tv_send)// 搜索
	public TextView tv_send;
	@ViewInject(R.id.rlguide)// R.id.rlguide 引导页
	private RelativeLayout rlguide;
	@ViewInject(R.id.iv_new_count)
	private ImageView iv_new_count;
	
	@ViewInject(R.id.read_publish)
	public RelativeLayout read_publish;//发表提示框
	@ViewInject(R.id.replicated_link)
	private TextView replicated_link;//发表提示框复制连接文本框---url
	@ViewInject(R.id.publishline)
	private View publishline;//发表提示框左侧下面的横线
	@ViewInject(R.id.rl_read_ad_close)
	public RelativeLayout rl_read_ad_close;
	@ViewInject(R.id.rl_close)
	private RelativeLayout rl_close;//关闭发表提示框
	private ClipboardManager clipboard;//剪切板
	private String PUBLISH_URL = "";//共享变量Key
	private String CLOSE_URL = "";//关闭提示框key
	/**
	 * Set by displayPublishInfo on each resume; the publish and close handlers use it as the
	 * preferences key, so it holds whatever text the clipboard had at the last resume that found
	 * text.
	 */
	private String clipboardContent;//剪切板复制到的连接
	private SharedPreferences preferences;

	/**
	 * Static and shared like et_search_content; its visibility doubles as the "search open" state
	 * read by onKeyDown.
	 */
	@ViewInject(R.id.tvgray)
	public static TextView tvgray;
	private View view;
	private LayoutInflater inflater;
	private Resources re;
	private AllReadListView allReadListView;
	
	private Activity activity;// 上下文对象

	/**
	 * Pages in ViewPager order: index 0 is the AllReadListView for the fixed first tab, and each
	 * later index is an AllReadListView2 for allCommunity[index-1].
	 */
	private List<AllReadListView> AllReadListViewList = new ArrayList<AllReadListView>();// 分类数据
	private List<String> realTags = new ArrayList<String>();// 分类数据
	private List<TextView> tvlineList = new ArrayList<TextView>();// 底部分类的下划线
	private List<TextView> tvTagsList = new ArrayList<TextView>();// 分类数据
	private List<View> tags = new ArrayList<View>();// 分类数据

	/**
	 * Static; updated by onPageSelected and decremented by shouVpItem.
	 */
	public static int whichIndex = 0;// 记录属于哪一个

	private String TAG = "ReadFragment1";
	
	private String[] newsClassify = {};// 资讯点击头按钮(动态添加)
	private AllCommunity[] allCommunity = null;
	/**
	 * Read by MyPageChangeListener.onPageSelected to decide whether a page change still needs
	 * showListView.
	 */
	private boolean isRefresh=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is cached across onCreateView calls, so inflation, injection and the community
		// request run once per fragment instance; later calls reuse the same tree.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_layout_read1, container,
					false);
			ViewUtils.inject(this, view); // 注入view和事件
			AdUtils.scanRad(getActivity());
			initData();
			setView();
		}
		// A reused view can still be attached to the previous container; detaching it first keeps
		// the framework from rejecting a view that already has a parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume so a day or night switch made on another screen shows here.
		refreshNightMode();
		// Each resume closes the search row and overlay and clears the typed text.
		tvgray.setVisibility(View.GONE);
		llnewinfotitle2.setVisibility(View.GONE);
		et_search_content.setText("");
		Utils.hideInputMethod(et_search_content);
		// Re-reads the clipboard, which may have changed while another screen was open.
		displayPublishInfo();
		RequestData2.requestUnreadCount(activity, new RequestData2.UnreadCallback() {
			
			@Override
			public void unread(int unread_message_count,int unread_letter_count, String unread_ask_msg_count) {
				try{
					// The dot shows when messages plus letters exceed zero, e.g. 0 + 2 = 2 shows
					// it; unread_ask_msg_count is not counted.
					int newMessageNum=unread_message_count+unread_letter_count;
					if (newMessageNum>0) {
						iv_new_count.setVisibility(View.VISIBLE);
					} else {
						iv_new_count.setVisibility(View.GONE);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});	
		MobclickAgent.onPageStart(TAG);
	}
	
	/**
	 * 初次使用显示引导页
	 * */
	private void openReadFragmentFirstTime(){
		// The guide shows only when the stored count is exactly 1; an absent key reads as 0, and 0
		// or 2 and above both hide it. This method only reads the count.
		SharedPreferences preferences = activity.getSharedPreferences("ReadFragmentCount", Context.MODE_PRIVATE);
		int count = preferences.getInt("ReadFragmentCount", 0);
		if (count==1) {// 第一次打开引导页
			rlguide.setVisibility(View.VISIBLE);
			ivclose2.setVisibility(View.VISIBLE);
		}else {
			rlguide.setVisibility(View.GONE);
			ivclose2.setVisibility(View.GONE);
		}
	}


	/**
	 * Returns true to mark the key consumed only when the search overlay was open and has just
	 * been closed; otherwise false so the caller handles the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(tvgray.getVisibility()==View.VISIBLE){
			tvgray.setVisibility(View.GONE);
			llnewinfotitle2.setVisibility(View.GONE);
			Utils.hideInputMethod(et_search_content);
			return true;
		}else {
			return false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared static fields only when they still point at this instance's views, so
		// a newer instance's injected views are kept.
		if (view != null && et_search_content == view.findViewById(R.id.et_search_content)) {
			et_search_content = null;
		}
		if (view != null && tvgray == view.findViewById(R.id.tvgray)) {
			tvgray = null;
		}
	}

	/**
	 * 关闭引导页事件
	 * 
	 */
	@OnClick(R.id.ivclose2)
	public void CloseGuideOnClick(View v) {
		rlguide.setVisibility(View.GONE);
		ivclose2.setVisibility(View.GONE);
	}
	
	/**
	 * 引导页灰色背景不能点击
	 * 
	 */
	@OnClick(R.id.rlguide)
	public void GuideGrayOnClick(View v) {
	}
	
	/**
	 * 发表按钮事件
	 * 
	 */
	@OnClick(R.id.read_publish)
	public void ReadPublishOnClick(View v) {
		MobclickAgent.onEvent(activity, "release_geek_from_alert");
		storageAfterPublishSucc();
	}
	/**
	 * 发表按钮事件
	 * 
	 */
	@OnClick(R.id.newinfotitle)
	public void PublishOnClick(View v) {
		// Same flow as ReadPublishOnClick; only the analytics event name tells the two entry
		// points apart.
		MobclickAgent.onEvent(activity, "release_geek_from_add");
		storageAfterPublishSucc();
	}
	
	/**
	 * 关闭发表提示框事件
	 * 把关闭过的剪切板链接存入共享变量，之后不再对这个链接显示发表提示框（isCloseFlag）
	 */
	@OnClick(R.id.rl_close)
	public void onClosePublishClick(View v) {
		// Hides both prompt views, then records the clipboard text with value 1 in the close_url
		// preferences; displayPublishInfo checks Utils.isCloseFlag with that same text on later
		// resumes.
		read_publish.setVisibility(View.INVISIBLE);
		publishline.setVisibility(View.INVISIBLE);
		try{
			//存入共享变量，key是剪切板的链接
			CLOSE_URL = "close_url";
			SharedPreferences preferences = activity.getSharedPreferences(CLOSE_URL, Context.MODE_APPEND);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(clipboardContent, 1);
			editor.commit();
		}catch(Exception e){
			// A failure is only printed; the prompt has already been hidden either way.
			e.printStackTrace();
		}
	}
	/**
	 * 发表文章之后的动作
	 * 原有文章从剪切板读取，要记录每次发表了哪些文章，因为这些文章不显示发表头条提示框阿，
	 * 所以要把这些文章跟当前支持发表文章条件的文章放在一起（是合理文章，不可以是错误文章或者登记url不对的链接），
	 * 以后每次加载提示框，都要判断是否之前已经发表过的，如果已经发表过，就是不显示发表头条提示框。
	 * 因为把已经发表过的链接存入共享变量，但是必须要处理两种情况，就是已经发表过的，
	 * 并且发表头条成功的，还有就是已经发表过的链接，但是不是发表头条成功的（复制到剪切板之后发表操作，
	 * 但是并没有成功的一系列操作）,所以每次都要判断发表头条是否成功
	 */
	private void storageAfterPublishSucc() {
		try {
			// Registers a static listener on PublishHeadLineActivity before starting it. On tag
			// true it stores clipboardContent in a file named after the current user plus
			// publish_url, so the record is per user. The field is read when the listener runs,
			// not when it is registered, so a resume in between changes what is stored.
			PublishHeadLineActivity.mPublishHeadLineListener = new PublishHeadLineActivity.PublishHeadLineListener() {
				
				@Override
				public boolean publishHeadLineListener(boolean tag) {
					if(tag){
						//存入共享变量，文件名包含当前的用户名
						PUBLISH_URL = CSDNApp.getUserName()+"publish_url";
						SharedPreferences preferences = activity.getSharedPreferences(PUBLISH_URL, Context.MODE_APPEND);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt(clipboardContent, 1);
						editor.commit();
					}
					// Returns true whether or not the publish succeeded; only the true case writes
					// a record.
					return true;
				}
			};
			Bundle bundle = new Bundle();
			boolean isValidUrl = URLUtil.isValidUrl(clipboardContent);
			boolean isPublishFlag = Utils.isPublishFlag(activity, clipboardContent);
			boolean isCloseFlag = Utils.isCloseFlag(activity, clipboardContent);
			// The url extra is added only under the same conditions that make displayPublishInfo
			// show the prompt; otherwise the activity starts with an empty bundle, e.g. from the
			// header button while plain text sits on the clipboard.
			if(clipboardContent!=null&&!clipboardContent.equals("") && (isValidUrl) && !isPublishFlag && !isCloseFlag){//判断一下是否是外部URL
				bundle.putString("url", clipboardContent);
			}
			Intent intent = new Intent(activity, PublishHeadLineActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化数据
	 * 
	 */
	public void initData() {
		// Must run before setView and before any handler, since activity, clipboard, inflater and
		// re are assigned only here.
		activity = getActivity();
		
		clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		inflater = activity.getLayoutInflater();
		re = activity.getResources();
		Utils.showDialog(activity, re.getString(R.string.loaddata));
		llnewinfotitle2.setVisibility(View.GONE);
		tvgray.setVisibility(View.GONE);
	}

	/**
	 * 初始化页面数据
	 */
	private void setView() {
		// The community list arrives through a callback, so onSearchClick and the guide check run
		// before any tag or page exists.
		displayReadTagAndList();
		onSearchClick();
		openReadFragmentFirstTime();
	}

	/**
	 * 如果有新闻列表，就要给Viewpager添加ListView
	 * @param names 
	 */
	private void addListView2PageView(AllCommunity[] names) {
		// Adds names.length + 1 pages, e.g. three communities give four pages. Pages become direct
		// children of the ViewPager, and the adapter below serves those children instead of
		// creating views.
		try {
			//添加第一个是固定的
			allReadListView = (AllReadListView) View.inflate(getActivity(),
					R.layout.listview_all_read, null);
			AllReadListViewList.add(allReadListView);

			for(int i=0;i<names.length;i++){
				//添加的全部都是自定义的View
				AllReadListView2 allReadListViewTemp = (AllReadListView2) View
						.inflate(getActivity(), R.layout.listview_all_read2, null);
				AllReadListViewList.add(allReadListViewTemp);
			}
			for (int i = 0; i < AllReadListViewList.size(); i++) {
				viewPager.addView(AllReadListViewList.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Because destroyItem removes nothing, pages stay children of the pager, so getCount as
		// the child count and getChildAt(position) keep agreeing.
		viewPager.setAdapter(new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is the view itself, so identity comparison matches them.
				return arg0 == arg1;
			}
			
			@Override
			public int getCount() {
				return viewPager.getChildCount();
			}
			
			@Override
			public void destroyItem(View container, int position,Object object) {
			}
			
			@Override
			public Object instantiateItem(View container, int position) {
				return viewPager.getChildAt(position);
			}
		});

		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}
	
	private void displayReadTagAndList(){
		// Tag 0 is always "最新", followed by each community name, one tag per community, so
		// "最新", A and B give three tags, matching the page count.
		ReadRequestData.getAllCommunityResponse(activity, new HttpInterface.AllCommunityCallback() {
			
			@Override
			public void allCommunityCallback(AllCommunity[] allCommunityTemp) {
				// Kept in a field so tag clicks and showListView can map page i of 1 or more to
				// allCommunity[i-1].id.
				allCommunity=allCommunityTemp;
				if (allCommunity != null) {
					addListView2PageView(allCommunity);
					if(allReadListView != null){
						// Only the first page is initialized here; the others get initIfNot when
						// their tag or page is selected.
						allReadListView.initIfNot();
					}
					
					newsClassify = new String[allCommunity.length + 1];
					newsClassify[0] = "最新";
					for(int i=0;i<allCommunity.length;i++){
						newsClassify[i + 1] = String.valueOf(allCommunity[i].name);
					}
					if (newsClassify != null && newsClassify.length > 0) {

						List<String> rssTags = new ArrayList<String>();

						rssTags.clear();
						rssTags.addAll(new ArrayList<String>(Arrays.asList(newsClassify)));
						realTags.clear();
						realTags.addAll(rssTags);
					}

					// The strip and the three view lists are rebuilt together so they stay
					// index-aligned with the pages.
					ll_skilltag.removeAllViews();
					tvlineList.clear();
					tvTagsList.clear();
					if (realTags.size() < 1) {
						rssTagEmptyHint();
					} else {
						tags.clear();
						for (int i = 0; i < realTags.size(); i++) {
							final View view = inflater.inflate(R.layout.read_skilltagt_item,null);
							RelativeLayout llskill = (RelativeLayout) view.findViewById(R.id.llskill);
							final TextView tv = (TextView) view.findViewById(R.id.tv_skill);
							// 选中时显示的下划线
							final TextView tvline = (TextView) view.findViewById(R.id.line);
							if (!CSDNApp.isDayFlag) {
								llskill.setBackgroundResource(R.drawable.my_readtopic_bg_color);
							} else {
								llskill.setBackgroundResource(R.drawable.my_readtopic_bg_color);
							}

							// tvlineList and tvTagsList gain one entry per tag in tag order; tags
							// gains two, the background and the text, which refreshNightMode
							// restyles.
							tvlineList.add(tvline);
							tvTagsList.add(tv);
							tags.add(llskill);
							tags.add(tv);
							// Called inside the loop so the views collected so far take the
							// current day or night style.
							refreshNightMode();
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							tv.setLayoutParams(lp);
							String rssname = realTags.get(i).trim();
							tv.setText(rssname);

							ll_skilltag.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							// Tag 0 starts red with its underline shown, matching the pager's
							// initial page 0.
							if (i == 0) {
								tvline.setVisibility(View.VISIBLE);
								tvline.setBackgroundColor(activity.getResources().getColor(R.color.red_color));
								tv.setTextColor(re.getColor(R.color.red_color));
							}
							final TextView line = tvline;// 底下小线条
							final TextView tag = tv;
							llskill.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// setCurrentItem below fires onPageSelected. Clearing
									// isRefresh makes that callback skip showListView, since this
									// click already recolored the tabs and loaded the page. The
									// flag is set back to true once setCurrentItem returns, also
									// when the page was already current.
									isRefresh=false;
									for (TextView view : tvlineList) {
										view.setVisibility(View.INVISIBLE);
									}
									for (TextView tv : tvTagsList) {
										tv.setTextColor(re.getColor(R.color.black));
									}
									tag.setTextColor(re.getColor(R.color.red_color));
									line.setVisibility(View.VISIBLE);
									line.setBackgroundColor(re.getColor(R.color.red_color));

									// The clicked child's position in the strip is also its page
									// index; only that child is marked selected.
									for (int i = 0; i < ll_skilltag.getChildCount(); i++) {
										View localView = ll_skilltag.getChildAt(i);
										if (localView != v){
											localView.setSelected(false);
										}else{
											localView.setSelected(true);

											viewPager.setCurrentItem(i);
											isRefresh=true;

											// Page i of 1 or more belongs to allCommunity[i-1],
											// e.g. tag 2 uses the second community's id; page 0
											// takes no community id.
											if(i>=1){
												AllReadListViewList.get(i).setComid(allCommunity[i-1].id);
											}
											AllReadListViewList.get(i).initIfNot();
											// Page 0 refreshes mReadAdapter and community pages
											// refresh mReadAdapter2, matching the two list
											// layouts.
											if(i==0){
												AllReadListViewList.get(0).mReadAdapter.notifyDataSetChanged();
											}else{
												AllReadListViewList.get(i).mReadAdapter2.notifyDataSetChanged();
											}
										}
									}
									adjustScrollView();
								}
							});
						}
						// Called once all tags exist.
						viewPager.setScrollEnable();
					}
				}else{
					Utils.showTextToast("加载失败");
				}
			}
		});
	}
	
	/**
	 * Scrolls the strip so the current tag's left edge moves toward 300 px from the screen's left
	 * edge: a tag at screen x 800 scrolls by 500, one at x 100 by -200.
	 */
	private void adjustScrollView() {
		int i=viewPager.getCurrentItem();
		final View v = ll_skilltag.getChildAt(i);
		int[] position = new int[2];
		v.getLocationOnScreen(position);
		hs_skilltag.smoothScrollBy(position[0] - 300, 0);
	}

	/**
	 * Does nothing until the community list has arrived. Otherwise resets every tag to black,
	 * loads and refreshes the page at position, then marks its tag red; this repeats the tag
	 * click's work for swipes arriving through onPageSelected.
	 */
	public void showListView(int position) {
		if (allCommunity!= null) {
			for (TextView view : tvlineList) {
				view.setVisibility(View.INVISIBLE);
			}
			for (TextView tv : tvTagsList) {
				tv.setTextColor(re.getColor(R.color.black));
			}
			if(position==0){
				AllReadListViewList.get(0).initIfNot();
				AllReadListViewList.get(0).mReadAdapter.notifyDataSetChanged();
			}else{
				// A community page gets its id set before initIfNot, so it loads that community's
				// list.
				AllReadListViewList.get(position).setComid(allCommunity[position-1].id);
				AllReadListViewList.get(position).initIfNot();
				AllReadListViewList.get(position).mReadAdapter2.notifyDataSetChanged();
			}

			tvTagsList.get(position).setTextColor(re.getColor(R.color.red_color));
			tvlineList.get(position).setBackgroundColor(re.getColor(R.color.red_color));
			tvlineList.get(position).setVisibility(View.VISIBLE);
			adjustScrollView();
		}
	}

	/**
	 * Decrements whichIndex before setCurrentItem, so from index 3 page 2 is requested and
	 * onPageSelected then writes 2 again. From index 0 the field becomes -1.
	 */
	public void shouVpItem() {
		--ReadFragment1.whichIndex;
		viewPager.setCurrentItem(ReadFragment1.whichIndex);
	}

	private void displayPublishInfo(){
		try{
			// A null getText means no text on the clipboard; the prompt is hidden and
			// clipboardContent keeps its previous value.
			if (clipboard.getText() != null) {
				//有可能文本内容复制到剪切板的是链接连载url之后，如果是url，要看是否需要显示发表提示框
				clipboardContent = clipboard.getText().toString();//获取文本内容
				replicated_link.setText(clipboardContent);//把截取到的内容显示在文本框
				/**
				 * 三步
				 * 第一步是看看剪切板的内容是不是合理的url地址，如果不是URL地址，就不要显示了
				 * 第二步是看是不是需要显示发表头条的，针对一些特殊url，比如本程序之内的url不显示发表，或者错误的url，或者已经发表了的url也不显示
				 * 比如如果本公司自己的网站的不能显示发表，可以看Util的isPublishFlag规则列表
				 * 第三步看下是不是关闭过，如果这三步都过去了，就显示，否则就隐藏
				 * **/
				boolean isValidUrl = URLUtil.isValidUrl(clipboardContent);
				boolean isPublishFlag = Utils.isPublishFlag(activity, clipboardContent);
				boolean isCloseFlag = Utils.isCloseFlag(activity,clipboardContent);
				System.out.println("isValidUrl===================" + isValidUrl);
				System.out.println("isPublishFlag==================" + isPublishFlag);
				System.out.println("isCloseFlag======================" + isCloseFlag);
				// Shows the prompt only for non-empty text that URLUtil accepts as a URL and that
				// Utils flags neither as published nor as closed; a non-URL clipboard hides it.
				if(clipboardContent!=null&&!clipboardContent.equals("") && (isValidUrl) && !isPublishFlag && !isCloseFlag){
					read_publish.setVisibility(View.VISIBLE);
					publishline.setVisibility(View.VISIBLE);
				}else{
					read_publish.setVisibility(View.INVISIBLE);
					publishline.setVisibility(View.INVISIBLE);
				}
			}else{
				read_publish.setVisibility(View.INVISIBLE);
				publishline.setVisibility(View.INVISIBLE);
			}
		}catch(Exception e){
			// Any exception also hides the prompt, so a failed check never leaves it showing.
			e.printStackTrace();
			read_publish.setVisibility(View.INVISIBLE);
			publishline.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Replaces the whole strip with one hint-only TextView; the hint shows because the view has no
	 * text.
	 */
	private void rssTagEmptyHint() {//没有订阅标签提示
		TextView tv = new TextView(activity);
		tv.setPadding(50, 0, 0, 0);
		tv.setHint("没有订阅标签");
		tv.setBackgroundColor(re.getColor(R.color.bg_topic_detail_bottom_bar));
		tv.setTextColor(re.getColor(R.color.black_deep));
		ll_skilltag.removeAllViews();
		ll_skilltag.invalidate();
		ll_skilltag.addView(tv);
	}

	/**
	 * 打开侧划栏
	 * 
	 */
	@OnClick(R.id.slidBack)
	public void SlidBackOnClick(View view) {
		// Looks the pane up in the host activity's layout, so that activity must contain
		// layout_sliding_panel.
		SlidingPaneLayout mSlidingPaneLayout = (SlidingPaneLayout) activity.findViewById(R.id.layout_sliding_panel);
		mSlidingPaneLayout.openPane();
	}

	/**
	 * 显示搜索框
	 * 
	 */
	@OnClick(2131165672)
	public void SearchOnClick(View view) {
		// Opens the search row with the gray overlay behind it; onKeyDown, the overlay click and
		// onResume all close it again.
		llnewinfotitle2.setVisibility(View.VISIBLE);
		tvgray.setVisibility(View.VISIBLE);
		Utils.showInputMethod(et_search_content);
	}

	/**
	 * 搜索文字按钮事件
	 * 
	 */
	@OnClick(R.id.tv_send)
	public void SureOnClick(View view) {
		try {
			// Blank input, e.g. three spaces, trims to empty and shows the search_empty toast;
			// anything else starts SearchContentActivity with the trimmed text and which set to
			// read.
			String content = et_search_content.getText().toString().trim();
			if (content != null
					&& !content.replaceAll("\\s", "").equals("")) {
				Bundle bundle = new Bundle();
				bundle.putString("searchContent", content);
				bundle.putString("which", "read");
				Intent intent = new Intent(activity, SearchContentActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Utils.showTextToast(activity.getResources().getString(R.string.search_empty));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onSearchClick() {
		et_search_content
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// actionId 4 is EditorInfo.IME_ACTION_SEND; a hardware Enter key also
						// triggers the search.
						if (actionId == 4
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							// The keyboard is hidden before the check, so it closes even when the
							// input is blank.
							Utils.hideInputMethod(et_search_content);
							try {
								String content = et_search_content.getText().toString().trim();
								if (content != null && !content.replaceAll("\\s", "").equals("")) {
									Bundle bundle = new Bundle();
									bundle.putString("searchContent", content);
									bundle.putString("which", "read");
									Intent intent = new Intent(activity, SearchContentActivity.class);
									intent.putExtras(bundle);
									startActivity(intent);
								} else {
									Utils.showTextToast(activity.getResources().getString(
											R.string.search_empty));
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Returns false even after handling, so the editor's default action
						// handling still runs.
						return false;
					}

				});
	}

	/**
	 * 搜索框有透明遮罩
	 * 
	 */
	@OnClick(R.id.tvgray)
	public void onTvgrayClick(View view) {
		tvgray.setVisibility(View.GONE);
		llnewinfotitle2.setVisibility(View.GONE);
		Utils.hideInputMethod(et_search_content);
	}

	// 跟随viewpager的滚动来变色
	class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Updated on every selection, including one caused by a tag click.
			whichIndex = index;
			if(isRefresh){
				showListView(index);
			}else{
				// Restores the flag a tag click cleared, so the next swipe recolors the tags
				// again.
				isRefresh=true;
			}
		}
	}

	/**
	 * Restyles the header, then notifies each page's adapter so rows redraw in the new mode; pages
	 * are walked by the strip's child count, which equals the page count once tags exist, and null
	 * adapters are skipped.
	 */
	@Override
	public void nightMode(String isDay) {
		refreshNightMode();
		for (int i = 0; i < ll_skilltag.getChildCount(); i++) {
			if (i == 0) {// 怎么刷新ListView的数据
				if (AllReadListViewList.get(0).mReadAdapter != null) {
					AllReadListViewList.get(0).mReadAdapter.notifyDataSetChanged();
				}
			} else {
				if (AllReadListViewList.get(i).mReadAdapter2 != null) {
					AllReadListViewList.get(i).mReadAdapter2.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Picks day or night styling from CSDNApp.isDayFlag and applies it to the header, search row,
	 * tag strip and every view in tags; it uses injected views, so it must run after
	 * ViewUtils.inject.
	 */
	private void refreshNightMode() {
		Resources re = activity.getResources();
		if (CSDNApp.isDayFlag) {
			viewPager.setBackgroundColor(re.getColor(R.color.white));
			newinfotitle.setBackgroundColor(re.getColor(R.color.white));
			line.setBackgroundResource(R.color.bg_topic_detail_bottom_bar);
			line2.setBackgroundResource(R.color.bg_topic_detail_bottom_bar);
			slidBack.setImageResource(R.drawable.drawer);
			llnewinfotitle2.setBackgroundColor(re.getColor(R.color.gray_background_day_color));
			hs_skilltag.setBackgroundResource(R.drawable.my_readtopic_bg_color);
			ll_skilltag.setBackgroundResource(R.drawable.my_readtopic_bg_color);
			et_search_content.setBackgroundResource(R.drawable.round_radius_stroke);
			et_search_content.setTextColor(Color.BLACK);
			tv_send.setTextColor(re.getColor(R.color.search_tab_color));
			for (View v : tags) {
				v.setBackgroundResource(R.drawable.my_readtopic_bg_color);
			}

		} else {
			viewPager.setBackgroundColor(re.getColor(R.color.background_night));
			newinfotitle.setBackgroundColor(re.getColor(R.color.background_night));
			line.setBackgroundResource(R.color.divider);
			line2.setBackgroundResource(R.color.divider);
			slidBack.setImageResource(R.drawable.drawer);
			llnewinfotitle2.setBackgroundColor(re.getColor(R.color.background_night));
			ll_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
			hs_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
			et_search_content.setBackgroundColor(re.getColor(R.color.black));
			et_search_content.setTextColor(re.getColor(R.color.night_white));
			tv_send.setTextColor(re.getColor(R.color.night_white));
			for (View v : tags) {
				v.setBackgroundResource(R.drawable.my_bg_night_color);
			}
		}
	}
	/**
	 * Returns the same layout onCreateView inflates directly; initView and initListener stay empty
	 * since setup happens in onCreateView, initData and setView.
	 */
	public int getLayoutId() { return R.layout.fragment_layout_read1; }
	public void initView() {}
	public void initListener() {}
}
