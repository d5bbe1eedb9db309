/*
 * Shows a user's question-and-answer screen as a three-page swipeable pager, titled for the
 * signed-in user or for another user by nickname. onCreate reads the launching intent's extras,
 * sets the title, sends a network request asking whether the session's user is an expert, and then
 * builds the pager. The reply stores the answer in the static is_mentor flag. Both the reply
 * handler and the page-change listener read that flag to decide whether the third tab shows and
 * which backgrounds the tabs get. Every touch passes first through a gesture detector, which
 * closes the screen on a rightward fling when the screen was opened with from set to "ask".
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.MentorResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

public class MyAskActivity extends SwipeBackActivity
{
	private String TAG = "MyAskActivity";
	@ViewInject(R.id.rl_myask)
	private RelativeLayout rl_myask;

	/**
	 * Read by the fling listener and by finish(); only the value "ask" turns on the swipe-to-close
	 * gesture and the slide-out animation.
	 */
	private String from = "my";// 判断是从哪儿跳转过来的

	@ViewInject(R.id.line)
	private View line;

	/**
	 * Static, so the last expert check is shared by every instance and kept until the next reply.
	 * It starts false, so until a reply arrives the third tab is treated as hidden.
	 */
	private static boolean is_mentor = false;
	@ViewInject(R.id.tv_new_count)
	private TextView tv_new_count;

	/**
	 * Static and set from intent extras in getInfo; compared with CSDNApp.getUserName() to tell
	 * whether the viewer is looking at their own page.
	 */
	public static String username;
	@ViewInject(R.id.text_left)
	private TextView text_left;
	@ViewInject(R.id.text_middle)
	private TextView text_middle;

	private ArrayList<View> pageViews;
	@ViewInject(R.id.my_viewpager)
	private ViewPager viewPager;
	private GestureDetector mGestureDetector;
	
	/**
	 * Turns a horizontal fling into closing the activity. Returning true from onFling makes
	 * dispatchTouchEvent consume the event instead of passing it to the views.
	 */
	class AskOnGestureListener extends GestureDetector.SimpleOnGestureListener // 手势监听
	{
		// 定义识别滑动的最小距离
		private int verticalMinDistance = 180;
		// 定义识别滑动的最小速度
		private int minVelocity = 180;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			boolean fling = false;
			// 如果滑动速度过慢，什么都不做
			if ("ask".equals(from))
			{
				if (e1 != null)
				{
					if (e2 != null)
					{
						// The finger must move right by more than 180 pixels, and the horizontal
						// speed must exceed 180 in either sign. For example, a fling from x=50 to
						// x=300 at velocity 500 closes the screen, while any leftward fling gives
						// a negative difference and never does.
						if ((e2.getX() - e1.getX()) > verticalMinDistance && Math.abs(velocityX) > minVelocity)
						{
							finish();
							fling = true;
						}
					}
				}
			}
			return fling;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (CSDNApp.isDayFlag)
		{
			setContentView(R.layout.activity_layout_myask);
		} else
		{
			setContentView(R.layout.activity_layout_myask_night);
		}
		ViewUtils.inject(this);
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		// getInfo must run before setTitle and requestIsMentor because both read username. init
		// must run before any touch arrives, because dispatchTouchEvent uses the detector it
		// creates.
		getInfo();
		setTitle();
		requestIsMentor();
		init();
		// 启动友盟在线参数更新
		MobclickAgent.updateOnlineConfig(this);
		// 设置false，关闭集成的页面访问时长统计功能
		MobclickAgent.openActivityDurationTrack(false);
	}

	private void getInfo()
	{
		try
		{
			// getExtras() returns null when the intent carries no extras, which throws here. The
			// catch then leaves from at "my" and leaves username and nickname as they were.
			from = getIntent().getExtras().getString("from","my");
			username = getIntent().getExtras().getString("username","");
			nickname = getIntent().getExtras().getString("nickname","");
		} catch (Exception ex)
		{
		}
	}
	@ViewInject(R.id.tvtitle)
	private TextView tvtitle;

	private static String nickname;

	private void setTitle()
	{
		try
		{
			if (Utils.isMyself(username))
			{
				tvtitle.setText("我的问答");
			} else
			{
				tvtitle.setText(nickname + "的问答");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void init() 
	{
		// The detector is fed from dispatchTouchEvent, so it sees each touch before the child
		// views do.
		mGestureDetector = new GestureDetector(this, new AskOnGestureListener());
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		// Insertion order fixes the pager positions 0, 1 and 2 that onPageSelected and the tab
		// click handlers rely on.
		pageViews.add(inflater.inflate(R.layout.listview_my_ask_to, null));
		pageViews.add(inflater.inflate(R.layout.listview_my_answer_questions, null));
		pageViews.add(inflater.inflate(R.layout.listview_help_questions, null));
		viewPager.setAdapter(new MyPageAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}
	
	/**
	 * Serves the three views inflated once in init. The same view objects are added and removed
	 * again, so each page keeps its state while off screen.
	 */
	class MyPageAdapter extends PagerAdapter 
	{
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) 
		{
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return arg0 == arg1; 
		}
		
		@Override
		public int getCount() 
		{
			return pageViews.size();
		}
		
		/**
		 * Only detaches the view from the pager; pageViews keeps it so instantiateItem can add the
		 * same view back later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) 
		{
			((ViewPager)container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) 
		{
			((ViewPager)container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}
	
	class MyPageChangeListener implements ViewPager.OnPageChangeListener 
	{

		@Override
		public void onPageScrollStateChanged(int arg0) 
		{
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) 
		{
		}

		/**
		 * Repaints the tab row for the selected page: the selected label turns white and the
		 * others turn black. On pages 0 and 1 the right tab is shown only when is_mentor is true
		 * and username matches the signed-in user. When the right tab is hidden, the middle tab
		 * takes the select_*_hottest backgrounds that the right tab uses otherwise.
		 */
		@Override
		public void onPageSelected(int position) 
		{
			if (position == 0) 
			{
				textViewLeft.setTextColor(Color.WHITE);
				textViewMiddle.setTextColor(Color.BLACK);
				textViewRight.setTextColor(Color.BLACK);

				if (is_mentor && username.equals(CSDNApp.getUserName()))
				{
					textViewRight.setVisibility(View.VISIBLE);
					textViewLeft.setBackgroundResource(R.drawable.select_yes_latest);
					textViewMiddle.setBackgroundResource(R.drawable.select_no_middle);
					textViewRight.setBackgroundResource(R.drawable.select_no_hottest);
				} else
				{
					textViewRight.setVisibility(View.GONE);
					textViewLeft.setBackgroundResource(R.drawable.select_yes_latest);
					textViewMiddle.setBackgroundResource(R.drawable.select_no_hottest);
				}

			} else if (position == 1) {
				textViewLeft.setTextColor(Color.BLACK);
				textViewMiddle.setTextColor(Color.WHITE);
				textViewRight.setTextColor(Color.BLACK);                       
				if (is_mentor && username.equals(CSDNApp.getUserName()))
				{
					textViewRight.setVisibility(View.VISIBLE);
					textViewLeft.setBackgroundResource(R.drawable.select_no_latest);
					textViewMiddle.setBackgroundResource(R.drawable.select_yes_middle);
					textViewRight.setBackgroundResource(R.drawable.select_no_hottest);
				} else
				{
					textViewRight.setVisibility(View.GONE);
					textViewLeft.setBackgroundResource(R.drawable.select_no_latest);
					textViewMiddle.setBackgroundResource(R.drawable.select_yes_hottest);
				}
				

			} else if (position == 2) {
				// This branch does not check is_mentor: it sets backgrounds for all three tabs and
				// leaves the right tab's visibility as it was.
				textViewLeft.setTextColor(Color.BLACK);
				textViewMiddle.setTextColor(Color.BLACK);
				textViewRight.setTextColor(Color.WHITE);

				textViewLeft.setBackgroundResource(R.drawable.select_no_latest);
				textViewMiddle.setBackgroundResource(R.drawable.select_no_middle);
				textViewRight.setBackgroundResource(R.drawable.select_yes_hottest);
			}

		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// Both branches hide the notification icon; the new-count label is hidden only when the
		// page belongs to another user.
		if (Utils.isMyself(username))
		{
			ivnoti.setVisibility(View.GONE);
		}
		else
		{
			tv_new_count.setVisibility(View.GONE);
			ivnoti.setVisibility(View.GONE);
		}
	}

	@ViewInject(R.id.ivnoti)
	private ImageView ivnoti;

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@OnClick(R.id.iv_main)
	public void OnGoMainClick(View view)
	{
		startActivity(new Intent(getApplicationContext(), MainSlidingActivity.class));
	}

	@ViewInject(R.id.text_left)
	private TextView textViewLeft;
	@ViewInject(R.id.text_middle)
	private TextView textViewMiddle;
	@ViewInject(R.id.text_right)
	private TextView textViewRight;
	
	@Override  
    public boolean dispatchTouchEvent(MotionEvent ev) {  
        // The detector gets each event first. When it returns true (here, a fling that closed the
        // screen), normal dispatch is skipped; otherwise the event goes to the views as usual.
        return mGestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);  
    }
	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition is called after super.finish() so it applies to the closing
		// transition, and only when the screen was opened with from set to "ask".
		if ("ask".equals(from)) {
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}
	}
	
	@OnClick(R.id.rlback)
	public void backOnClick(View view){
		finish();
	}
	
	@OnClick(R.id.llleft)
	public void leftOnClick(View view){
		// The analytics event name depends on whether the page is the signed-in user's.
		// setCurrentItem then fires onPageSelected when the page changes, and that repaints the
		// tabs.
		if (username.equals(CSDNApp.getUserName())) {
			MobclickAgent.onEvent(this, "my_ask_questions");
		}else {
			MobclickAgent.onEvent(this, "ta_ask_questions");
		}
		 viewPager.setCurrentItem(0);
		 index = 0;
	}
	
	@OnClick(R.id.llmiddle)
	public void middleOnClick(View view){
		if (username.equals(CSDNApp.getUserName()))
		{
			MobclickAgent.onEvent(this, "my_ask_answers");
		}else{
			MobclickAgent.onEvent(this, "ta_ask_answers");
		}
		 viewPager.setCurrentItem(1);
		 index = 1;
	}
	//帮帮问题
	@OnClick(R.id.llright)
	public void rightOnClick(View view){
		// Unlike the other two tabs, this one sends no analytics event.
		viewPager.setCurrentItem(2);
		 index = 2;
	}
	//通知
	@OnClick(R.id.rlnoti)
	public void NotifiOnClick(View view){
		Intent intent = new Intent(this, MineNotificationActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 查看是否是导师
	 */
	protected void requestIsMentor() 
	{
		// Without a connection only a toast is shown, and is_mentor keeps its current value.
		if (Utils.isConnect(this))
		{
			try{
				String url = Constants.MS_HOST + "/api/ask/check_user_permision?"+ "SessionId="+CSDNApp.getSessionId();
				StringRequest stringRequest = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The TypeToken keeps the generic argument so Gson can build
						// ResponseResult<MentorResult>. Only code 2000 is acted on; any other code
						// leaves the flag and the tabs as they were.
						Type t = new TypeToken<ResponseResult<MentorResult>>() {
						}.getType();
						ResponseResult<MentorResult> ret = new Gson().fromJson(response, t);
						// A null result or null data object throws inside this try and is only
						// printed.
						try {
							if (ret.getCode() == 2000)
							{
								MentorResult obj = ret.data;
								is_mentor = obj.is_expert;
								// Applies the same visibility rule as the page-change listener,
								// because the reply can arrive after the first page is drawn. Only
								// the middle background is changed here; the left and right keep
								// what the layout or the last page change set.
								if (is_mentor && username.equals(CSDNApp.getUserName()))
								{
									textViewRight.setVisibility(View.VISIBLE);
									textViewMiddle.setBackgroundResource(R.drawable.select_no_middle);
								} else
								{
									textViewRight.setVisibility(View.GONE);
									textViewMiddle.setBackgroundResource(R.drawable.select_no_hottest);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Logs under the literal tag "TAG", not the TAG field.
						Log.e("TAG", arg0.getMessage(), arg0);
					}
				});
				// Uses the shared CSDNApp.mQueue. Volley delivers callbacks on the main thread,
				// which is what allows the listener to touch views.
				CSDNApp.mQueue.add(stringRequest);
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		} else
		{
			Utils.showTextToast(getResources().getString(R.string.network_error));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		return super.onKeyDown(keyCode, event);
	}
	
	private int index = 0 ;
}
