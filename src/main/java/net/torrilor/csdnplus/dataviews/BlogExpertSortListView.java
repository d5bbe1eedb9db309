/*
 * Shows a pull-to-refresh list of blog experts for one channel and fetches pages through
 * BlogExpertRequestData, whose callback returns the raw JSON. The caller sets the channel with
 * setChannelId and then calls initIfNot. That call wires the listeners, shows a loading dialog and
 * runs refresh(true). Each callback parses the JSON with Gson into mExpertList, then ends the
 * refresh, closes the dialog and clears isLoadingFlag. Clicking an expert opens that user's blog.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogActivity;
import net.torrilor.csdnplus.adapter.BlogExpertSortAdapter;
import net.torrilor.csdnplus.bean.ExpertList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.http.BlogExpertRequestData;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class BlogExpertSortListView extends PullToRefreshListView {
	public BlogExpertSortAdapter mBlogExpertSortAdapter;
	private List<ExpertList> mExpertList = new ArrayList<ExpertList>();
	/**
	 * Cast to Activity for the dialog and the request, so this view must be inflated with an
	 * Activity context.
	 */
	private Context mContext;
	private int page = 0;
	private int channelId;
	/**
	 * isLoadingFlag stops any second refresh, including a clear, until the current callback has
	 * run.
	 */
	private boolean isLoadingFlag = false, isInit = false;

	public BlogExpertSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = this.getContext();
	}

	public void initIfNot() {
		if (!isInit) {
			init();
			isInit = true;
		}
	}

	/**
	 * Must be called before initIfNot, because init starts the first request with the current
	 * channelId (0 if unset).
	 */
	public void setChannelId(int id) {
		channelId = id;
	}

	private void init() {
		mBlogExpertSortAdapter = new BlogExpertSortAdapter(mContext, mExpertList);
		setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		PullToRefreshBase.OnRefreshListener2<ListView> refListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh(true);
				ListViewUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh(false);
				ListViewUtils.stopRefresh(refreshView);
			}
		};
		setOnRefreshListener(refListener2);
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Unlike the hot list, this uses >= so any scroll stop within three rows of the
				// end asks for more; isLoadingFlag drops the repeats.
				if (view.getLastVisiblePosition() >= view.getCount() - 3) {
					refresh(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The row position is one higher than the index in mExpertList. Any exception,
					// such as an index out of range, is printed and the click is ignored.
					String blogusername = mExpertList.get(position - 1).username;

					Intent it = new Intent(getContext(), BlogActivity.class);
					// Utils.isMyself chooses between the label for the user's own blog and the
					// label for someone else's.
					if (Utils.isMyself(blogusername))
						it.putExtra("whoBlog", "我的博客");
					else
						it.putExtra("whoBlog", "Ta的博客");
					it.putExtra("userName", blogusername);
					getContext().startActivity(it);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setAdapter(mBlogExpertSortAdapter);
		String msg = mContext.getResources().getString(R.string.loaddata);
		// The dialog opened here is closed by the first refresh, either in its callback or in the
		// no-network branch.
		Utils.showDialog((Activity) mContext, msg);
		refresh(true);
	}

	public void refresh(final boolean clear) {
		boolean hasNetwork = Utils.isConnect(CSDNApp.getInstance());
		if (hasNetwork == true) {
			try {
				if (!isLoadingFlag) {
					isLoadingFlag = true;
					if (clear) {
						// A clear always restarts at page 1. An append moves page forward before
						// the request and never moves it back, so a failed page is skipped.
						page = 1;
					} else
						page++;
					BlogExpertRequestData.getExpertListResponse((Activity) mContext, page, clear,
							channelId, new BlogExpertRequestData.ExpertListCallback() {

								@Override
								public void expertListCallback(String response) {
									try {
										ResponseResult<List<ExpertList>> result = (ResponseResult<List<ExpertList>>) new Gson()
												.fromJson(
														response,
														new TypeToken<ResponseResult<List<ExpertList>>>() {
														}.getType());
										try {
											// Only code 2000 with a non-empty list changes the
											// data; an empty page keeps the old experts even on a
											// clear.
											if (result.code == 2000) {
												List<ExpertList> mmExpertList = result.getData();
												if (mmExpertList != null && mmExpertList.size() > 0) {
													if (clear)
														mExpertList.clear();
													mExpertList.addAll(mmExpertList);
													mBlogExpertSortAdapter.notifyDataSetChanged();
												}
											}
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									// These run whatever the parse result was, so a bad response
									// still ends the refresh and lets the next load start.
									onRefreshComplete();
									Utils.dismissDialog();
									isLoadingFlag = false;
								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
				isLoadingFlag = false;
			}
		} else {
			// Without a network no request is made and page is left unchanged.
			Utils.showTextToast(getResources().getString(R.string.network_error));
			Utils.dismissDialog();
			isLoadingFlag = false;
		}
	}

}
