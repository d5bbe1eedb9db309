/*
 * Shows the user's notifications in a pull-to-refresh list and opens the matching screen when one
 * is tapped. Called with no arguments, initIfNot loads pages of 10 from message_list. Called with
 * a list and isSecond true, it shows that list with pulling and loading turned off. A tap marks
 * the item read, both locally and through set_message_read with its containIds. An item with more
 * than one id opens MyNotificationActivity; a single item opens a screen chosen by its type, using
 * the digits of the last path segment of sourceLink as the id. setAllNotifyMarkRead marks
 * everything read and sends one request if anything was unread.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AskContentActivity;
import net.torrilor.csdnplus.activity.BlogContentActivity;
import net.torrilor.csdnplus.activity.GeekContentActivity;
import net.torrilor.csdnplus.activity.MyNotificationActivity;
import net.torrilor.csdnplus.activity.TopicDetailActivity;
import net.torrilor.csdnplus.adapter.MyNotificationAdapter;
import net.torrilor.csdnplus.bean.MyNotificationModel;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

/**
 * @自定义组件:我的消息
 * @说明:处理网络请求和数据填充
 */
public class MyNotificationListView extends PullToRefreshListView{
	
	/**Tag标记*/
	private static final String TAG = MyNotificationListView.class.getSimpleName();
	/**Adapter操作*/
	public MyNotificationAdapter my_NotifyAdapter;
	/**网络请求唯一入口*/
	private RequestQueue mQueue = null;
	/**数据列表*/
	public List<MyNotificationModel> my_notifyList = new ArrayList<MyNotificationModel>();
    /** 数据列表第几页,从0开始 */
	private int page = 0;
	/** 页面跳转标识:不进行服务器访问*/
	private boolean isSecond = false;
	/** 标识是否已经初始化*/
	private boolean isInit = false;

	public MyNotificationListView(Context context, AttributeSet attrs, boolean is_reward) {
		super(context, attrs);
	}
	
	public MyNotificationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @说明:初始化
	 */
	public void initIfNot() {
		// Guarantees that init runs at most once for this view.
		if (!isInit) {
			init();
			isInit = true;
		}

	}
	
	/**
	 * @说明:初始化
	 * @param 
	 *       notifylist 数据列表
	 *       isSecond  页面跳转标识
	 */
	public void initIfNot(List<MyNotificationModel> notifylist,  boolean isSecond) {
		// Assigned before init so that the adapter and click handler use this list; after the
		// first init, only the field changes, because init does not run again.
		my_notifyList = notifylist;
		this.isSecond = isSecond;
		initIfNot();
	}

	/**
	 * @说明:从给定的字符串中抽取其中的数字
	 * @param 
	 *       str 给定的字符串
	 */
	public static String matchNumberInString(String str) {		
		// Keeps only the digits, joined together: "ab12c3" becomes "123".
		String id = str.replaceAll("[^0-9]", "");
		return id;		
	}
	
	/**
	 * @说明:根据服务器返回的类型进行具体的跳转操作
	 * @param notifyModel 具体的跳转数据
	 */
	void startActivityWithType(MyNotificationModel notifyModel) {		
		String sourceLink = notifyModel.sourceLink;		
		// A null or empty link opens nothing.
		if (sourceLink == null || sourceLink.equals("")) {
			return;
		}
		// Takes the text after the last "/": "x/y/item42" gives "item42", which becomes "42" on
		// the next line.
		String  lastPathId = sourceLink.substring(sourceLink.lastIndexOf("/") + 1, sourceLink.length());	
		lastPathId = matchNumberInString(lastPathId);
		Log.d(TAG,"lastPathId "  + lastPathId);
		
		if (lastPathId == null || lastPathId.equals("")) {
			return;			
		}
		
		// 极客圈跳转
		if (notifyModel.type == 20003 || notifyModel.type == 20004 || notifyModel.type == 20017) {
			Bundle bundle = new Bundle();
	        bundle.putString("id",lastPathId);
	        bundle.putBoolean("form", true);
	        Intent intent = new Intent(getContext(),GeekContentActivity.class);
	        intent.putExtras(bundle); 
	        getContext().startActivity(intent); 
			
		} else if (notifyModel.type == 300 || notifyModel.type == 308) {
			
			Intent it = new Intent(getContext(),TopicDetailActivity.class);				
			// Integer.valueOf needs the digits to fit in an int. A longer run of digits throws
			// NumberFormatException here, and the click handler then opens nothing.
			it.putExtra("topicid",Integer.valueOf(lastPathId));			
			it.putExtra("urlname", sourceLink);
			getContext().startActivity(it);
			
		} else if (notifyModel.type == 101) {
			
			Intent it = new Intent(getContext(),BlogContentActivity.class);				
			// Integer.valueOf can throw here too, and the click handler catches that as well.
			it.putExtra("id",Integer.valueOf(lastPathId));		
			it.putExtra("username", CSDNApp.getUserName());
			getContext().startActivity(it);		
			
		} else if (notifyModel.type == 726 || notifyModel.type == 724 || notifyModel.type == 725) {				
			Intent intent = new Intent(getContext(), AskContentActivity.class);	
			intent.putExtra("id",Integer.valueOf(lastPathId));	
			intent.putExtra("url", sourceLink);			
			getContext().startActivity(intent);				
		}
	}
	
	/**
	 * @说明:把给定的数组转成以逗号分隔的字符串
	 * @param 
	 *       a 被转化的数组
	 */
	public static String arrayToString(int[] a) {
        
		String s;
		
		// Null and empty arrays both give an empty string; {3, 7, 9} gives "3,7,9".
		if (a == null) {
			s = "";
		} else {
	        int iMax = a.length - 1;
	        
	        if (iMax == -1) {
	            s = "";
	        } else {
	        	 StringBuilder b = new StringBuilder();
		         for (int i = 0; ; i++) {
		             b.append(a[i]);	             
		             // The loop ends through this return at the last index, so no trailing comma
		             // is written.
		             if (i == iMax)
		            	 return b.toString();
		             b.append(",");	             
		         }
		     }
		}
		return s;
	}
	
	/**
	 * @说明:网络请求MarkRead的链接,指定某一条消息已读
	 * @param 
	 *       notifyModel 当前的消息
	 */
	private void setMarkRead(MyNotificationModel notifyModel){
		
		// An item already read sends no request.
		if (notifyModel.isReaded == 1) {
			return;
		}
		
		// 前端设置为已读
		notifyModel.isReaded = 1;
		my_NotifyAdapter.notifyDataSetChanged();
		
		if (Utils.isConnect(CSDNApp.getInstance())) {
			
			String SessionId = CSDNApp.getSessionId();
			
			String url = Constants.MS_HOST + "/api/notify/set_message_read?"
				+  "SessionId=" + SessionId
				+ "&ids=" + arrayToString(notifyModel.containIds);

		    StringRequest stringRequest = new StringRequest(url,
			   new Response.Listener<String>() {
				@Override
				public void onResponse(String body) {
					Log.d(TAG,"setMarkRead response "  + body);
					return ;
				}
			}, null);
		    mQueue.add(stringRequest);
		}		
	}
	
	/**
	 * @说明:网络请求MarkRead的链接,设置所有消息已读
	 */
	public void setAllNotifyMarkRead() {
		boolean isAllReaded = true; 
		
		for (int i = 0; i < my_notifyList.size(); i++){
			// Every item is set to 1; the flag just records whether any of them was 0.
			if (my_notifyList.get(i).isReaded == 0) {
				isAllReaded = false;
			}
			my_notifyList.get(i).isReaded = 1;
		}
	
		// Skips the request when everything was already read.
		if (!isAllReaded) {
		
		   my_NotifyAdapter.notifyDataSetChanged();
	       String SessionId = CSDNApp.getSessionId();
		   String url = Constants.MS_HOST + "/api/notify/set_all_message_read?"
			  + "SessionId=" + SessionId;		

	       StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
			  @Override
			  public void onResponse(String response) {
				  Log.d("csdn","response " + response);
			  }
		   },null);
		   mQueue.add(stringRequest);
		}
	}
	
	/**
	 * @说明:初始化请求队列
	 */
	private void init() {
		// Creates a separate Volley queue for this view.
		mQueue = Volley.newRequestQueue(getContext());
		my_NotifyAdapter = new MyNotificationAdapter(getContext(), my_notifyList);
		
		setAdapter(my_NotifyAdapter);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
				
				// Position 0 is the pull-to-refresh header, so list position n maps to index n-1.
				MyNotificationModel notifyModel = my_notifyList.get(position - 1);				
			    setMarkRead(notifyModel);
			   
			    // More than one id means a grouped item, which opens its own list screen instead
			    // of jumping.
			    if (notifyModel.containIds.length > 1) {
				    Intent it = new Intent(getContext(),MyNotificationActivity.class);	
				    it.putExtra("notifyModel",notifyModel);	
				    getContext().startActivity(it);	
				    
			    } else {
				    // The analytics event is sent before the jump is tried, even when the jump
				    // fails.
				    MobclickAgent.onEvent(getContext(), "goto_from_notify");
				    try {
	                    startActivityWithType(notifyModel);
				    } catch (NumberFormatException e) {
				        Log.w(TAG, "id out of int range: " + notifyModel.sourceLink, e);
				    }
			    }
			}
		});
		
		// With isSecond set, the supplied list is shown as given: no pulling and no automatic
		// load.
		if (!isSecond) {
		    setMode(Mode.BOTH);
		    setOnRefreshListener(new OnRefreshListener2<ListView>() {			
			    @Override
			    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			      refresh(true);
			    }

			    @Override
			    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				  refresh(false);				
			    }
		    });
		    // Shows the header and starts the first load through the pull-down listener.
		    setRefreshing();
		} else {
			setMode(Mode.DISABLED); 	
		}
	}

	/**
	 * @说明:返回网络请求的链接  
	 */	
    private String getUrl() {
    	String SessionId = CSDNApp.getSessionId();
		String url = Constants.MS_HOST + "/api/notify/message_list?" + "SessionId=" + SessionId
				+ "&" + "pagesize=10&" + "page=" + page;
    	return url;
    }
    
    /**
	 * @说明:刷新操作,更新消息列表
	 * @param 
	 *       clear 是否需要清空原来的数据
	 */
    private void refresh(final boolean clear) {
    	if (Utils.isConnect(CSDNApp.getInstance())) {    	
    		
    		// page starts at 0 and becomes 1 on the first refresh. A pull-up advances it before
    		// the request and steps it back if the request fails.
    		if (clear) {
    	       // A pull-down always asks for page 1; a pull-up from page 2 asks for page 3.
    	       page = 1; 	  
    		} else {
    		   page++;
    		}
    	    
    		String url = getUrl();
    	    
    	    StringRequest stringRequest = new StringRequest(url, new  Response.Listener<String>() {		
    	
		      @Override
		      public void onResponse(String body) {
			     try {
			    	 ResponseResult<List<MyNotificationModel>> result = new Gson().fromJson(body, new TypeToken<ResponseResult<List<MyNotificationModel>>>(){}.getType());
			    
						if (result.code == 2000) {		
							// Checks the page rather than clear, so a pull-up from the initial
							// page 0 also clears the list.
							if(page == 1) {
								my_notifyList.clear();
							}               
			                
			               if( result.getData() != null ) {
				               // Pages are appended without filtering duplicates, and an empty
				               // page does not move page back.
				               my_notifyList.addAll(result.getData());
			               }
			            }
		        } catch (Exception ex) {
		            ex.printStackTrace();
		        } finally {
			        // The header resets and the adapter refreshes whatever the outcome, including
			        // a code other than 2000 or a parse error.
			        onRefreshComplete();
                    my_NotifyAdapter.notifyDataSetChanged();
		        }
	         }   
		   }, new Response.ErrorListener() {
		      @Override
		      public void onErrorResponse(VolleyError error) {
		         // Only a pull-up moved page forward, so only a pull-up is undone here: a failed
		         // request for page 3 returns page to 2.
		         if (!clear) {
		            page--;
		         }
		         onRefreshComplete();
		      }
		   });
    	    
		   mQueue.add(stringRequest);
		   
    	  } else {
		    Utils.showTextToast(getResources().getString(R.string.network_error));
	    }
    }
}
