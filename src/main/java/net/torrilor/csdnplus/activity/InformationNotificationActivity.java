/*
 * Shows the system notification list: onCreate inflates the layout, binds the list view through
 * xUtils injection and asks it to initialize, and the back button closes the screen. Page time is
 * reported to the analytics SDK by hand, with matching onPageStart and onPageEnd calls in onResume
 * and onPause.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.InformationNotificationListView;

/** 系统通知. */
public class InformationNotificationActivity extends Activity {
	// 页面名称
	private String pageName = "InformationNotificationActivity";

	// 消息列表
	@ViewInject(R.id.lvinformationnotification)
	private InformationNotificationListView listView;

	/** 执行OnCreate方法操作. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_notification);
		// Injection has to follow setContentView because the annotated fields are looked up in the
		// inflated layout; loadList needs the list field already bound.
		ViewUtils.inject(this);
		loadList();
		// 统计分析
		MobclickAgent.updateOnlineConfig(this);// 更新在线参数
		// Default activity tracking is switched off so that only the manual page calls below
		// record this screen.
		MobclickAgent.openActivityDurationTrack(false);// 关闭默认的页面统计
	}

	/** 执行onResume方法操作. */
	@Override
	public void onResume() {
		super.onResume();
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

	/** 加载列表. */
	private void loadList() {
		listView.initIfNot();
	}

	/** 返回事件. */
	@OnClick(R.id.back)
	public void BackOnclick(View view) {
		finish();
	}

}
