package net.torrilor.csdnplus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.NightModeInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.Ask1Activity;
import net.torrilor.csdnplus.activity.SearchContentActivity;
import net.torrilor.csdnplus.dataviews.AllAskListView;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.MyAskTagsViewPaper;
import net.torrilor.csdnplus.dataviews.RewardAskListView;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Utils;

public class AskFragment extends BaseFragment implements NightModeInterface{
	
	@ViewInject(R.id.topbar_shadow)
	private View topbarShadow;
	
	@ViewInject(R.id.my_viewpager)
	private ContactViewPager viewPager;
	
	@ViewInject(R.id.linearLayout)
	private LinearLayout linearLayout;
	
	@ViewInject(R.id.llasktitle2)
	private LinearLayout llasktitle2;
	
	@ViewInject(R.id.line)
	private View line;
	
	@ViewInject(R.id.bar_line)
	private View bar_line;
	
	@ViewInject(R.id.tvMenu)
	private ImageView tvMenu;
	
	@ViewInject(R.id.text_left)
	private TextView textViewLeft;
	
	@ViewInject(R.id.text_middle)
	private TextView textViewMiddle;
	
	@ViewInject(R.id.text_right)
	private TextView textViewRight;
	
	@ViewInject(R.id.rl_ask)
	private RelativeLayout rl_ask;
	
	@ViewInject(R.id.rl_toolbar)
	private RelativeLayout rl_toolbar;
	
	@ViewInject(R.id.rl_content_background)
	private RelativeLayout rl_content_background;
	
	@ViewInject(R.id.tv_send)
	private TextView tv_send;
	
	@ViewInject(R.id.iv_new_count)
	private ImageView iv_new_count;
	
	private View view;
	private Activity activity;
	private AllAskListView allAskListView;
	private RewardAskListView rewardAskListView;
	private MyAskTagsViewPaper myTagsViewBuilder;
	private String TAG = "AskFragment";
	// 当前页：0.全部 1.悬赏 2.标签
	public static int whichIndex = 0;
	private SharedPreferences preferences;	//声明一个SharedPreferences对象
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(view==null)
		{
	        view = inflater.inflate(R.layout.fragment_layout_ask, null);
			ViewUtils.inject(this, view);
			initData();
		}
		ViewGroup parent = (ViewGroup)view.getParent();
		if(parent!=null)
		{
			parent.removeView(view);
		}
				
		return view;
	}

	public void initData() {
		activity = getActivity();
		llasktitle2.setVisibility(View.GONE);
		tvgray.setVisibility(View.GONE);
		onSearchClick();
		
		myTagsViewBuilder = new MyAskTagsViewPaper(getActivity());
		myTagsViewBuilder.setChangeListener(new MyAskTagsViewPaper.WhichChangeListener() {
			
			@Override
			public void change(int which) {
				if(which==0)
				{
					btnAsk.setVisibility(View.GONE);
				}else
				{
					btnAsk.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
		
		
		allAskListView = (AllAskListView) View.inflate(getActivity(), R.layout.listview_all_ask, null);
		rewardAskListView = (RewardAskListView) View.inflate(getActivity(), R.layout.listview_reward_ask, null);
		
		viewPager.addView(allAskListView);
		viewPager.addView(rewardAskListView);
		viewPager.addView(myTagsViewBuilder.build());
		
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public void destroyItem(View container, int position, Object object) {
			}
			
			@Override
			public Object instantiateItem(View container, int position) { 
				return viewPager.getChildAt(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view==object;
			}

			@Override
			public int getCount() {
				return viewPager.getChildCount();
			}
		});
		
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		
		allAskListView.initIfNot();
		rewardAskListView.initIfNot();
		myTagsViewBuilder.initIfNot();
		
	}
	@Override
	public void onResume() {
		super.onResume();
		tvgray.setVisibility(View.GONE);
		llasktitle2.setVisibility(View.GONE);
		et_search_content.setText("");
		refreshNightMode();
		
		myTagsViewBuilder.setItemBackgroundColor();

		Utils.hideInputMethod(et_search_content);
		
		MobclickAgent.onPageStart(TAG); //统计页面
		
		RequestData2.requestUnreadCount(activity, new RequestData2.UnreadCallback() {
			@Override
			public void unread(int unread_message_count,
					int unread_letter_count, String unread_ask_msg_count) {
				try {
					int count = unread_letter_count + unread_message_count;
					if (count > 0)
					{
						iv_new_count.setVisibility(View.VISIBLE);
					}
					else
					{
						iv_new_count.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); //统计页面
	}
	
	@OnClick(R.id.tvMenu)
	public void SlidBackOnClick(View v)
	{
		SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) activity.findViewById(R.id.layout_sliding_panel);
		slidingPaneLayout.openPane();
	}
	
	@ViewInject(R.id.et_search_content)
	public static
	EditTextWithCustom et_search_content;
	
	@ViewInject(R.id.btnAsk)
	public static
	Button btnAsk;
	
	@ViewInject(R.id.tvgray)
	public static
	TextView tvgray;
	
	@OnClick(R.id.tvSearch)
	/**搜索按钮被点击时，出现键盘和搜索框**/
	public void SearchOnClick(View v)
	{
		
		llasktitle2.setVisibility(View.VISIBLE);
		tvgray.setVisibility(View.VISIBLE);
		
		Utils.showInputMethod(et_search_content);
	}
	
	@OnClick(R.id.tv_send)
	/**搜索框出现时，发送按钮被点击**/
	public void SureOnClick(View v)
	{
		try {
			String content=et_search_content.getText().toString().trim();
			if(content==null||content.replaceAll("\\s", "").equals(""))
			{
				Utils.showTextToast(activity.getResources().getString(R.string.search_empty));
			}else
			{
				Bundle bundle = new Bundle();
				bundle.putString("searchContent", content);
				bundle.putString("which", "ask");
				Intent intent = new Intent(activity,SearchContentActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onSearchClick()
	{
		et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {    
		    @Override    
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
		        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {    
		        	Utils.hideInputMethod(et_search_content);
		        	try {
						String content=et_search_content.getText().toString().trim();
						if(content==null||content.replaceAll("\\s", "").equals(""))
						{
							Utils.showTextToast(activity.getResources().getString(R.string.search_empty));
						}else
						{
							Bundle bundle = new Bundle();
							bundle.putString("searchContent", content);
							bundle.putString("which", "ask");
							Log.e("search","..................................");
							Intent intent = new Intent(activity,SearchContentActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}	
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }    
		        return false;    
		    }    
		}); 
	}
	
	@OnClick(R.id.tvgray)
	public void onTvgrayClick(View v)
	{
		tvgray.setVisibility(View.GONE);
		llasktitle2.setVisibility(View.GONE);
		Utils.hideInputMethod(et_search_content);
	}
	

    @OnClick(R.id.text_left)
    public void leftOnClick(View v){
    	MobclickAgent.onEvent(activity, "ask_all_list");	//自定义事件
        viewPager.setCurrentItem(0);
        if(CSDNApp.isDayFlag) {
        	changeToDay();
		} else {
			changeToNight();
		}
    }

    @OnClick(R.id.text_middle)
    public void middleOnClick(View v){
    	MobclickAgent.onEvent(activity, "ask_reward_list");	//自定义事件
        viewPager.setCurrentItem(1);
        if(CSDNApp.isDayFlag) {
        	changeToDay();
		} else {
			changeToNight();
		}
    }

    @OnClick(R.id.text_right)
    public void rightOnClick(View v){
    	MobclickAgent.onEvent(activity, "ask_tag_list");	//自定义事件
        viewPager.setCurrentItem(2);
        if(CSDNApp.isDayFlag) {
        	changeToDay();
		} else {
			changeToNight();
		}

    }
    
    @OnClick(R.id.btnAsk)
    public void askOnClick(View v){
    	Intent intent = new Intent(getActivity(),Ask1Activity.class);
    	startActivity(intent);
    }

	private void RefreshStatus(int position) {
		if (position == 0) {
			allAskListView.initIfNot();
			topbarShadow.setVisibility(View.VISIBLE);
			btnAsk.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			rewardAskListView.initIfNot();
			topbarShadow.setVisibility(View.VISIBLE);
			btnAsk.setVisibility(View.VISIBLE);
		}
		else if (position==2)
		{
			myTagsViewBuilder.initIfNot();
			topbarShadow.setVisibility(View.GONE);
			if(myTagsViewBuilder!=null)
			{
				btnAsk.setVisibility(View.VISIBLE);
			}
			myTagsViewBuilder.firstComeIn();
		}
	}
	
	/******************页面切换监听*************/
	class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			RefreshStatus(position);
			whichIndex = position;
			if(CSDNApp.isDayFlag) {
				changeToDay();
			} else {
				changeToNight();
			}
		}
	}

	@Override
	public void nightMode(String isNightMode) {
		refreshNightMode();
		//刷新List
		allAskListView.mAskAdapter.notifyDataSetChanged();
		rewardAskListView.mAskAdapter.notifyDataSetChanged();
		
		myTagsViewBuilder.nightModeNotifyDataSetChanged();
		myTagsViewBuilder.editHotAdapter.notifyDataSetChanged();
		myTagsViewBuilder.editRssAdapter.notifyDataSetChanged();
		
		
		myTagsViewBuilder.setItemBackgroundColor();
		
	}
	
	private void refreshNightMode() {
		Resources re = activity.getResources();
		if (CSDNApp.isDayFlag) {
			rl_ask.setBackgroundColor(re.getColor(R.color.backgroung_bay));
			rl_toolbar.setBackgroundColor(re.getColor(R.color.white));
			line.setBackgroundResource(R.drawable.topbar_shadow);
			linearLayout.setBackgroundColor(re.getColor(R.color.white));
			rl_content_background.setBackgroundColor(re.getColor(R.color.white));
			tvMenu.setImageResource(R.drawable.drawer);
			llasktitle2.setBackgroundColor(0xFFEFEFF4);
			et_search_content.setBackgroundResource(R.drawable.round_radius_stroke);
			et_search_content.setTextColor(Color.BLACK);
			tv_send.setTextColor(re.getColor(R.color.search_tab_color));
			bar_line.setBackgroundResource(R.drawable.topbar_shadow);
			btnAsk.setAlpha(1f);
			changeToDay();
		} else {
			rl_ask.setBackgroundColor(re.getColor(R.color.background_night_big));
			rl_toolbar.setBackgroundColor(re.getColor(R.color.background_night));
			line.setBackgroundColor(re.getColor(R.color.divider));
			linearLayout.setBackgroundColor(re.getColor(R.color.background_night));
			tvMenu.setImageResource(R.drawable.drawer);
			rl_content_background.setBackgroundColor(re.getColor(R.color.background_night));
			llasktitle2.setBackgroundColor(re.getColor(R.color.background_night));
			et_search_content.setBackgroundColor(re.getColor(R.color.black));
			et_search_content.setTextColor(re.getColor(R.color.night_white));
			tv_send.setTextColor(re.getColor(R.color.night_white));
			bar_line.setBackgroundColor(re.getColor(R.color.divider));
			btnAsk.setAlpha(0.5f);
			changeToNight();
		}
	}
	private void changeToDay() {
		Resources re = activity.getResources();
		if(whichIndex == 0) {
			textViewLeft.setTextColor(re.getColor(R.color.white));
			textViewMiddle.setTextColor(re.getColor(R.color.black));
			textViewRight.setTextColor(re.getColor(R.color.black));
			textViewLeft.setBackgroundResource(R.drawable.select_yes_latest);
			textViewMiddle.setBackgroundResource(R.drawable.select_no_middle);
			textViewRight.setBackgroundResource(R.drawable.select_no_hottest);
		} else if(whichIndex==1) {
			textViewLeft.setTextColor(re.getColor(R.color.black));
			textViewMiddle.setTextColor(re.getColor(R.color.white));
			textViewRight.setTextColor(re.getColor(R.color.black));
			textViewLeft.setBackgroundResource(R.drawable.select_no_latest);
			textViewMiddle.setBackgroundResource(R.drawable.select_yes_middle);
			textViewRight.setBackgroundResource(R.drawable.select_no_hottest);
		} else if (whichIndex == 2) {
			textViewLeft.setTextColor(re.getColor(R.color.black));
			textViewMiddle.setTextColor(re.getColor(R.color.black));
			textViewRight.setTextColor(re.getColor(R.color.white));
			 textViewLeft.setBackgroundResource(R.drawable.select_no_latest);
			 textViewMiddle.setBackgroundResource(R.drawable.select_no_middle);
			 textViewRight.setBackgroundResource(R.drawable.select_yes_hottest);
		}
	}
	
	private void changeToNight() {
		Resources re = activity.getResources();
		if(whichIndex == 0) {
			textViewLeft.setTextColor(re.getColor(R.color.night_white));
			textViewMiddle.setTextColor(re.getColor(R.color.black));
			textViewRight.setTextColor(re.getColor(R.color.black));
			textViewLeft.setBackgroundResource(R.drawable.select_yes_latest);
			textViewMiddle.setBackgroundResource(R.drawable.select_no_middle);
			textViewRight.setBackgroundResource(R.drawable.select_no_hottest);
		} else if(whichIndex==1) {
			textViewLeft.setTextColor(re.getColor(R.color.black));
			textViewMiddle.setTextColor(re.getColor(R.color.night_white));
			textViewRight.setTextColor(re.getColor(R.color.black));
			textViewLeft.setBackgroundResource(R.drawable.select_no_latest);
			textViewMiddle.setBackgroundResource(R.drawable.select_yes_middle);
			textViewRight.setBackgroundResource(R.drawable.select_no_hottest);
		} else if (whichIndex == 2) {
			textViewLeft.setTextColor(re.getColor(R.color.black));
			textViewMiddle.setTextColor(re.getColor(R.color.black));
			textViewRight.setTextColor(re.getColor(R.color.night_white));
			 textViewLeft.setBackgroundResource(R.drawable.select_no_latest);
			 textViewMiddle.setBackgroundResource(R.drawable.select_no_middle);
			 textViewRight.setBackgroundResource(R.drawable.select_yes_hottest);
		}
	}
	
	
	/**
	 * 对返回键进行监听
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOk = false;
		if(tvgray.getVisibility() == View.VISIBLE) {
			tvgray.setVisibility(View.GONE);
			llasktitle2.setVisibility(View.GONE);
			Utils.hideInputMethod(et_search_content);
			isOk = true;
		} 
		return isOk;
	}
	public int getLayoutId() { return R.layout.fragment_layout_ask; }
	public void initView() {}
	public void initListener() {}
}
