/*
 * Shows forum sections as list rows, styling top-level sections (parent_id 0) apart from
 * sub-sections, and shows each section's is_fav flag as a checkbox. Tapping the checkbox flips
 * is_fav on the section object and sends a favorite or unfavorite GET request through one Volley
 * queue that every instance shares. The reply's code field decides whether a success toast
 * appears. Tapping the row opens a level-one or level-two topic list activity, chosen by
 * parent_id. Day or night colours are read from CSDNApp.isDayFlag on each getView call, so a theme
 * switch shows only once the list redraws.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.SecLOneTopicListActivity;
import net.torrilor.csdnplus.activity.SecLTwoTopicListActivity;
import net.torrilor.csdnplus.bean.BbsSection;
import net.torrilor.csdnplus.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class BbsScetionAdapter extends BaseAdapter{
	
	private static final String TAG = "BbsScetionAdapter" ;
	/**
	 * The parent_id value that marks a top-level section; initOCListener compares against it to
	 * choose which activity to open.
	 */
	private static final int SEC_LEVEL_ONE = 0 ;  //一级目录
	/**
	 * The value of the reply's "code" field that counts as success.
	 */
	protected static final int OK_CODE = 2000;
	private List<BbsSection> mSeclist ;
	private Context mContext ;
	/**
	 * Layout resource inflated for each row; it must contain all four view ids looked up in
	 * getView.
	 */
	private int mRid ;
	/**
	 * Static, so the queue is built once per process and reused by every later adapter.
	 */
	private static RequestQueue sQueue = null ;
	private RequestQueue mQueue = null ;
	/**
	 * Copy of the tapped section's is_fav, taken at click time before the flag is flipped.
	 */
	private boolean isChk = false ;
	
	public BbsScetionAdapter(Context context, int rid, List<BbsSection> seclist) {
		this.mContext = context ;
		this.mRid = rid ;
		this.mSeclist = seclist ;
		// All adapters share one Volley queue for favorite requests.
		if (sQueue == null) {
			// The application context lets the static queue outlive the activity passed in without
			// holding on to it.
			sQueue = Volley.newRequestQueue(mContext.getApplicationContext());
		}
		mQueue = sQueue ;
	}

	@Override
	public int getCount() {
		return mSeclist.size();
	}

	@Override
	public Object getItem(int position) {
		return mSeclist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}
	
	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		BbsSection bbsSec = (BbsSection) getItem(position) ;
		Holder holder ;
		// A recycled row carries its Holder in its tag, so findViewById runs only once per
		// inflated row.
		if(cv==null){
			holder = new Holder() ;
			cv = View.inflate(mContext, mRid, null) ;
			holder.rl_item_background = (RelativeLayout) cv.findViewById(R.id.rl_item_background);
			holder.tvCommSec = (TextView) cv.findViewById(R.id.tv_section_name) ;
			holder.cBox = (CheckBox) cv.findViewById(R.id.cbox_select_section) ;
			holder.vLeft = cv.findViewById(R.id.v_short_line_left);
			cv.setTag(holder) ;
		}else{
			holder = (Holder) cv.getTag() ;
		}

		/*********************添加颜色适配 start***************************/
		holder.tvCommSec.setText(bbsSec.name);
		// Top-level sections get the stronger text colour and show the left line. INVISIBLE rather
		// than GONE keeps the line's space in sub-section rows.
		if(bbsSec.parent_id == 0){
			if(CSDNApp.isDayFlag){
				holder.tvCommSec.setTextColor(mContext.getResources().getColor(R.color.black));
			}else{
				holder.tvCommSec.setTextColor(mContext.getResources().getColor(R.color.text_night_brighter));
			}
			holder.vLeft.setVisibility(View.VISIBLE);
		}else{
			if(CSDNApp.isDayFlag){
				holder.tvCommSec.setTextColor(mContext.getResources().getColor(R.color.second_title_color));
			}else{
				holder.tvCommSec.setTextColor(mContext.getResources().getColor(R.color.text_night));
			}
			holder.vLeft.setVisibility(View.INVISIBLE);
		}
		/*********************添加颜色适配 end*****************************/

		holder.tvCommSec.setText(bbsSec.name);
		// The checked state and the background are both set on every bind, because a recycled row
		// may still show another section's state.
		if(bbsSec.is_fav){
			holder.cBox.setChecked(bbsSec.is_fav);
			holder.cBox.setBackgroundResource(R.drawable.check_box_checked);
		}else{
			holder.cBox.setChecked(bbsSec.is_fav);
			holder.cBox.setBackgroundResource(R.drawable.check_box_unchecked);
		}
		
		holder.setItemBackgroundColor();
		
		// Both listeners are replaced on every bind so that a recycled row acts on the section it
		// now shows.
		holder.cBox.setOnClickListener(cBoxOnCListener(bbsSec));
		View.OnClickListener oClistener = initOCListener(bbsSec);
		cv.setOnClickListener(oClistener);
		
		return cv ;
	}

	private class Holder{
		private TextView tvCommSec ; // 板块名称
		private CheckBox cBox ;
		private RelativeLayout rl_item_background;
		private View vLeft;    //左边空白条

		private void setItemBackgroundColor() {
			Resources re = mContext.getResources();
			if (CSDNApp.isDayFlag) {
				rl_item_background
						.setBackgroundColor(re.getColor(R.color.white));
			} else {
				rl_item_background.setBackgroundColor(re
						.getColor(R.color.background_night));
			}
		}
	}
	
	private View.OnClickListener cBoxOnCListener(final BbsSection bbsSection){
		
		View.OnClickListener oClistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				Log.i("BbsScetionAdapter cBoxOnCListener",""+((CheckBox) v).isChecked()) ;
				// The choice is made from the model's is_fav, not from the checkbox, because
				// Android has already toggled the checkbox by the time onClick runs.
				isChk = bbsSection.is_fav ;
				//收藏到我的兴趣板块
				if(isChk){
					// The request is only queued here. The checkbox and is_fav change at once,
					// whatever the server later replies.
					addInterestedForum(false, bbsSection.urlname) ;
					((CheckBox) v).setChecked(false);
					((CheckBox) v).setBackgroundResource(R.drawable.check_box_unchecked);
					bbsSection.is_fav = false ;
				}else{
					addInterestedForum(true, bbsSection.urlname) ;
					((CheckBox) v).setChecked(true);
					((CheckBox) v).setBackgroundResource(R.drawable.check_box_checked);
					bbsSection.is_fav = true ;
				}
			}
		};
		return oClistener ;
	}
	
	/***
	 * 抽取OnClickListener
	 * @param bbsSec
	 * @return
	 */
	private View.OnClickListener initOCListener(final BbsSection bbsSec){
		View.OnClickListener oClistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it ;
				// A level-one section passes its own id as parent_id. A sub-section passes its
				// parent's id plus is_tech.
				if(bbsSec.parent_id==SEC_LEVEL_ONE){
					it = new Intent(mContext, SecLOneTopicListActivity.class);
					it.putExtra("seclevel", 1);
					it.putExtra("parent_id", bbsSec.id);
				}else{
					it = new Intent(mContext, SecLTwoTopicListActivity.class) ;
					it.putExtra("seclevel", 2);
					it.putExtra("secisTech", bbsSec.is_tech);
					it.putExtra("parent_id", bbsSec.parent_id);
				}
				
				it.putExtra("name", bbsSec.name);
				it.putExtra("urlname", bbsSec.urlname);
				mContext.startActivity(it);
			}
		};
		return oClistener ;
	}

	/**
	 * 添加、取消兴趣版块
	 * @param urlname 
	 */
	protected void addInterestedForum(boolean isChecked , String urlname) {
		// Builds, for example, MS_HOST +
		// "/api/v2/bbs/favorite?SessionId=<session>&username=<user>&forum_id=<urlname>";
		// unfavorite differs only in the path word.
		StringBuffer url = new StringBuffer(Constants.MS_HOST+"/api/v2/bbs/") ;
		if(isChecked){
			url = url.append("favorite?SessionId="+CSDNApp.getSessionId());
		}else{
			url = url.append("unfavorite?SessionId="+CSDNApp.getSessionId());
		}
		url.append("&username="+CSDNApp.getUserName() +"&forum_id="+urlname );
		Log.i("BbsScetionAdapter", "forum_id=" + urlname);
		Response.Listener<String> srListener = initSRListener();
		StringRequest stringRequest = new StringRequest(url.toString(), srListener, null);
		// The request runs asynchronously. Volley delivers the response on the main thread, which
		// lets the listener show a Toast directly.
		mQueue.add(stringRequest);
	}

	private Response.Listener<String> initSRListener(){
		Response.Listener<String> srListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("BbsScetionAdapterresponse",response) ;
				try {
					JSONObject jo = new JSONObject(response) ;
					// getInt throws JSONException when "code" is missing or not numeric. That case
					// falls into the catch below and is only logged.
					if(OK_CODE == jo.getInt("code")){
						Log.i("BbsScetionAdapter", "code = 2000 设置成功");
						Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
					}else{
						Log.i("BbsScetionAdapter", "code = 2000 设置失败");
					}
				} catch (JSONException e) {
					Log.i("BbsScetionAdapter", "网络异常，请稍后重试" + e.toString());
				}
			}
		};
		return srListener ;
	}

}
