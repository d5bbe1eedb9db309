/*
 * Shows a screen for changing the user's industry. It picks a day or night layout, binds views by
 * annotation, reads the current industry from the starting intent and hands it to the list view
 * before that view initialises. The save button is hidden, and page analytics are reported by hand
 * under TAG as the screen resumes and pauses.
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

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ModifiedProfessionListView;

/**
 * 修改行业
 */
public class ModifyProfessionActivity extends Activity {
	@ViewInject(R.id.lv)
	private ModifiedProfessionListView lv;
	@ViewInject(R.id.tvtitle)
	private TextView tvtitle;
	@ViewInject(R.id.rlsave)
	private RelativeLayout rlsave;
	private Activity activity;
	private String TAG = "ModifyProfessionActivity";
	private String industry = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CSDNApp.isDayFlag picks the day layout and false picks the night one, so both layouts
		// must carry the same view ids for injection to find them.
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.modify_profession);
		} else {
			setContentView(R.layout.modify_profession_night);
		}
		// Injection has to come before initData and setView, because both read the annotated
		// fields, which stay null until this call.
		ViewUtils.inject(this);
		initData();
		setView();
		MobclickAgent.updateOnlineConfig(this);
		// Automatic activity tracking is off, so onResume and onPause call onPageStart and
		// onPageEnd with TAG themselves.
		MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式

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
	 * 返回
	 */
	@OnClick(R.id.rlback)
	public void BackOnClick(View v) {
		finish();
	}

	private void initData() {
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		activity = ModifyProfessionActivity.this;
		tvtitle.setText("修改行业");
		// The intent must carry extras, since a null getExtras() makes this line throw; a missing
		// "industry" key just leaves industry null.
		industry = activity.getIntent().getExtras().getString("industry");
		rlsave.setVisibility(View.GONE);
	}

	private void setView() {
		// The industry is set before initIfNot so the list already has it when it initialises.
		lv.setIndustryContent(industry);
		lv.initIfNot();
	}

	public static TagSelectListener tagSelectListener = null;

	/**
	 * 添加技能点监听
	 */
	public interface TagSelectListener {
		/**
		 * 添加技能点
		 */
		boolean addTag(final String text);
	}

}
