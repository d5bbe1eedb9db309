/*
 * Loads SimpleUser records from the server's myFocus endpoint, ten per page, and shows them in a
 * list that can be pulled both ways. The constructor keeps the username and runs init, which binds
 * the adapter to the static myfollowlist, maps pull-down to a page-1 reload and pull-up to the
 * next page, and starts the first load behind a loading dialog. refresh lets one request run at a
 * time on the shared Volley queue. The callbacks update myfollowlist and page, stop the pull
 * animation, dismiss the dialog and clear isLoadingFlag. Nothing is sent while
 * MyRelationshipActivity.username is null or empty.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MyRelationshipActivity;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleUser;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;
import net.torrilor.roundview.CircleImageView;

public class MyFollowContactListView extends PullToRefreshListView{
	private Context mContext;
	/**
	 * Set from CSDNApp.mQueue in init; all requests from this view share that queue.
	 */
	private RequestQueue mQueue = null;
	private ViewAdapter mViewAdapter;
	/**
	 * This list is static, so all instances share it and it outlives the view. It is only emptied
	 * when a page-1 response succeeds.
	 */
	public static List<SimpleUser> myfollowlist = new ArrayList<SimpleUser>();
	/**
	 * Page last asked for: 0 before any load, reset to 1 by a pull-down, raised by a pull-up and
	 * lowered again if that pull-up fails.
	 */
	private int page = 0;
	/**
	 * Goes into the request URL; the gate and the empty message use
	 * MyRelationshipActivity.username instead.
	 */
	private String username;
	/**
	 * True from the moment a request is built until its response or error callback runs; it is
	 * also cleared when no request is sent.
	 */
	private boolean isLoadingFlag = false;
	
	/**
	 * Calls init immediately, so creating the view shows a loading dialog and sends the first
	 * request; an Activity context is needed for the dialog cast.
	 */
	public MyFollowContactListView(Context context, String username) {
		super(context);
		this.username = username;
		this.mContext = context;
		this.init();
	}
	
	private void init(){
		mQueue = CSDNApp.mQueue;
		// The adapter holds the static list, so every instance of this view shows the same rows.
		mViewAdapter = new ViewAdapter(getContext(),myfollowlist);
		getRefreshableView().setDivider(null);
		this.setMode(Mode.BOTH);
		this.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 1; pull-up requests the following page.
				refresh(true);
				ListViewUtils.stopRefresh(refreshView);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh(false);
				ListViewUtils.stopRefresh(refreshView);
			}
		});
		
		this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					MobclickAgent.onEvent(getContext(),"profile_b_from_relation");
					// 跳转到别人的页面
					SimpleUser my_user = (SimpleUser)myfollowlist.get(position - 1);
					Intent intent = new Intent(getContext(), OtherHisActivity.class);
					// Username, nickname and avatar URL are passed to the profile screen as
					// extras.
					intent.putExtra("username", my_user.getUsername());
					intent.putExtra("nickname", my_user.getNickname());
					intent.putExtra("imageUrl", my_user.getAvatar());
					getContext().startActivity(intent);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		this.setAdapter(mViewAdapter);
		String msg = getContext().getResources().getString(R.string.loaddata);
	    Utils.showDialog((Activity) getContext(), msg);
		// The first load is a page-1 reload, which clears rows the static list kept from an
		// earlier view.
		this.refresh(true);
	}
	
	/**
	 * Runs after each response that reaches it, creating a new empty view each time. The
	 * own-account or other-user message is chosen only when MyRelationshipActivity.username is
	 * non-null; otherwise the layout's text stays.
	 */
	private void setEmptyView() {
		RelativeLayout rlemptylayout_all ;
		if (CSDNApp.isDayFlag) {
			rlemptylayout_all = (RelativeLayout) View.inflate(getContext(), R.layout.empty_all_listview, null);
		} else {
			rlemptylayout_all = (RelativeLayout) View.inflate(getContext(), R.layout.empty_all_listview_night, null);
		}
		TextView emptymsg = (TextView) rlemptylayout_all.findViewById(R.id.emptymsg);
		if(MyRelationshipActivity.username!=null){
			if(MyRelationshipActivity.username.equals(CSDNApp.getUserName())){
				emptymsg.setText(getContext().getResources().getString(R.string.follow_empty));
			}else{
				emptymsg.setText(getContext().getResources().getString(R.string.follow_empty_ta));
			}
		}
		this.setEmptyView(rlemptylayout_all);
	}
	
	private void refresh(boolean clear){
		if (Utils.isConnect(getContext())) {
			if(!isLoadingFlag){
				isLoadingFlag = true;
				if(clear){
					page = 1;
				}else{
					// The page counter advances when the request is sent and steps back when
					// that page fails.
					page++;
				}
				// With no target username no request goes out and the flag is cleared right away.
				if(MyRelationshipActivity.username!=null&&!MyRelationshipActivity.username.equals("")){
					// Ten rows per page; SessionId comes from CSDNApp.
					String url= Constants.MS_HOST + "/api/user/myFocus?"
							+ "SessionId="
							+ CSDNApp.getSessionId() + "&"
							+ "username=" + username + "&" 
							+ "page=" + page + "&"
							+ "pagesize=10";
					StringRequest stringRequest = new StringRequest(url,new Response.Listener<String>(){
						@Override
						public void onResponse(String body) {
							// Becomes true only after the code 2000 check passes, so a parse
							// exception or any other code leaves it false.
							boolean ok = false;
							try {
								ResponseResult<List<SimpleUser>> ret = new Gson().fromJson(body, new TypeToken<ResponseResult<List<SimpleUser>>>() {}.getType());
								// Rows change only for code 2000. Page 1 replaces the rows even
								// when it is null or empty.
								if (ret.code == 2000) {
									ok = true;
									List<SimpleUser> userslist = ret.getData();
									if(clear){
										myfollowlist.clear();
									}
									if (userslist!=null&&userslist.size()>0) {
										myfollowlist.addAll(userslist);
									}
									mViewAdapter.notifyDataSetChanged();
								}
								setEmptyView();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Trace: page was 2, pull-up sent 3, and the server returned a code
							// other than 2000; page goes back to 2, so the next pull-up asks for 3
							// again. A pull-down keeps page at 1.
							if(!ok&&!clear){
								page--;
							}
							// Runs whatever the parse produced, so the pull animation stops and
							// the next load is allowed.
							onRefreshComplete();
							Utils.dismissDialog();
							isLoadingFlag = false;
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Only a pull-up advanced page, so only a pull-up rolls it back.
							if(!clear){
								page--;
							}
							onRefreshComplete();
							Utils.dismissDialog();
							isLoadingFlag = false;
						}
					});
					// Queued asynchronously; Volley runs the callbacks on the main thread, where
					// the list and adapter change.
					mQueue.add(stringRequest);
				}else{
					isLoadingFlag = false;
				}
			}else{
				// A call made during a pending request sends nothing; the flag stays set until
				// that request ends.
			}
		} else {
			// With no connection nothing is sent, page stays as it was, and a network-error toast
			// appears.
			Utils.showTextToast(getResources().getString(R.string.network_error));
			Utils.dismissDialog();
			isLoadingFlag = false;
		}
	}
	
	/**
	 * Reads the given list, here myfollowlist, on every call, so notifyDataSetChanged after a
	 * change is enough to refresh rows.
	 */
	class ViewAdapter extends BaseAdapter {
        private List<SimpleUser> coll;
        private LayoutInflater mInflater;

        public ViewAdapter(Context context,List<SimpleUser> coll) {
            this.coll = coll;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return coll.size();
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public SimpleUser getItem(int position) {
            return coll.get(position);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	SimpleUser simpleUser = getItem(position);
        	Holder holder;
            // Only new rows pick the day or night layout and cache their views in a Holder tag;
            // recycled rows keep both, so a flag change reaches only newly inflated rows.
            if (convertView == null) {
            	holder = new Holder();
            	if (CSDNApp.isDayFlag) {
                	convertView = mInflater.inflate(R.layout.my_relationship_item, null);
    			} else {
    				convertView = mInflater.inflate(R.layout.my_relationship_item_night, null);
    			}
            	holder.iv_head = (CircleImageView)convertView.findViewById(R.id.iv_headNetwork);
            	holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            	holder.tv_descrip = (TextView)convertView.findViewById(R.id.tv_descrip);
            	holder.rrLayout = (RelativeLayout) convertView.findViewById(R.id.rrLayout);
            	holder.line = (TextView) convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            }
            else{
            	holder=(Holder)convertView.getTag();
            }
            
            holder.setItemText(simpleUser);
            return convertView;
        }
        
        private class Holder{
    		private TextView tv_name;//标题
    		private TextView tv_descrip;//简介
    		private CircleImageView iv_head;
    		private TextView line;
    		private RelativeLayout rrLayout;
    		
    		/**
    		 * Fills the cached views from one user; the avatar is loaded through the shared
    		 * imageLoader with app-wide options, and only when the row layout has the image view.
    		 */
    		private void setItemText(SimpleUser simpleUser){
    			tv_name.setText(simpleUser.getNickname());
                tv_descrip.setText(simpleUser.getDescription());
				if (iv_head != null ) {
					if (simpleUser!=null) {
						CSDNApp.imageLoader.displayImage(simpleUser.getAvatar(), iv_head, CSDNApp.options, CSDNApp.animateFirstListener);
					}
				}
    		}
    	}    
    }
}
