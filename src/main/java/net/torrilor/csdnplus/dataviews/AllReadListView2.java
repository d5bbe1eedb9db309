/*
 * Reuses the pull-to-refresh list for items from ReadRequestData.getCommsWithIdResponse, filtered
 * by comid and fetched page by page. It declares its own private fields with the same names as the
 * parent's, and its initIfNot, init and refresh use these copies and mReadAdapter2, not the
 * parent's news list and banner. setComid must be called before initIfNot, since init sends comid
 * with the first request. Pull-down reloads page 1, pull-up requests the next page, and a click
 * opens GeekContentActivity for the item.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.GeekContentActivity;
import net.torrilor.csdnplus.activity.WebActivity;
import net.torrilor.csdnplus.adapter.ReadAdapter2;
import net.torrilor.csdnplus.bean.CommsWithId;
import net.torrilor.csdnplus.http.ReadRequestData;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class AllReadListView2 extends AllReadListView {
	private Context mContext;
	private Resources re;
	
	private String TAG = "AllReadListView2";
	
	/**
	 * mReadAdapter2 holds this same list object, so it is only cleared and refilled in place.
	 */
	private List<CommsWithId> mReadList = new ArrayList<CommsWithId>();
	
	/**
	 * Number of the last requested page, starting at 1.
	 */
	private int page = 1;
	private boolean isLoadingFlag = false;
	private boolean isLoadingNewFlag = false;
	private boolean isLoadingHotFlag = false;
	private boolean isInit = false;
	
	private int comid;

	public AllReadListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		re = getResources();
	}
	
	public AllReadListView2(Context context, AttributeSet attrs, boolean isOtherNews){
		super(context, attrs);
		mContext = context;
		re = getResources();
	}
	
	/**
	 * Calls this class's own init rather than the parent's, so no banner is requested.
	 */
	public void initIfNot() {
		if (!isInit) {
			init();
			isInit = true;
		}
	}
	
	public void setComid(int comid) {
		this.comid = comid;
	}
	
	private void init() {
		mReadAdapter2 = new ReadAdapter2(getContext(),
				R.layout.list_item_read_new_again, mReadList, "read");

		setMode(Mode.BOTH);		
		setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {			
				refresh(true, 0);
				ListViewUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh(false, 0);
				ListViewUtils.stopRefresh(refreshView);
			}
		});
		
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				try {
					MobclickAgent.onEvent(getContext(), "geek_detail_from_tag");
                    // Picks the item by the row id reported for the click rather than by its
                    // position.
                    CommsWithId commsWithId = mReadList.get((int) id);
                    StartReadActivity(commsWithId);					
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setAdapter(mReadAdapter2);
		
		String msg = getContext().getResources().getString(R.string.loaddata);
		Utils.showDialog((Activity) getContext(), msg);		
		
		
		// The first load always asks for page 1 of the current comid.
		ReadRequestData.getCommsWithIdResponse(
                (Activity) mContext,
				comid,
				page,
				new HttpInterface.CommsWithIdCallback() {

					@Override
					public void commsWithIdCallback(
							CommsWithId[] commsWithId) {
						try {
							if (null != commsWithId && commsWithId.length > 0) {
								setPerView(commsWithId, 0);
							} else {
								Utils.showTextToast("加载失败");
								// When the first page fails, isInit is reset so that a later
								// initIfNot call runs init again, provided this callback runs
								// after initIfNot has set the flag.
								if (page == 1) {
									isInit = false;
								}
							}
						} catch (Exception ex) {
							if (page == 1) {
								isInit = false;
							}
							ex.printStackTrace();
						}
						Utils.dismissDialog();
					}

				});
		
	}
	
	private void setPerView(CommsWithId[] datas, int flag) {
		List<CommsWithId> list = new ArrayList<CommsWithId>();
		for (CommsWithId commsWithId : datas) {
			list.add(commsWithId);
		}
		if (null != datas) {
			switch (flag) {
			case 0:
				mReadList.clear();
				mReadList.addAll(list);
                mReadAdapter2.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	
	private void StartReadActivity(CommsWithId commsWithId) {
		if (null != commsWithId) {
			try {
				
				startGeekActivity(commsWithId);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	private void startWebActivity(CommsWithId commsWithId) {
		if (commsWithId != null) {
			Bundle bundle = new Bundle();
			bundle.putString("url", commsWithId.url);
			bundle.putString("title", commsWithId.title);
			bundle.putString("desc", commsWithId.desc);
			// The share link is a fixed prefix followed by the numeric item id.
			bundle.putString("shareUrl", "http://geek.example/news/detail/" + commsWithId.id);
			bundle.putString("ico", commsWithId.pic);
			Intent intent = new Intent(getContext(), WebActivity.class);
			intent.putExtras(bundle);
			getContext().startActivity(intent);
		} else {
			Utils.showTextToast(mContext.getResources().getString(R.string.url_empty));
		}
		
	}
	
	/**
	 * Uses the same extra keys as the parent's startGeekActivity, converting the int fields to
	 * strings, then marks the id as read in readOrNotNewPref.
	 */
	private void startGeekActivity(CommsWithId commsWithId) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("id", Integer.toString(commsWithId.id));
			bundle.putString("username", commsWithId.user_name);
			bundle.putString("forum_id", Integer.toString(commsWithId.forum_id));
			bundle.putInt("in_white_list", commsWithId.in_white_list);	
			bundle.putString("nick_name", commsWithId.nick_name);
			bundle.putString("title", commsWithId.title);
			bundle.putString("source_url", commsWithId.source_url);
			bundle.putString("forum_name", commsWithId.forum_name);
			bundle.putString("views", Integer.toString(commsWithId.views));
			bundle.putString("comments", Integer.toString(commsWithId.comments));		
			bundle.putString("downs", Integer.toString(commsWithId.downs));
			bundle.putString("ups", Integer.toString(commsWithId.ups));
			Intent intent = new Intent(getContext(), GeekContentActivity.class);
			intent.putExtras(bundle);
			getContext().startActivity(intent);
			CSDNApp.readOrNotNewPref.edit().putString(Integer.toString(commsWithId.id), "1").commit();
			mReadAdapter2.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The flag picks which loading flag resetLoadingFlag clears, and both pull handlers pass 0. No
	 * dialog is shown here, but dismissDialog is still called when the request ends.
	 */
	private void refresh(boolean clear, final int flag){
		if (Utils.isConnect(getContext())) {
			if (!isLoadingNewFlag) {
				isLoadingNewFlag = true;
				if (clear) {
					page = 1;
				} else {
					// A load-more from page 3 asks for page 4; if that reply is empty, the
					// callback sets page back to 3 so the next pull asks for page 4 again.
					page++;
				}
				
				ReadRequestData.getCommsWithIdResponse((Activity) mContext,
						comid,
						page,
						new HttpInterface.CommsWithIdCallback() {
	
							@Override
							public void commsWithIdCallback(
									CommsWithId[] commsWithId) {
								// An empty reply leaves the list as it is, and a load-more request
								// steps the page counter back.
								if (null != commsWithId && commsWithId.length > 0) {
									if (clear) {
										mReadList.clear();
									}
									List<CommsWithId> list = new ArrayList<CommsWithId>();
									for (CommsWithId cid : commsWithId) {
										list.add(cid);
									}
									mReadList.addAll(list);
									mReadAdapter2.notifyDataSetChanged();
								} else if (!clear) {
									page--;
								}
								resetLoadingFlag(flag, false);
								Utils.dismissDialog();
							}
	
						});
			}
		} else {
			Utils.showTextToast(getResources().getString(
					R.string.network_error));
			resetLoadingFlag(flag, false);
			Utils.dismissDialog();
		}
	}
	
	
	/**
	 * 0 maps to isLoadingNewFlag and 1 to isLoadingHotFlag; any other value changes nothing.
	 */
	private void resetLoadingFlag(int flag, boolean status) {
		switch (flag) {
		case 0:
			isLoadingNewFlag = status;
			break;
		case 1:
			isLoadingHotFlag = status;
			break;
		default:
			break;
		}
	}

}
