/*
 * Shows a user's headline list, titled for the signed-in user or for another user by nickname.
 * onCreate picks the day or night layout, injects views, reads username and nickname from the
 * launching intent and registers with the app. It then passes username to the list before asking
 * the list to initialise.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.MyHeadlineListView;
import net.torrilor.csdnplus.utils.Utils;

public class MyHeadLineActivity extends SwipeBackActivity
{

	@ViewInject(R.id.lv)
	public MyHeadlineListView lv;
	@ViewInject(R.id.tv_title)
	public TextView tv_title;

	@ViewInject(R.id.rl_background)
	public RelativeLayout rl_background;
	private String TAG = "MyHeadLineActivity";
	@ViewInject(R.id.line)
	public View line;

	@ViewInject(R.id.rltitle)
	public RelativeLayout rltitle;

	private String username;
	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (CSDNApp.isDayFlag)
		{
			setContentView(R.layout.my_headline);
		} else
		{
			setContentView(R.layout.my_headline_night);
		}
		
		ViewUtils.inject(this);
		// getInfo must run before setView because setView hands username to the list. If the
		// intent has no extras, the exception is printed and both fields stay null.
		getInfo();
		initData();
		setView();
		// 启动友盟在线参数更新
		MobclickAgent.updateOnlineConfig(this);
		// 设置false，关闭集成的页面访问时长统计功能
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	private void getInfo()
	{
		try
		{
			Bundle bundle = getIntent().getExtras();
			username = bundle.getString("username");
			nickname = bundle.getString("nickname");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setView()
	{

		// Utils.isMyself picks between the fixed own-page title and one built from nickname.
		if (Utils.isMyself(username))
		{
			tv_title.setText("我的头条");
		} else
		{
			tv_title.setText(nickname + "的头条");
		}
		// The username is set before initIfNot so the list already has it when it initialises.
		lv.setUsername(username);
		lv.initIfNot();
	}

	private void initData()
	{
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
	}

	@OnClick(R.id.iv_back)
	public void BackOnclick(View view)
	{
		finish();
	}
}
