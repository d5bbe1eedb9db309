/*
 * Shows the full expert list in a day or night layout, chosen from CSDNApp.isDayFlag. The injected
 * AllExpertListView is set up in initData. The screen also registers with the application and
 * reports page time to analytics in onResume and onPause. Tapping the iv_refresh view closes the
 * screen.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.AllExpertListView;

public class AllExpertListActivity extends Activity {
	/**
	 * Page name passed to the analytics page start and end calls.
	 */
	private String TAG = "ViewAllSpecialistActivity";

	@ViewInject(R.id.lv)
	private AllExpertListView mAllExpertListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(CSDNApp.isDayFlag){
			setContentView(R.layout.blog_allexpertlist);
		}else{
			setContentView(R.layout.blog_allexpert_night);
		}
		// Injection must precede initData, which calls into the injected list view.
		ViewUtils.inject(this);
		initData();
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式
	}

	private void initData() {
		// Registers this screen with the application-wide activity list and notifies the push
		// agent of app start.
		CSDNApp.getInstance().addActivity(AllExpertListActivity.this);
		PushAgent.getInstance(AllExpertListActivity.this).onAppStart();
		mAllExpertListView.initIfNot();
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
	
	/**
	 * The view with id iv_refresh is used here as the back control and simply finishes the screen.
	 */
	@OnClick(R.id.iv_refresh)
	public void BackOnclick(View view) {
		finish();
	}
}
