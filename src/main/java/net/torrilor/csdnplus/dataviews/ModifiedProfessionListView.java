/*
 * Shows an industry list in a pull-to-refresh list, loads it through RequestData and redraws the
 * adapter when results arrive. Setup waits until initIfNot is called, which runs init only on its
 * first call. Call setIndustryContent before initIfNot, because init hands the industry value to
 * the adapter only once. Both pull directions reload the whole list.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.ModifiedProfessionAdapter;
import net.torrilor.csdnplus.bean.IndustryList;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 修改职业列表界面
 * 
 * 
 */
public class ModifiedProfessionListView extends PullToRefreshListView {

	private List<IndustryList.Result> mResult = new ArrayList<IndustryList.Result>();
	private Context mContext;
	private ModifiedProfessionAdapter mModifiedProfessionAdapter;

	private boolean isLoadingFlag = false;
	/**
	 * 初始化标志
	 */
	private boolean isInit = false;

	private String industry = null;

	public ModifiedProfessionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * 如果初始化标志是false的话，重新设置为true，并且初始化设置
	 */
	public void initIfNot() {
		if (!isInit) {
			// init shows a loading dialog and starts the first load. It casts the context to
			// Activity, so the view must live in an Activity.
			init();
			isInit = true;
		}
	}

	/**
	 * 设置行业名称内容
	 * @param industry
	 */
	public void setIndustryContent(String industry) {
		this.industry = industry;
	}

	private void init() {
		// The adapter is built over mResult, which refresh later fills in place before notifying
		// it.
		mModifiedProfessionAdapter = new ModifiedProfessionAdapter(
				getContext(), mResult, industry);
		setMode(Mode.BOTH);
		setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					final PullToRefreshBase<ListView> refreshView) {
				refresh(true);
				ListViewUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					final PullToRefreshBase<ListView> refreshView) {
				// Pulling up also passes true, so it replaces the list rather than appending more
				// items.
				refresh(true);
				ListViewUtils.stopRefresh(refreshView);
			}
		});

		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
									final View view, final int position, final long id) {

			}
		});

		setAdapter(mModifiedProfessionAdapter);

		String msg = getContext().getResources().getString(R.string.loaddata);
		Utils.showDialog((Activity) getContext(), msg);
		refresh(true);

	}

	/**
	 * 更新数据的方法；
	 * 
	 */
	private void refresh(final boolean clear) {
		RequestData.getIndustryListResponse((Activity)mContext, new RequestData.IndustryListCallback() {

			@Override
			public void industryListCallback(IndustryList mIndustryList) {
				try {
					// A null response or an empty result array leaves the current items untouched,
					// so a failed load does not blank the list.
					if(mIndustryList != null && mIndustryList.result.length > 0){
						if (clear) {
							mResult.clear();
						}
						for (int i = 0; i < mIndustryList.result.length; i++) {
							mResult.add(mIndustryList.result[i]);
						}
						mModifiedProfessionAdapter.notifyDataSetChanged();
					}
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
				// This runs after the try block, so the dialog opened in init is dismissed even
				// when handling the result throws.
				Utils.dismissDialog();
			}
		});
	}
}
