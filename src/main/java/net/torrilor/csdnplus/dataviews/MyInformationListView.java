/*
 * Shows the user's private-message conversations in a pull-to-refresh list and lets them select
 * and delete conversations. init picks the day or night item layout, builds the shared adapter
 * over informationList and wires the pull and click listeners; setRefreshing then starts the first
 * load. refresh fetches pages of 10 from letter_list, and while firstComeInFlag is set, a
 * completed load chains one pull-up load. In edit mode, items are marked through their isSelect
 * flags. deleteInfo sends the selected usernames to letter_del, and on success refreshLocalList
 * removes the saved selection by id. setFragment must be called before edit or delete, because
 * those paths use mAct.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.ChatActivity;
import net.torrilor.csdnplus.adapter.InformationAdapter;
import net.torrilor.csdnplus.bean.InformationList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.fragment.MyChatFragment;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @自定义组件:我的私信List
 */

public class MyInformationListView extends PullToRefreshListView{
	
	/**Tag标记*/
	protected static final String TAG = "MyInformationListView";
	/**可编辑区操作Adapter*/
	public static InformationAdapter informationAdapter;
	/**首次进入标识:为true时刷新完成后继续加载下一页*/
	public static boolean firstComeInFlag = true;
	/**网络请求唯一入口*/
	private RequestQueue mQueue = null;
	/**所属Fragment*/
    private MyChatFragment mAct = null;
    
	/** 数据列表 */
	private List<InformationList.Data> informationList = new ArrayList<InformationList.Data>();
	/** 临时数据列表 */
	private List<InformationList.Data> tInfo = new ArrayList<InformationList.Data>();
	/** 数据列表第几页 */
	private int mPage = 1;
	/** 是否全部选中 */
	private boolean isAllSelect = false;
	/** 标识是否已经初始化*/
	private boolean isInit = false;

	public MyInformationListView(Context context, AttributeSet attrs,
			boolean is_reward) {
		super(context, attrs);
	}
	
	public MyInformationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * @说明:初始化
	 */
	public void initIfNot() {
		// isInit only becomes true once a load returns at least one entry, so until then every
		// call runs init again.
		if (!isInit) {
			init();
		}
	}
	
	/**
	 * @说明:返回列表的数据条数
	 */
	public int getDataCount(){
		// Counts entries after refresh has dropped those addressed to the current user.
		return informationList.size();
	}
	
	/**
	 * @说明:设置当前页面句柄
	 */	
	public void setFragment(MyChatFragment fragment) {
		mAct = fragment;
	}
	
	/**
	 * @说明:设置可编辑
	 */	
	public void setEdit(boolean isSelect) {
		// 全部反选
		if (!isSelect) {
			// Leaving edit mode clears every selection, so reopening it starts with nothing
			// selected.
			isAllSelect = false;
			for (InformationList.Data d : informationList) {
				d.isSelect = false;
			}
		}
		// informationAdapter is static and stays null until init has run.
		informationAdapter.setEdit(isSelect);
	}
	
	/**
	 * @说明:设置全部选中
	 */	
	public void selectAll() {
		// Toggles rather than sets: a second call deselects everything. The flag does not follow
		// single-item clicks, so after manual picks the next call may select all or clear all.
		isAllSelect = !isAllSelect;
		for (InformationList.Data d : informationList) {
			d.isSelect = isAllSelect;
		}
		informationAdapter.notifyDataSetChanged();
		deleteIsEnable();
	}

	/**
	 * @说明:删除可编辑列表选中状态下的条目
	 */	
	public void deleteInfo() {
		// mAct must already be set through setFragment.
		if (Utils.isConnect(mAct.getActivity())) {
			StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
			sbUrl.append("/api/notify/letter_del?SessionId=" + CSDNApp.getSessionId());
			sbUrl.append("&usernames=");
			// tInfo keeps the selection as it was when the request was sent; refreshLocalList
			// removes exactly those entries.
			tInfo.clear();
			for (InformationList.Data d : informationList) {
				if (d.isSelect) {
					tInfo.add(d);
					sbUrl.append(d.to_username + ",");
				}
			}
			// Drops the last character, which is the trailing comma: "…&usernames=a,b," becomes
			// "…&usernames=a,b". With nothing selected, the character dropped is the "=" of
			// "usernames=".
			String url = sbUrl.toString().substring(0,
					sbUrl.toString().length() - 1);
			// The session id is masked so it does not appear in the log.
			Log.i(TAG, url.replaceAll("SessionId=[^&]*", "SessionId=***"));

			StringRequest strReq = new StringRequest(url,
					delOkListener(), errListener());
			mQueue.add(strReq);
		} else {
			Utils.showTextToast(mAct.getResources().getString(R.string.network_error));
		}
	}

	/**
	 * @说明:请求成功回调接口
	 */	
	private Response.Listener<String> delOkListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i(TAG, response);
				try {
					JSONObject jsObj = new JSONObject(response);
					// Both the outer code 2000 and the inner data.status.code 200 must match
					// before the list is changed locally.
					if (2000 == jsObj.getInt("code")) {
						if (200 == jsObj.getJSONObject("data")
								.getJSONObject("status")
								.getInt("code")) {
							Utils.showTextToast("删除成功");
							refreshLocalList();
						} else {
							Utils.showTextToast("删除失败");
						}
					} else {
						Utils.showTextToast(jsObj.getString("message"));
					}
				} catch (JSONException e) {
					Utils.showTextToast("删除异常");
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * @说明:刷新列表数据并去除被删除项
	 */	
	protected void refreshLocalList() {
		// Removes through the iterator while walking the list, matching by id, so the order of
		// tInfo does not matter.
		Iterator<InformationList.Data> ite = informationList.iterator();
		while (ite.hasNext()) {
			InformationList.Data d = ite.next();
			for (InformationList.Data t : tInfo) {
				if (d.id.equals(t.id)) {
					ite.remove();
					break;
				}
			}
		}
		// 提前退出可编辑
		if (informationList.size() == 0) {
			// Clicking the fragment's edit button leaves edit mode once no conversations are left.
			mAct.btnEdit.performClick();
		}
		informationAdapter.notifyDataSetChanged();
	}

	/**
	 * @说明:请求异常回调接口
	 */	
	private Response.ErrorListener errListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.showTextToast("服务器繁忙,请稍后重试");
			}
		};
	}

	/**
	 * @说明:初始化请求队列
	 */	
	private void init() {
		// Uses the application-wide request queue.
		mQueue = CSDNApp.mQueue;
		if (CSDNApp.isDayFlag) {
			informationAdapter = new InformationAdapter((Activity) getContext(),
					R.layout.my_information_item, informationList);
		} else {
			informationAdapter = new InformationAdapter((Activity) getContext(),
					R.layout.my_information_item_night, informationList);
		}
		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
		setMode(Mode.BOTH);

		setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Setting the flag makes the page-1 load chain one more page once it completes.
				firstComeInFlag = true;
				refresh(true);
				ListViewUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh(false);
				ListViewUtils.stopRefresh(refreshView);
			}
		});

		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Each click replaces the static ChatActivity listener, so returning from a chat
				// reloads from page 1.
				ChatActivity.mChatListener = new ChatActivity.ChatListener() {
					@Override
					public boolean chatListener(String tag) {
						refresh(true);
						return false;
					}
				};
				
				if (informationAdapter.getIsEdit()) {
					// Position 0 is taken by the pull-to-refresh header, so list position n maps
					// to index n-1.
					informationList.get(position - 1).isSelect = !informationList
							.get(position - 1).isSelect;
					informationAdapter.notifyDataSetChanged();
					deleteIsEnable();
				} else {
				try {
					Bundle bundle = new Bundle();	
					String to_username = informationList.get(position-1).to_username;
					String to_nickname = informationList.get(position-1).to_nickname;
					// The avatar URL is derived from the partner's username.
					String imageUrl = Utils.getUserPhotoUrl(to_username);			
					bundle.putString("to_username", to_username);
					bundle.putString("to_nickname", to_nickname);
					bundle.putString("username", informationList.get(position - 1).username);
					bundle.putString("imageUrl", imageUrl);
					
					Intent intent = new Intent(getContext(), ChatActivity.class);
					intent.putExtras(bundle);
					getContext().startActivity(intent);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		setAdapter(informationAdapter);
		// Shows the header and starts the first load through the pull-down listener.
		setRefreshing();
	}

	/**
	 * @说明:根据数据设置删除按钮状态
	 */	
	protected void deleteIsEnable() {
		// The delete button is enabled if at least one entry is selected.
		boolean enAble = false;
		for (InformationList.Data d : informationList) {
			if (d.isSelect) {
				enAble = true;
				break;
			}
		}
		mAct.changStatus(enAble);
	}

	/**
	 * @说明:“暂无数据”文本内容
	 */
	private void setEmptyView() {
		RelativeLayout rlemptylayout_all = new RelativeLayout(getContext());
		
	    if (CSDNApp.isDayFlag) {
			  // The inflated layout replaces the placeholder created above.
			  rlemptylayout_all = (RelativeLayout) View
					.inflate(getContext(), R.layout.empty_all_listview, null);
		    } else {
		      rlemptylayout_all = (RelativeLayout) View
					.inflate(getContext(), R.layout.empty_all_listview_night, null);
		    }
			
			TextView emptymsg = (TextView) rlemptylayout_all.findViewById(R.id.emptymsg);
			emptymsg.setText(getContext().getResources().getString(R.string.information_empty));
			// Runs after every successful response, so the empty-state view tracks the current
			// list.
			setEmptyView(rlemptylayout_all);
	}
		
	/**
	 * @说明:请求列表数据
	 * @param
	 *       clear 是否从第一页重新加载
	 */
    public void refresh(boolean clear) {
    	if (Utils.isConnect(CSDNApp.getInstance())) {
    		
    	    if (clear) {
	    	  // A pull-down resets to page 1; a pull-up turns chaining off so it does not repeat
	    	  // itself.
	    	  mPage = 1;
    	    } else {
    		  firstComeInFlag = false;
    	    }
    		
			StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
			
			sbUrl.append("/api/notify/letter_list?SessionId=" + CSDNApp.getSessionId());
			// The page size is fixed at 10; mPage only moves forward after a full page.
			sbUrl.append("&pagesize=10&page=" + mPage);
			Log.i(TAG, sbUrl.toString().replaceAll("SessionId=[^&]*", "SessionId=***")); 
			
		    StringRequest stringRequest = new StringRequest(sbUrl.toString(),
			    new Response.Listener<String>() {		
			    @Override
			    public void onResponse(String body) {
			        try {
			            ResponseResult<InformationList> result = new Gson().fromJson(body, new TypeToken<ResponseResult<InformationList>>(){}.getType());
			            
			            if (result.code == 2000) {
			                InformationList list = result.getData();
				            if (list != null) {
				            InformationList.Data[] informationdata = list.data;
							        // The list is cleared only when the response arrives, so old
							        // rows stay visible while the request runs.
							        if (clear) {
								      informationList.clear();
								      informationAdapter.notifyDataSetChanged();
							        }
						        if ((informationdata != null) && (informationdata.length > 0)) {
							        for (int i = 0; i < informationdata.length; i++) {
								        // Skips conversations whose partner is the current user,
								        // and uses Data equality to avoid adding an entry twice.
								        if (!ListViewUtils.isMyself(informationdata[i].to_username)) {
								   		    if (!informationList.contains(informationdata[i])) {
									   		    informationList.add(informationdata[i]);
								   		    }								   
								        }
							        }
							        isInit = true;
							        informationAdapter.notifyDataSetChanged();
							        // 10 entries advance mPage from 1 to 2; 7 entries leave it at
							        // 1, so the next pull-up asks for the same page again and the
							        // contains check filters the repeats.
							        if (informationdata.length == 10) {
								      mPage++;
							        }
						        }
                            }
			            }
			            
				        // This runs even when the code is not 2000 or the data is null.
				        setEmptyView();
				        onRefreshComplete();
				        // Only true after a pull-down, and refresh(false) clears it, so exactly
				        // one extra page is loaded.
				        if (firstComeInFlag) {
				        	refresh(false);
				        }
		            } catch (Exception ex) {
		            	ex.printStackTrace();
		            }
		            
			        // Sits outside the try, so the dialog closes even if parsing throws.
			        Utils.dismissDialog();
		          } 
			}, new Response.ErrorListener() {
			    @Override
			    public void onErrorResponse(VolleyError error) {
			        // On failure, mPage and the list stay unchanged.
			        onRefreshComplete();
			        Utils.dismissDialog();
			    }
			});
		    
		    mQueue.add(stringRequest);
    	    } else {
    	       Utils.showTextToast(getResources().getString(R.string.network_error));
    	       Utils.dismissDialog();
    	    }
    }
}
