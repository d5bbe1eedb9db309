/*
 * A pull-to-refresh list of notification entries that sets itself up on first use. init binds a
 * new adapter over this view's own list, routes a pull down to refresh(true) and a pull up to
 * refresh(false), and then starts with refresh(true). Tapping an entry passes its id to
 * RequestSetIdRead.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.InformationNotificationAdapter;
import net.torrilor.csdnplus.bean.InformationNotificationList;

public class InformationNotificationListView extends PullToRefreshListView {
	/**
	 * Static, so the adapter created by the latest init on any instance is the one every caller
	 * sees here.
	 */
	public static InformationNotificationAdapter informationNotificationAdapter;
	private RequestQueue mQueue = null;
	/**
	 * Passed to the adapter and read by the item-click handler by index.
	 */
	private List<InformationNotificationList.Data> informationNotificationList=new ArrayList<InformationNotificationList.Data>();
	private int page = 0;
	private boolean isInit = false;
	
	public InformationNotificationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InformationNotificationListView(Context context, AttributeSet attrs, boolean is_reward) {
		super(context, attrs);
	}

	/**
	 * Guards against running init twice, since init creates a new adapter and starts a
	 * load.
	 */
	public void initIfNot() {
		if (!isInit) {
			init();
			isInit = true;
		}
	}
	
	public void init() {
		mQueue = CSDNApp.mQueue;
		informationNotificationAdapter = new InformationNotificationAdapter((Activity) getContext(), R.layout.information_notification_item, informationNotificationList);
		// Mode.BOTH turns on both pull directions, so both callbacks below can fire.
		this.setMode(Mode.BOTH);
		this.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh(true);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh(false);
			}
		});
		
		this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is one past the list index because the refreshable list's header row
				// takes position 0.
				RequestSetIdRead(informationNotificationList.get(position-1).id);
				
			}
		});
		this.setAdapter(informationNotificationAdapter);
		refresh(true);
	}

	private void refresh(boolean clear) {
		
	}

	private void RequestSetIdRead(String id) {
		
	}
}
