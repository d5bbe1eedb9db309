/*
 * Loads SimpleUser records from the server's myRelation endpoint, ten per page, into a list that
 * can be pulled both ways. The constructor stores the username and runs init, which binds the
 * adapter to the static myfanslist. init makes a pull-down reload page 1 and a pull-up fetch the
 * next page, then starts the first load behind a loading dialog. refresh sends one request at a
 * time through the shared Volley queue. Its response or error callback changes myfanslist and
 * page, ends the pull animation, dismisses the dialog and clears isLoadingFlag. A request is sent
 * only while MyRelationshipActivity.username is non-empty, and the empty-view message depends on
 * whether that name is the logged-in user's.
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

public class MyFansContactListView extends PullToRefreshListView{
	private Context mContext;
	/**
	 * Filled from CSDNApp.mQueue in init; every request from this view goes to that shared queue.
	 */
	private RequestQueue mQueue = null;
	private ViewAdapter mViewAdapter;
	/**
	 * This list is static, so every instance shares it and it outlives the view. It is
	 * emptied when a successful page-1 response arrives.
	 */
	public static List<SimpleUser> myfanslist = new ArrayList<SimpleUser>();
	/**
	 * Last page requested: 0 before the first load and 1 after any pull-down; a pull-up adds one
	 * and a failed pull-up takes it back.
	 */
	private int page = 0;
	/**
	 * Sent as the username query parameter; MyRelationshipActivity.username only decides whether a
	 * request goes out and which empty message shows.
	 */
	private String username;
	private boolean isLoadingFlag = false;
	
	/**
	 * Runs init at once, so building the view starts a network load and shows a dialog; the
	 * context must be an Activity for the dialog cast.
	 */
	public MyFansContactListView(Context context, String username) {
		super(context);
		this.username = username;
		this.mContext = context;
		this.init();
	}
	
	private void init(){
		mQueue = CSDNApp.mQueue;
		// The adapter wraps the static list, so rows loaded by one instance show in any other
		// instance built on it.
		mViewAdapter = new ViewAdapter(getContext(),myfanslist);
		getRefreshableView().setDivider(null);
		this.setMode(Mode.BOTH);
		this.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads from page 1; pull-up asks for the page after the current one.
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
					SimpleUser my_user = (SimpleUser)myfanslist.get(position - 1);
					Intent intent = new Intent(getContext(), OtherHisActivity.class);
					// The profile screen receives username, nickname and avatar URL as extras.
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
		// The first load is a page-1 reload, so it also empties whatever the static list held from
		// earlier.
		this.refresh(true);
	}
	
	/**
	 * Called after each parsed response and builds a new empty view each time. If
	 * MyRelationshipActivity.username is null, the layout's own text is kept. Otherwise the text
	 * is the own-account message or the other-user message.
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
				emptymsg.setText(getContext().getResources().getString(R.string.fans_empty));
			}else{
				emptymsg.setText(getContext().getResources().getString(R.string.fans_empty_ta));
			}
		}
		this.setEmptyView(rlemptylayout_all);
	}
	
	/**
	 * isLoadingFlag stops a second request while one is pending. It is cleared when a response
	 * or an error arrives, or when there is no network.
	 */
	private void refresh(boolean clear){
		if (Utils.isConnect(getContext())) {
			if(!isLoadingFlag){
				isLoadingFlag = true;
				if(clear){
					// Trace: with page at 2, a pull-up sends page 3; if that fails, page returns
					// to 2 and the next pull-up asks for 3 again.
					page = 1;
				}else{
					page++;
				}
				// With no target username nothing is sent, and the flag is cleared so a later call
				// can proceed.
				if(MyRelationshipActivity.username!=null&&!MyRelationshipActivity.username.equals("")){
					// Each page holds ten rows; the session id comes from CSDNApp.
					String url= Constants.MS_HOST + "/api/user/myRelation?"
							+ "SessionId="
							+ CSDNApp.getSessionId() + "&"
							+ "username=" + username + "&" 
							+ "page=" + page + "&"
							+ "pagesize=10";
					StringRequest stringRequest = new StringRequest(url,new Response.Listener<String>(){
						@Override
						public void onResponse(String body) {
							try {
								// A malformed body makes Gson throw; the catch below prints it and
								// leaves the rows unchanged.
								ResponseResult<List<SimpleUser>> ret = new Gson().fromJson(body, new TypeToken<ResponseResult<List<SimpleUser>>>() {}.getType());
								// Code 2000 changes the rows; a pull-down then replaces them even
								// with an empty list. A failed page keeps the current list.
								if (ret.code == 2000) {
									List<SimpleUser> userslist = ret.getData();
									if(clear){
										myfanslist.clear();
									}
									if (userslist!=null&&userslist.size()>0) {
										myfanslist.addAll(userslist);
									}
									mViewAdapter.notifyDataSetChanged();
								}else if(!clear){
									page--;
								}
								// Rebuilt whether or not the code was 2000.
								setEmptyView();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// These steps run after any parse outcome, so a bad body still ends
							// the pull animation and frees the next load.
							onRefreshComplete();
							Utils.dismissDialog();
							isLoadingFlag = false;
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Only a pull-up moved page forward, so only a pull-up steps it back;
							// a failed pull-down leaves page at 1.
							if(!clear){
								page--;
							}
							onRefreshComplete();
							Utils.dismissDialog();
							isLoadingFlag = false;
						}
					});
					// Sent asynchronously; Volley delivers the callbacks on the main thread, where
					// the list and adapter are changed.
					mQueue.add(stringRequest);
				}else{
					isLoadingFlag = false;
				}
			}else{
				// A call made while a request is pending sends nothing and leaves the flag set.
				return;
			}
		} else {
			// Without a connection nothing is sent, page is unchanged, and a network-error toast
			// shows.
			Utils.showTextToast(getResources().getString(R.string.network_error));
			Utils.dismissDialog();
			isLoadingFlag = false;
		}
	}
	
	/**
	 * Reads the list it was given, here the static myfanslist, at each call, so
	 * notifyDataSetChanged after a change is enough to redraw.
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
            // A row's id is just its position.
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
            // A new row inflates the day or night layout for the current flag and caches its child
            // views in a Holder tag. Recycled rows reuse both, so a flag change only affects newly
            // inflated rows.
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
            
            holder.tv_name.setText(simpleUser.getNickname());
            holder.tv_descrip.setText(simpleUser.getDescription());
			// The avatar goes through the shared imageLoader with the app-wide options and
			// listener, and only when the layout has the image view.
			if (holder.iv_head != null ) {
				if (simpleUser!=null) {
					CSDNApp.imageLoader.displayImage(simpleUser.getAvatar(), holder.iv_head, CSDNApp.options, CSDNApp.animateFirstListener);
				}
			}
            return convertView;
        }
        
        /**
         * Child views of one row, looked up once and kept as that row view's tag.
         */
        private class Holder{
    		private TextView tv_name;//行标题
    		private TextView tv_descrip;//行简介
    		private CircleImageView iv_head;
    		private TextView line;
    		private RelativeLayout rrLayout;
    	}    
    }
}
