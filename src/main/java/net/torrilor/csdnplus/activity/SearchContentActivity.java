/*
 * Shows search results for one query across five pager pages (news, Q&A, forum, blog, documents),
 * each a list view that loads its own results. onCreate reads the query and the starting tab from
 * the intent extras, builds the pages, clears the lists' shared static data and loads only the
 * starting page. Switching pages, by swiping or by tab tap, goes through setTabStyle. setTabStyle
 * moves the tab cursor and reloads that page only when its last query differs from the edit box
 * text. The send button, or the keyboard's send or enter key, reloads the current page with the
 * edited text.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.SearchAskListView;
import net.torrilor.csdnplus.dataviews.SearchBlogListView;
import net.torrilor.csdnplus.dataviews.SearchDocListView;
import net.torrilor.csdnplus.dataviews.SearchReadListView;
import net.torrilor.csdnplus.dataviews.SearchTopicListView;
import net.torrilor.csdnplus.utils.Utils;

public class SearchContentActivity extends Activity {
	private String TAG = "SearchContentActivity";

	/**
	 * The order of this list fixes the page numbers: 0 read, 1 ask, 2 topic (bbs), 3 blog, 4 doc.
	 * getInfo, setTabStyle and Refresh all rely on those numbers, and the adapter holds this same
	 * list.
	 */
	private List<View> pagerViews = new ArrayList<View>();
	private SearchPagerAdapter adapter = new SearchPagerAdapter(pagerViews);
	public static String username = null;
	/**
	 * Page currently shown, kept in step with the pager by onPageSelected and onClick; Refresh
	 * uses it to pick which list reloads on send.
	 */
	private int index = 0;
	private String searchContent = null;

	@ViewInject(R.id.Image_tab)
	private ImageView Image_tab;// 滑动图片
	/**
	 * Tracked apart from index so tabStartAnimation knows which slot the cursor image is sitting
	 * in before it moves.
	 */
	private int filterActivitiesCurrIndex = 0;// 当前选中的页卡
	private int filterActivitiesOffset = 0;// 动画图片偏移量
	private ImageView filterActivitiesCursor;// 滑动图片
	private Animation animation = null;
	@ViewInject(R.id.viewpagersearch)
	private ViewPager viewPager;
	private Resources res;

	@ViewInject(R.id.readline)
	private TextView readline;// 资讯下划线

	@ViewInject(R.id.askline)
	private TextView askline;// 问答下划线

	@ViewInject(R.id.topicline)
	private TextView topicline;// 论坛下划线

	@ViewInject(R.id.blogline)
	private TextView blogline;// 博客下划线

	@ViewInject(R.id.docline)
	private TextView docline;// 文库下划线

	@ViewInject(R.id.et_search_content)
	private EditTextWithCustom et_search_content;

	@ViewInject(R.id.topbar_shadow)
	public View topbar_shadow;
	@ViewInject(R.id.tv_send)
	public TextView tv_send;
	@ViewInject(R.id.tvgray)
	public TextView tvgray;
	@ViewInject(R.id.llsearch)
	public RelativeLayout llsearch;
	@ViewInject(R.id.rlfindaction_tab)
	public LinearLayout rlfindaction_tab;
	@ViewInject(R.id.tvread)
	public TextView tvread;
	@ViewInject(R.id.tvdoc)
	public TextView tvdoc;

	@ViewInject(R.id.tvblog)
	public TextView tvblog;
	@ViewInject(R.id.tvtopic)
	public TextView tvtopic;
	@ViewInject(R.id.tvask)
	public TextView tvask;
	@ViewInject(R.id.topbar_shadow2)
	public View topbar_shadow2;

	private SearchReadListView mSearchReadListView;
	private SearchAskListView mSearchAskListView;
	private SearchTopicListView mSearchTopicListView;
	private SearchBlogListView mSearchBlogListView;
	private SearchDocListView mSearchDocListView;

	private int bmpW;

	/**
	 * Pixel distance between adjacent tab slots, set in InitImageView; tab i sits one * i from tab
	 * 0.
	 */
	public int one;

	private String which;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.search_content_layout);
		} else {
			setContentView(R.layout.search_content_layout_night);
		}
		ViewUtils.inject(this);
		// getInfo must run before init, which switches on which. InitImageView must run before
		// init, because init reaches tabStartAnimation through setTabStyle, and that needs one.
		// refreshNightMode needs res and the list views that init sets up.
		getInfo();
		InitImageView();
		init();
		refreshNightMode();
		MobclickAgent.updateOnlineConfig(this);
		// With automatic activity duration tracking off, the screen is reported by name through
		// onPageStart and onPageEnd in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// 刷新列表
		if (SearchDocListView.mDocAdapter != null) {
			// The document list's adapter is static, so its rows are redrawn here whenever the
			// screen comes back to the front.
			SearchDocListView.mDocAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	private void getInfo() {
		// 取出引入该Activity时的信息
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			searchContent = mBundle.getString("searchContent");
			which = mBundle.getString("which");
			// Maps the type to a page number in pagerViews order; an unrecognised value keeps the
			// default 0 (news). init switches on which again, so the extras are expected to carry
			// it.
			switch (which) {
			case "ask":
				index = 1;
				break;
			case "bbs":
				index = 2;
				break;
			case "doc":
				index = 4;
				break;
			case "blog":
				index = 3;
				break;
			case "read":
				index = 0;
				break;
			}
		}
	}

	private void init() {
		CSDNApp.getInstance().addActivity(this);
		// umeng
		PushAgent.getInstance(this).onAppStart();
		// 获取系统颜色
		res = getResources();
		// onEditClick below sets this view visible again, so the gray overlay is showing once init
		// returns.
		tvgray.setVisibility(View.GONE);
		// 实例化view
		mSearchReadListView = (SearchReadListView) View.inflate(this,
				R.layout.listview_search_read, null);
		mSearchAskListView = (SearchAskListView) View.inflate(this,
				R.layout.listview_search_ask, null);
		mSearchTopicListView = (SearchTopicListView) View.inflate(this,
				R.layout.listview_search_topic, null);
		mSearchBlogListView = (SearchBlogListView) View.inflate(this,
				R.layout.listview_search_blog, null);
		mSearchDocListView = (SearchDocListView) View.inflate(this,
				R.layout.listview_search_doc, null);
		// 将实例好的view放到引导页中
		pagerViews.add(mSearchReadListView);
		pagerViews.add(mSearchAskListView);
		pagerViews.add(mSearchTopicListView);
		pagerViews.add(mSearchBlogListView);
		pagerViews.add(mSearchDocListView);
		viewPager.setAdapter(adapter);

		// 搜索内容回显
		String mSearchContent = searchContent;
		et_search_content.setText(mSearchContent);

		onEditClick();
		Utils.spannableString(et_search_content);

		// Clears every list's shared data and blanks each stored query. Afterwards only the page
		// chosen below holds the incoming query; any other page loads when first selected, if the
		// edit text then differs from its empty stored query.
		initData();

		// 对应第一次加载内容
		switch (which) {
		case "ask":
			mSearchAskListView.setSearchContentType(mSearchContent);
			mSearchAskListView.initIfNot();
			break;
		case "bbs":
			mSearchTopicListView.setSearchContentType(mSearchContent);
			mSearchTopicListView.initIfNot();
			break;
		case "doc":
			mSearchDocListView.setSearchContentType(mSearchContent);
			mSearchDocListView.initIfNot();
			break;
		case "blog":
			mSearchBlogListView.setSearchContentType(mSearchContent);
			mSearchBlogListView.initIfNot();
			break;
		case "read":
			mSearchReadListView.setSearchContentType(mSearchContent);
			mSearchReadListView.initIfNot();
			break;
		}
		// Jumps without animation. The change listener is not attached yet, so this fires no
		// onPageSelected, and setTabStyle is called directly instead. It compares the starting
		// page's stored query with the edit text and reloads only if they differ.
		viewPager.setCurrentItem(index,false);
		setTabStyle(index);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				setTabStyle(index);
				// The parameter shadows the field, so setTabStyle already works on the new page
				// before the field is updated.
				SearchContentActivity.this.index = index;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
		});
	}

	private void initData() {

		SearchReadListView.mInfoList.clear();
		SearchAskListView.mSearchAskList.clear();
		SearchTopicListView.mSearchBbsHotList.clear();
		SearchBlogListView.mSearchBlogList.clear();
		SearchDocListView.mSearchDownloadList.clear();
		mSearchReadListView.setSearchContentType("");
		mSearchAskListView.setSearchContentType("");
		mSearchTopicListView.setSearchContentType("");
		mSearchBlogListView.setSearchContentType("");
		mSearchDocListView.setSearchContentType("");
	}

	/**
	 * Compares the trimmed edit text with a page's last query; for example "java " against "java"
	 * counts as unchanged. Any exception, such as a null lastSearchContent, is caught and reported
	 * as no change, so that page is not reloaded.
	 */
	private boolean isContentChange(String lastSearchContent) {
		String currSearchContent;
		try {
			currSearchContent = et_search_content.getText().toString().trim();
			if (!currSearchContent.equals(lastSearchContent.trim())) {
				return true;
			}
		} catch (Exception mE) {
			mE.printStackTrace();
		}
		return false;
	}

	public String getSearchContent() {
		return et_search_content.getText().toString().trim();
	}

	/**
	 * Moves the cursor to the page, then reloads the page only if the edit text differs from the
	 * query it last searched; otherwise it just hides the keyboard. Values outside 0 to 4 do
	 * nothing.
	 */
	private void setTabStyle(final int index) {
		switch (index) {
		case 0:
			tabStartAnimation(0, true);
			if (isContentChange(SearchReadListView.getSearchContentType())) {
				Refresh(index);
			} else Utils.hideInputMethod(et_search_content);
			break;
		case 1:
			tabStartAnimation(1, true);
			if (isContentChange(SearchAskListView.getSearchContentType())) {
				Refresh(index);
			} else Utils.hideInputMethod(et_search_content);
			break;
		case 2:
			tabStartAnimation(2, true);
			System.out
					.println("mSearchTopicListView.mSearchBbsHotList.size()=============="
							+ SearchTopicListView.mSearchBbsHotList.size());
			if (isContentChange(SearchTopicListView.getSearchContentType())) {
				Refresh(index);
			} else Utils.hideInputMethod(et_search_content);
			break;
		case 3:
			tabStartAnimation(3, true);
			if (isContentChange(SearchBlogListView.getSearchContentType())) {
				Refresh(index);
			} else Utils.hideInputMethod(et_search_content);
			break;
		case 4:
			tabStartAnimation(4, true);
			if (isContentChange(SearchDocListView.getSearchContentType())) {
				Refresh(index);
			} else Utils.hideInputMethod(et_search_content);
			break;
		}
	}

	// 监听键盘发送键和回车键
	public void onEditClick() {
		// The overlay is hidden again by a search, by a tap on it, or by the next key press
		// handled in onKeyDown.
		tvgray.setVisibility(View.VISIBLE);

		et_search_content
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Reacts to the IME send action, or to a hardware enter key on its down
						// event only, so the matching up event does not search a second time.
						// Returning false leaves the event to the default editor handling.
						if (actionId == EditorInfo.IME_ACTION_SEND
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
										&& event.getAction() == KeyEvent.ACTION_DOWN)) {
							Utils.hideInputMethod(et_search_content);
							try {
								tv_send.setEnabled(false);
								String msg = getResources().getString(
										R.string.loaddata);
								Utils.showDialog(SearchContentActivity.this,
										msg);
								// Only the visible page reloads here; other pages pick up the new
								// text through setTabStyle when they are selected.
								Refresh(index);
								tvgray.setVisibility(View.GONE);
								Utils.hideInputMethod(et_search_content);
							} catch (Exception mE) {
								mE.printStackTrace();
							}
						}
						return false;
					}
				});
	}

	@OnClick(R.id.tvgray)
	public void onTvgrayClick(View v) {
		tvgray.setVisibility(View.GONE);
		Utils.hideInputMethod(et_search_content);
	}

	@OnClick(R.id.tvread)
	public void onReadClick(View v) {
		onClick(v, 0);
		tabStartAnimation(0, true);
	}

	@OnClick(R.id.tvask)
	public void onAskClick(View v) {
		onClick(v, 1);
		tabStartAnimation(1, true);
	}

	@OnClick(R.id.tvtopic)
	public void onTopicClick(View v) {
		onClick(v, 2);
		tabStartAnimation(2, true);
	}

	@OnClick(R.id.tvblog)
	public void onBlogClick(View v) {
		onClick(v, 3);
		tabStartAnimation(3, true);
	}

	@OnClick(R.id.tvdoc)
	public void onDocClick(View v) {
		onClick(v, 4);
		tabStartAnimation(4, true);
	}

	/**
	 * Moves the pager only when a different tab is tapped. setCurrentItem triggers onPageSelected
	 * and then setTabStyle, whose tabStartAnimation finds the cursor already on index and starts
	 * nothing. The extra tabStartAnimation calls in the tab handlers are likewise no-ops after
	 * this.
	 */
	private void onClick(View v, int index2) {
		Utils.hideInputMethod(et_search_content);
		if (index != index2) {
			index = index2;
			tabStartAnimation(index, true);
			viewPager.setCurrentItem(index);
		}
	}

	@OnClick(R.id.tv_send)
	public void SureOnClick(View v) {
		// Same steps as the keyboard send path in onEditClick: disable the button, show the
		// loading dialog, reload the current page, hide the overlay and the keyboard.
		try {
			tv_send.setEnabled(false);
			String msg = getResources().getString(R.string.loaddata);
			Utils.showDialog(this, msg);
			Refresh(index);
			tvgray.setVisibility(View.GONE);
			Utils.hideInputMethod(et_search_content);
		} catch (Exception mE) {
			mE.printStackTrace();
		}
	}

	/**
	 * Stores the trimmed edit text as that page's query and calls initIfNot on its list.
	 * whichindex follows pagerViews order, and other values do nothing.
	 */
	private void Refresh(int whichindex) {
		String currSearchContent = getSearchContent();
		switch (whichindex) {
		case 0:
			mSearchReadListView.setSearchContentType(currSearchContent);
			mSearchReadListView.initIfNot();
			break;
		case 1:
			mSearchAskListView.setSearchContentType(currSearchContent);
			mSearchAskListView.initIfNot();
			break;
		case 2:
			mSearchTopicListView.setSearchContentType(currSearchContent);
			mSearchTopicListView.initIfNot();
			break;
		case 3:
			mSearchBlogListView.setSearchContentType(currSearchContent);
			mSearchBlogListView.initIfNot();
			break;
		case 4:
			mSearchDocListView.setSearchContentType(currSearchContent);
			mSearchDocListView.initIfNot();
			break;
		}
	}

	@OnClick(R.id.search_back)
	public void BackOnClick(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean mResult;
		// While the gray overlay is up, any key press only hides it and returns false instead of
		// being passed on; otherwise the default Activity handling applies.
		if (tvgray.getVisibility() == View.VISIBLE) {
			tvgray.setVisibility(View.GONE);
			mResult = false;
		} else {
			mResult = super.onKeyDown(keyCode, event);
		}
		return mResult;
	}

	private void InitImageView() {
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.tag_triangle).getWidth();
		DisplayMetrics mDm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDm);
		int mScreenW = mDm.widthPixels;
		// Splits the screen width minus 30 dp into five tab slots; the offset is half a slot and
		// one is a whole slot. For example, 1080 px wide at density 3 gives dip2px(30) = 90, (1080
		// - 90) / 5 = 198, then / 2 = 99, so one = 198 with integer division.
		filterActivitiesOffset = (mScreenW - dip2px(30)) / 5 / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(filterActivitiesOffset, 0);
		one = filterActivitiesOffset * 2;// 页卡1 -> 页卡2 偏移量
	}

	public void tabStartAnimation(int index, boolean isAnimation) {
		// The animation runs from the current slot to the target slot, both measured from the
		// cursor's layout position. From tab 1 to tab 3 with one = 198 it moves from 198 to 594
		// px. When the cursor is already on index, the animation is built but not started.
		switch (filterActivitiesCurrIndex) {
		case 0:
			animation = new TranslateAnimation(0, one * index, 0, 0);
			break;
		case 1:
			animation = new TranslateAnimation(one, one * index, 0, 0);
			break;
		case 2:
			animation = new TranslateAnimation(one * 2, one * index, 0, 0);
			break;
		case 3:
			animation = new TranslateAnimation(one * 3, one * index, 0, 0);
			break;
		case 4:
			animation = new TranslateAnimation(one * 4, one * index, 0, 0);
			break;
		}
		if (filterActivitiesCurrIndex != index) {
			filterActivitiesCurrIndex = index;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			filterActivitiesCursor = (ImageView) findViewById(R.id.Image_tab);
			filterActivitiesCursor.startAnimation(animation);
		}
	}

	private int dip2px(float dpValue) {
		// Rounds to the nearest pixel: 30 dp at density 2.75 gives 82.5 + 0.5, truncated to 83.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/* View Adapter */
	public class SearchPagerAdapter extends PagerAdapter {
		/**
		 * This is the activity's own pagerViews list, not a copy, so pages added to it in init are
		 * what the pager shows.
		 */
		public List<View> mListViews;

		public SearchPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public int getCount() {

			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	// 刷新夜间模式
	private void refreshNightMode() {
		// Only in night mode, paints the five list backgrounds dark. res must already be set,
		// which init does.
		if (!CSDNApp.isDayFlag) {
			int text_night = res.getColor(R.color.text_night);
			int background_night = res.getColor(R.color.background_night);
			int divider = res.getColor(R.color.divider);
			int text_night_brighter = res.getColor(R.color.text_night_brighter);

			mSearchReadListView.setBackgroundColor(background_night);
			mSearchAskListView.setBackgroundColor(background_night);
			mSearchTopicListView.setBackgroundColor(background_night);
			mSearchDocListView.setBackgroundColor(background_night);
			mSearchBlogListView.setBackgroundColor(background_night);
		}
	}
}
