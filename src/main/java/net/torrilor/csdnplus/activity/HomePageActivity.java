/*
 * Shows a profile as up to seven labelled rows. The profile is either the signed-in user's (extra
 * from = "me") or another user's, named by the username extra (from = "his"). onCreate reads the
 * extras, shows a loading dialog and calls init, which sets the title and either draws cached
 * details or asks RequestData2 for them; the request callback stores the result and calls setView.
 * setView pairs each profile field with a value view, a row and a divider by array index, hides
 * rows whose value is empty, hides the whole scroll view when every field is empty, and then
 * closes the loading dialog. Day or night colours are applied in onResume from CSDNApp.isDayFlag.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.UserDetails;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Utils;

public class HomePageActivity extends Activity {
	/**
	 * Page name passed to the analytics start and end calls in onResume and onPause.
	 */
	private String TAG = "HomePageActivity";
	
	@ViewInject(R.id.rl_home_page_my)
	private RelativeLayout rl_home_page_my;
	
	@ViewInject(R.id.ScrollViewhomepage)
	private ScrollView ScrollViewhomepage;
	
	@ViewInject(R.id.rltitle)
	private RelativeLayout rltitle;
	
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	
	@ViewInject(R.id.tvtitle)
	private TextView tvtitle;
	
	@ViewInject(R.id.titleline)
	private TextView titleline;
	
	@ViewInject(R.id.rlcontent)
	private LinearLayout rlcontent;
	
	@ViewInject(R.id.profession_example)
	private TextView profession_example;
	
	@ViewInject(R.id.post_example)
	private TextView post_example;
	
	@ViewInject(R.id.name_example)
	private TextView name_example;
	
	@ViewInject(R.id.educationalbackground_example)
	private TextView educationalbackground_example;
	
	@ViewInject(R.id.professionalbackground_example)
	private TextView professionalbackground_example;
	
	@ViewInject(R.id.professionalskills_example)
	private TextView professionalskills_example;
	
	@ViewInject(R.id.areasofexpertise_example)
	private TextView areasofexpertise_example;
	
	@ViewInject(R.id.rlprofession)
	private RelativeLayout rlprofession;
	
	@ViewInject(R.id.rlpost)
	private RelativeLayout rlpost;
	
	@ViewInject(R.id.rlname)
	private RelativeLayout rlname;
	
	@ViewInject(R.id.rleducationalbackground)
	private RelativeLayout rleducationalbackground;
	
	@ViewInject(R.id.rlprofessionalbackground)
	private RelativeLayout rlprofessionalbackground;
	
	@ViewInject(R.id.rlprofessionalskills)
	private RelativeLayout rlprofessionalskills;
	
	@ViewInject(R.id.rlareasofexpertise)
	private RelativeLayout rlareasofexpertise;
	
	@ViewInject(R.id.line2)
	private TextView line2;
	
	@ViewInject(R.id.line3)
	private TextView line3;
	
	@ViewInject(R.id.line4)
	private TextView line4;
	
	@ViewInject(R.id.line5)
	private TextView line5;
	
	@ViewInject(R.id.line6)
	private TextView line6;
	
	@ViewInject(R.id.line7)
	private TextView line7;
	
	@ViewInject(R.id.line8)
	private TextView line8;
	
	@ViewInject(R.id.tvbackground)
	private TextView tvbackground;
	
	@ViewInject(R.id.profession)
	private TextView profession;
	
	@ViewInject(R.id.post)
	private TextView post;
	
	@ViewInject(R.id.name)
	private TextView name;
	
	@ViewInject(R.id.educationalbackground)
	private TextView educationalbackground;
	
	@ViewInject(R.id.professionalbackground)
	private TextView professionalbackground;
	
	@ViewInject(R.id.professionalskills)
	private TextView professionalskills;
	
	@ViewInject(R.id.areasofexpertise)
	private TextView areasofexpertise;
	
	/**
	 * Copied from the intent extras in getInfo. from selects the "me" or "his" branch in init,
	 * setView and requestMeOrHisDetails, and userName names the other user. Both stay null when
	 * there are no extras.
	 */
	private String from = null;
	private String userName = null;
	
	/**
	 * Details of the other user in the "his" case. Only the request callback sets this field, so
	 * it is null when init runs on a new instance and a request is always made.
	 */
	private UserDetails HisUserDetails = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_my);
		
        ViewUtils.inject(this);    
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  
        
        // Must run before init, because init branches on from and passes userName on.
        getInfo();
        String msg = getResources().getString(R.string.loaddata);
        // The dialog opened here is closed at the end of setView, which runs once the details are
        // available.
        Utils.showDialog(this, msg);
        
        init();

        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
	}
	
	//ActivityStart activity
	public void onResume() {
		super.onResume();
		refreshBackground();
		MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
	}

	//ActivityEnd activity
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
	}
	
	/**
	 * Either extra may be absent, and getString then returns null. init treats a null or empty
	 * from as nothing to show.
	 */
	private void getInfo() {
		Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
        	from = bundle.getString("from");
        	userName = bundle.getString("username");
        }
	}
	
	private void init() {
		CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        
        // Without a from value the title stays unset and no profile is loaded.
        if(from == null || from.equals(""))
        	return;
        
        switch(from){
        case "me":
        	tvtitle.setText("我的资料");
        	// Uses the cached CSDNApp.userDetails when present, so reopening one's own profile
        	// needs no request.
        	if(CSDNApp.userDetails == null)
        		requestMeOrHisDetails();
        	else
        		setView();
        	break;
        	
        case "his":
        	// The nickname request runs alongside the details request, and its callback replaces
        	// the title whenever it arrives.
        	RequestData2.requestNickName(this, new RequestData2.NickNameCallback() {

				@Override
				public void nickname(String nickname) {
					tvtitle.setText(nickname);
				}
        		
        	}, userName);

        	if(HisUserDetails == null)
        		requestMeOrHisDetails();
        	else
        		setView();

        	break;
        }
	}

	@OnClick(R.id.iv_back)
	public void IvbackOnClick(View view) {
		finish();
	}
	
	/*
	 * 进入滑动菜单界面
	 */
	@OnClick(R.id.rl_home_page_my)
	public void OnGoMainClick(View view) {
		// Tapping the page root opens MainSlidingActivity without finishing this screen.
		startActivity(new Intent(getApplicationContext(), MainSlidingActivity.class));
	}
	
	/**
	 * Called from init with cached details or from the request callbacks. It picks the source by
	 * from, sets the empty-state text for that case, and then fills or hides the rows.
	 */
	public void setView() {
		UserDetails UserDetailsTmp = null;
		
		Resources re = getResources();  
		try {
			switch(from){
        	case "me":
        		UserDetailsTmp = CSDNApp.userDetails;
        		// Sets the empty-profile message, which is worded differently for one's own
        		// profile and for another user's.
        		tvbackground.setText(re.getString(R.string.home_empty));
        		break;
        	case "his":
        		UserDetailsTmp = HisUserDetails;
        		tvbackground.setText(re.getString(R.string.home_empty_ta));
        		break;
			}
        	
			// If the details are still null, the rows are left exactly as the layout defines them.
			if(UserDetailsTmp != null) { 
				// The scroll view is shown only when at least one of the seven fields has text.
				if(!isEmpty(UserDetailsTmp)) {
					ScrollViewhomepage.setVisibility(View.VISIBLE);
					
					// The four arrays are parallel: index i of content, tvcontent, rl and tvline
					// all refer to the same profile row, so their orders must stay matched when a
					// field is added or moved. work (index 3) goes to the professional background
					// row, and eduexp (index 4) goes to the educational background row.
					String[] content = { UserDetailsTmp.industry, UserDetailsTmp.curjob, 
							   UserDetailsTmp.realname, UserDetailsTmp.work, 
							   UserDetailsTmp.eduexp, UserDetailsTmp.skills,
							   UserDetailsTmp.interest};
				
					TextView[] tvcontent = { profession_example, post_example,
				    		  name_example, professionalbackground_example,
				    		  educationalbackground_example, professionalskills_example, 
				    		  areasofexpertise_example };
					
					RelativeLayout[] rl = { rlprofession, rlpost, rlname, rlprofessionalbackground,
											rleducationalbackground, rlprofessionalskills, rlareasofexpertise };
					
					TextView[] tvline = { line2, line3, line4, line5,
										  line6, line7, line8 };
					
					// Example: if skills is empty, index 5 hides rlprofessionalskills and line7
					// while the other rows get their text. This loop only ever sets GONE, so a
					// hidden row is not made visible again here.
					for(int i = 0; i < tvline.length; i++) {
						if(content[i] == null || content[i].equals("")) {
							rl[i].setVisibility(View.GONE);
							tvline[i].setVisibility(View.GONE);
						} else {
							tvcontent[i].setText(content[i]);
						}
					}
					
					// Asks the scroll view to redraw after its rows were filled or hidden.
					ScrollViewhomepage.invalidate();
					
				} else{
					ScrollViewhomepage.setVisibility(View.GONE);
				}
			}
		} catch(Exception ex) {
			// Any exception while filling the views is only printed, and the dialog is still
			// closed below.
			ex.printStackTrace();
		}
				
		// Reached on every path through setView, including when the details are null.
		Utils.dismissDialog();		
	}
	
	/**
	 * 动态加载显示模式:日间/夜间模式
	 */
	private void refreshBackground() {
		// Both modes set the same back icon. Day dividers use the shadow drawable and night
		// dividers use the divider colour; the rest is text and background colour.
		if(CSDNApp.isDayFlag) {
			rl_home_page_my.setBackgroundColor(getResources().getColor(R.color.white));
			ScrollViewhomepage.setBackgroundColor(getResources().getColor(R.color.white));
			rltitle.setBackgroundColor(getResources().getColor(R.color.white));
			
			tvtitle.setTextColor(getResources().getColor(R.color.black));
			iv_back.setImageResource(R.drawable.back);
			
			profession.setTextColor(getResources().getColor(R.color.black));
			post.setTextColor(getResources().getColor(R.color.black));
			name.setTextColor(getResources().getColor(R.color.black));
			educationalbackground.setTextColor(getResources().getColor(R.color.black));
			professionalbackground.setTextColor(getResources().getColor(R.color.black));
			professionalskills.setTextColor(getResources().getColor(R.color.black));
			areasofexpertise.setTextColor(getResources().getColor(R.color.black));
			
			profession_example.setTextColor(getResources().getColor(R.color.black));
			post_example.setTextColor(getResources().getColor(R.color.black));
			name_example.setTextColor(getResources().getColor(R.color.black));
			educationalbackground_example.setTextColor(getResources().getColor(R.color.black));
			professionalbackground_example.setTextColor(getResources().getColor(R.color.black));
			professionalskills_example.setTextColor(getResources().getColor(R.color.black));
			areasofexpertise_example.setTextColor(getResources().getColor(R.color.black));
			
			titleline.setBackgroundResource(R.drawable.topbar_shadow);
			line2.setBackgroundResource(R.drawable.topbar_shadow);
			line3.setBackgroundResource(R.drawable.topbar_shadow);
			line4.setBackgroundResource(R.drawable.topbar_shadow);
			line5.setBackgroundResource(R.drawable.topbar_shadow);
			line6.setBackgroundResource(R.drawable.topbar_shadow);
			line7.setBackgroundResource(R.drawable.topbar_shadow);
			line8.setBackgroundResource(R.drawable.topbar_shadow);
		
		} else {
			rl_home_page_my.setBackgroundColor(getResources().getColor(R.color.background_night));
			ScrollViewhomepage.setBackgroundColor(getResources().getColor(R.color.background_night));
			rltitle.setBackgroundColor(getResources().getColor(R.color.background_night));
			
			tvtitle.setTextColor(getResources().getColor(R.color.text_night));
			iv_back.setImageResource(R.drawable.back);
			
			profession.setTextColor(getResources().getColor(R.color.text_night));
			post.setTextColor(getResources().getColor(R.color.text_night));
			name.setTextColor(getResources().getColor(R.color.text_night));
			educationalbackground.setTextColor(getResources().getColor(R.color.text_night));
			professionalbackground.setTextColor(getResources().getColor(R.color.text_night));
			professionalskills.setTextColor(getResources().getColor(R.color.text_night));
			areasofexpertise.setTextColor(getResources().getColor(R.color.text_night));
			
			titleline.setBackgroundResource(R.color.divider);
			line2.setBackgroundResource(R.color.divider);
			line3.setBackgroundResource(R.color.divider);
			line4.setBackgroundResource(R.color.divider);
			line5.setBackgroundResource(R.color.divider);
			line6.setBackgroundResource(R.color.divider);
			line7.setBackgroundResource(R.color.divider);
			line8.setBackgroundResource(R.color.divider);
			
			profession_example.setTextColor(getResources().getColor(R.color.text_night));
			post_example.setTextColor(getResources().getColor(R.color.text_night));
			name_example.setTextColor(getResources().getColor(R.color.text_night));
			educationalbackground_example.setTextColor(getResources().getColor(R.color.text_night));
			professionalbackground_example.setTextColor(getResources().getColor(R.color.text_night));
			professionalskills_example.setTextColor(getResources().getColor(R.color.text_night));
			areasofexpertise_example.setTextColor(getResources().getColor(R.color.text_night));
		}
	}
	
	/**
	 * True only when all seven fields are null or empty. A single non-empty field, such as skills,
	 * makes it false.
	 */
	private boolean isEmpty(UserDetails mUserDetailsTmp) {
		return (mUserDetailsTmp.industry == null || mUserDetailsTmp.industry.equals("")) &&
				(mUserDetailsTmp.curjob == null || mUserDetailsTmp.curjob.equals(""))   &&
				(mUserDetailsTmp.realname == null || mUserDetailsTmp.realname.equals(""))  &&
				(mUserDetailsTmp.work == null || mUserDetailsTmp.work.equals("")) &&
				(mUserDetailsTmp.eduexp == null || mUserDetailsTmp.eduexp.equals(""))  &&
				( mUserDetailsTmp.skills == null || mUserDetailsTmp.skills.equals("") ) &&
				( mUserDetailsTmp.interest == null || mUserDetailsTmp.interest.equals("") );
	}
	
	/**
	 * Requests details either for the signed-in user (CSDNApp.getUserName) or for userName. Each
	 * callback keeps the previous value when the result is null and calls setView either way, so
	 * the loading dialog is closed even then.
	 */
	public void requestMeOrHisDetails() {
		try{
			switch(from){
        	case "me":
        		RequestData2.requestUserDetail(this, new RequestData2.UserDetailCallback(){

					@Override
					public void userdetail(UserDetails mUserDetails) {
						// A null result leaves the cached CSDNApp.userDetails as it was.
						if(mUserDetails != null)
							CSDNApp.userDetails = mUserDetails;
						
						setView();
					}
        		}, CSDNApp.getUserName());
        		break;
        		
        	case "his":
        		RequestData2.requestUserDetail(this, new RequestData2.UserDetailCallback(){

					@Override
					public void userdetail(UserDetails mUserDetails) {
						if(mUserDetails != null)
							HisUserDetails = mUserDetails;
						
						setView();
					}
        			
        		}, userName);
        		break;
			}
		} catch(Exception ex) {
			// An exception thrown while starting a request is only printed, and setView is not
			// reached from here.
			ex.printStackTrace();
		}
	}

}
