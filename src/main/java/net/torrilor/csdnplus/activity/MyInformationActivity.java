/*
 * Shows the user's message list in a day or night color scheme. Unlike the notification screen,
 * this one initializes the list and applies colors in onResume rather than onCreate, so both run
 * again each time the screen returns to the foreground. A mode change made elsewhere is therefore
 * picked up. Analytics page time is reported under pageName between onResume and onPause.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.MyInformationListView;

/** 我的消息. */
public class MyInformationActivity extends Activity {
	// 页面名称
	private String pageName = "InformationActivity";
	// 消息列表
	@ViewInject(R.id.lvinformation)
	private MyInformationListView listView;

	@ViewInject(R.id.rltitle)
	private RelativeLayout titleLayout;

	@ViewInject(R.id.maintitle)
	private TextView titleView;

	/** 执行OnCreate方法操作. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_information);
		ViewUtils.inject(this);
		// 统计分析
		MobclickAgent.updateOnlineConfig(this);// 更新在线参数
		MobclickAgent.openActivityDurationTrack(false);// 关闭默认的页面统计
	}

	/** 执行onResume方法操作. */
	@Override
	public void onResume() {
		super.onResume();
		refreshList();
		applyTheme();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	/** 执行onPause方法操作. */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	/** 加载消息列表. */
	private void refreshList() {
		listView.initIfNot();
	}

	/** 返回事件. */
	@OnClick(2131296668)
	public void BackOnclick(View view) {
		finish();
	}

	/** 根据日间/夜间模式设置颜色. */
	private void applyTheme() {
		Resources resource = this.getResources();
		// CSDNApp.isDayMode is read again on every resume. Day mode gives the title bar and list a
		// white background with black title text; otherwise the night background and night text
		// colors are applied to the same views.
		if (CSDNApp.isDayMode) {
			titleLayout.setBackgroundColor(resource
					.getColor(R.color.white));
			listView.setBackgroundColor(resource
					.getColor(R.color.white));
			titleView
					.setTextColor(resource.getColor(R.color.black));
		} else {
			titleLayout.setBackgroundColor(resource
					.getColor(R.color.background_night));
			listView.setBackgroundColor(resource
					.getColor(R.color.background_night));
			titleView
					.setTextColor(resource.getColor(R.color.text_night));
		}
	}
}
