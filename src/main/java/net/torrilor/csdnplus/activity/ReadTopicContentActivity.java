/*
 * Shows the content list of one recommended topic. The topic id comes from the "childcommunityid"
 * intent extra, a loading dialog is shown, and the id and title TextView are handed to
 * ReadTopicListView before initIfNot is called. Page views are reported to Umeng in onResume and
 * onPause.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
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
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.ReadTopicListView;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 推荐话题内容类
 */ 
public class ReadTopicContentActivity extends SwipeBackActivity {
	/**
	 * Page name reported to Umeng in onResume and onPause.
	 */
	private String TAG = "ReadTopicContentActivity";
	@ViewInject(R.id.mreadlist)
	private ReadTopicListView readTopicListView;
	@ViewInject(R.id.tvtitle)
	private TextView tvtitle;
	@ViewInject(R.id.tvdescrip)
	private TextView tvdescrip;	
	@ViewInject(R.id.iv_head)
	private CircleImageView iv_head;
	@ViewInject(R.id.doctitle)
	private TextView doctitle;
	@ViewInject(R.id.rldoc)
	private RelativeLayout rldoc;
	@ViewInject(R.id.rltitle)
	private RelativeLayout rltitle;
	@ViewInject(R.id.titleline)
	private TextView titleline;
	private int childcommunityid;
	private Activity mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.read_topic);
		} else {
			setContentView(R.layout.read_topic_night);
		}
		ViewUtils.inject(this);
		getInfo();
		init();
		setView();
		// 更新在线参数
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
	}
	
	
	private void getInfo(){
		try{
			// When the intent has no extras the exception is caught and childcommunityid stays 0.
			childcommunityid = getIntent().getExtras().getInt("childcommunityid");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	
	private void init(){
		mActivity = this;
		// The dialog is shown before setView hands the topic to the list.
		Utils.showDialog(mActivity, mActivity.getResources().getString(R.string.loaddata));
		CSDNApp.getInstance().addActivity(this);
		
		PushAgent.getInstance(ReadTopicContentActivity.this).onAppStart();		
	}
		
	private void setView(){
		// The title widget and topic id are set before initIfNot so the list has both when it
		// initialises.
		readTopicListView.setTitleWidget(tvtitle);
		readTopicListView.setChildcommunityid(childcommunityid);
		readTopicListView.initIfNot();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}	
	
	
	/**
	 * Closes this screen.
	 */
	@OnClick(2131165202)
	public void BackOnclick(View view){
		finish();
	}	
	
	
	/**
	 * The avatar and the description both route to StartOtherMyActivity.
	 */
	@OnClick(R.id.iv_head)
	public void HeadOnclick(View view){
		StartOtherMyActivity();
	}	
	
	@OnClick(R.id.tvdescrip)
	public void AuthOnclick(View view){
		StartOtherMyActivity();
	}	
	
	private void StartOtherMyActivity(){
		
	}
}
