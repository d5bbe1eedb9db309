/*
 * Lists all communities with their child communities and marks those whose names appear in
 * PublishHeadLineActivity.rssTags as selected. Setup is lazy: initIfNot calls init once, and init
 * builds the adapter over a shared list, turns off pull gestures, shows a loading dialog and
 * starts the first fetch. refresh requests the community tree, refills the shared list in place,
 * marks the subscribed entries, notifies the adapter and closes the dialog. The chosen tags are
 * read back through the adapter.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.PublishHeadLineActivity;
import net.torrilor.csdnplus.adapter.AddReadTopicTagsAdapter;
import net.torrilor.csdnplus.bean.AllCommunity;
import net.torrilor.csdnplus.http.ReadRequestData;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class AddReadTopicTagsListView extends PullToRefreshListView {

	private Context mContext;
	private List<AllCommunity> mAllCommunityList = new ArrayList<AllCommunity>();
	public AddReadTopicTagsAdapter mAddReadTopicTagsAdapter;
	/**
	 * Guards init, so the adapter is built and the first fetch is triggered only once per view.
	 */
	private boolean isInit = false;
	public AddReadTopicTagsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	
	/**
	 * is_reward is not read, so this constructor behaves exactly like the two-argument one.
	 */
	public AddReadTopicTagsListView(Context context, AttributeSet attrs,boolean is_reward) {
		super(context, attrs);
		this.mContext = context;
	}

	
	
	/**
	 * Call this before getModTags or getModReadTopicTags. Both use the adapter that init creates,
	 * which is null until then.
	 */
	public void initIfNot() {
		if (!isInit) {
			init();
			isInit = true;
		}
	}
	/**
	初始化
	*/
	private void init() {
		// Both branches build the same adapter with the same layout, so day and night mode give
		// identical results here.
		if (CSDNApp.isDayFlag) {
			mAddReadTopicTagsAdapter = new AddReadTopicTagsAdapter(
					(Activity) getContext(),R.layout.item_readtopic_tags_parent, mAllCommunityList);
		} else {
			mAddReadTopicTagsAdapter = new AddReadTopicTagsAdapter(
					(Activity) getContext(), R.layout.item_readtopic_tags_parent, mAllCommunityList);
		}

		// 设置刷新模式
		setMode(Mode.DISABLED);
		// 设置接口负责刷新
		setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh(true);
				ListViewUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh(false);
				ListViewUtils.stopRefresh(refreshView);
			}
		});
		setAdapter(mAddReadTopicTagsAdapter);
		String msg = getContext().getResources().getString(R.string.loaddata);
		Utils.showDialog((Activity) getContext(), msg);
		refresh(true);
	}
	
	/**
	 * 设置空布局
	 */
	private void setEmptyView() {
		// Inflates the day or night empty layout, sets the collect_empty text and installs the
		// layout through the inherited setEmptyView(View). The RelativeLayout created first is
		// replaced by the inflated one.
		RelativeLayout rlemptylayout_all;
		rlemptylayout_all = new RelativeLayout(getContext());
		if (CSDNApp.isDayFlag) {
			rlemptylayout_all = (RelativeLayout) View.inflate(getContext(), R.layout.empty_all_listview, null);
		} else {
			rlemptylayout_all = (RelativeLayout) View.inflate(getContext(), R.layout.empty_all_listview_night, null);
		}

		TextView emptymsg = (TextView) rlemptylayout_all.findViewById(R.id.emptymsg);
		emptymsg.setText(getContext().getResources().getString(net.torrilor.csdnplus.R.string.collect_empty));
		setEmptyView(rlemptylayout_all);
	}
	
	/**
	 * The clear argument is never read, so every successful callback replaces the whole list.
	 */
	public void refresh(boolean clear) {
		// Without a connection, only a toast is shown and any open dialog is closed. The current
		// list stays as it is.
		if(Utils.isConnect(getContext())){
			String msgStr = mContext.getResources().getString(R.string.loading);
			Utils.showDialog((Activity) mContext, msgStr);
			ReadRequestData.getAllCommunityResponse((Activity) mContext,
					new HttpInterface.AllCommunityCallback() {

						@Override
						public void allCommunityCallback(AllCommunity[] allCommunity) {
							try {
								// The list is cleared and refilled instead of replaced because the
								// adapter holds this same list object. A new list would not reach
								// the adapter.
								mAllCommunityList.clear();
								// A null array makes Arrays.asList throw here. The catch logs the
								// exception, the list stays empty and the dialog still closes.
								mAllCommunityList.addAll(new ArrayList<AllCommunity>(Arrays.asList(allCommunity)));
								// 标记已订阅的子社区及其所属社区
								for (int i = 0; i < mAllCommunityList.size(); i++) {
									// A null childCommunities array throws here and stops the
									// marking for the remaining entries. The catch still lets the
									// dialog close.
									int childSize = mAllCommunityList.get(i).childCommunities.length;
									for (int j = 0; j < childSize; j++) {
										int rtLen = PublishHeadLineActivity.rssTags.size();
										for (int k = 0; k < rtLen; k++) {
											if(PublishHeadLineActivity.rssTags.get(k).equals(mAllCommunityList.get(i).childCommunities[j].name)){
												mAllCommunityList.get(i).childCommunities[j].isSelect = true;
												mAllCommunityList.get(i).isSelect = true;
											}
										}
									}
								}
								mAddReadTopicTagsAdapter.notifyDataSetChanged();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							// This runs whether or not the update threw, so the loading dialog
							// never stays open after a response.
							Utils.dismissDialog();
						}
					});
		}else{
			Utils.showTextToast(getResources().getString(R.string.network_error));
			Utils.dismissDialog();
		}
	}
	
	public String[] getModTags() {
		return mAddReadTopicTagsAdapter.getModTags();
	}
	public String getModReadTopicTags() {
		return mAddReadTopicTagsAdapter.getReadTopicTag();
	}
}
