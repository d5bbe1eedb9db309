/*
 * Shows a grid of fixed skill names and lets the user toggle up to three of them. Each choice
 * lives in a boolean array that runs parallel to skills. A tap flips that flag and redraws the
 * grid through the adapter, which reads the same array when it binds each cell. Confirming needs
 * at least one choice, then opens the main sliding screen and closes this one.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 选择自己的技能
 * 
 *
 */
public class SkillSelectActivity extends Activity {
	
	
	private GridView gridView;
	private SelectAdpter adapter;
	
	//技能
	public static String[] skills = {"iOS", "Android", "HTML5",
		"Git", "Eclipse", "Xcode",
		"Objective-C", "Cocos2d-x", "Java",
		"Swift", "Unity3D", "Sparrow",
		"Axure", "Omnigraffle", "Adobe CS",
		"Hadoop", "Spark", "Docker",
		"Bootstrap", "jquery", "Angullar",
		"Php", "Python", "Ruby"};
	
	/**
	 * One flag per entry of skills, at the same index. It is sized from skills.length when the
	 * activity is built, so both arrays must keep the same length.
	 */
	private boolean[] isChice = new boolean[skills.length];
	
	private String TAG = "SkillSelectActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skillselect_layout);
		
		MobclickAgent.updateOnlineConfig(this);
		
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		
		// The adapter reads skills and isChice directly, so it needs no data passed in.
		gridView = (GridView)findViewById(R.id.grid_skills);
		adapter = new SelectAdpter();
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A selected cell can always be cleared, but a new one is accepted only while
				// fewer than three are selected. Example: with 3 selected, tapping a fourth shows
				// the toast, while tapping one of the three deselects it.
				if(isChice[position] || getSelectedCount() < 3){
					isChice[position] = !isChice[position];
					// Rebinds the visible cells so getView applies the new flag's colors.
					adapter.notifyDataSetChanged();
				}else {
					Utils.showTextToast("最多选取3项");
				}
			}
			
		});
		MobclickAgent.updateOnlineConfig(this);//友盟在线参数
		MobclickAgent.openActivityDurationTrack(false);
	}

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);       //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
	
	/**
	 * 点击事件
	 * @param view
	 */
	public void onClick(View view){
		// Dispatches on the clicked view's id: the back icon closes the screen, and the OK button
		// checks the selection first.
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_ok:
			// Confirming with nothing selected only shows a toast and stays here.
			if(getSelectedCount()<1){
				Utils.showTextToast("至少选择1项");
			}else {
				new Thread(){
					public void run() {
					};
				}.start();
				//跳转到主页
				Intent intent = new Intent(this, MainSlidingActivity.class);
				startActivity(intent);
				// Finishing after the start keeps this screen out of the back stack, so back from
				// the main screen does not return here.
				finish();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Adapter over skills, where the item id is the position. getView reuses convertView when one
	 * is given and re-applies text, color and background each time, because a recycled cell may
	 * still show another position's state.
	 */
	public class SelectAdpter extends BaseAdapter{

		@Override
		public int getCount() {
			return skills.length;
		}

		@Override
		public Object getItem(int position) {
			return skills[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if(convertView==null){
				view = LayoutInflater.from(SkillSelectActivity.this).inflate(R.layout.skillselect_item, null);
			}
			LinearLayout llskill = (LinearLayout) view.findViewById(R.id.llskill);
			TextView tvSkill = (TextView) view.findViewById(R.id.tv_skill);
			tvSkill.setText(skills[position]);
			
			if(isChice[position]){
				tvSkill.setTextColor(getResources().getColor(R.color.white));
				llskill.setBackgroundResource(R.drawable.tag_skill_select);
				// Setting a background resource can apply the drawable's own padding, so padding
				// is reset to zero in both branches.
				llskill.setPadding(0, 0, 0, 0);
			}else {
				tvSkill.setTextColor(getResources().getColor(R.color.black_deep));
				llskill.setBackgroundResource(R.drawable.tag_skill);
				llskill.setPadding(0, 0, 0, 0);
			}
			
			return view;
		}
		
	}
	
	
	/**
	 * Counts the true flags by a full scan, giving 0 to skills.length; it is called on every tap
	 * and on confirm.
	 */
	private int getSelectedCount(){
		int count = 0;
		for(int i = 0; i < isChice.length;i++){
			if(isChice[i]){
				count++;
			}
		}
		return count;
	}
}
