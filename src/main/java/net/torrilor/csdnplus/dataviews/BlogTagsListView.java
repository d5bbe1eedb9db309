/*
 * A pull-to-refresh list of blog summaries for one tag string, loaded page by page through
 * BlogRequestData. Pulling down reloads page 1 and clears the list, while pulling up or scrolling
 * near the end fetches the next page. isLoadingFlag allows only one request at a time. Each result
 * is merged without duplicates and reported to the BlogListCallBack, and tapping a row opens
 * BlogContentActivity for that article.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogContentActivity;
import net.torrilor.csdnplus.adapter.BlogTagsListViewAdapter;
import net.torrilor.csdnplus.bean.GetBlogList;
import net.torrilor.csdnplus.http.BlogRequestData;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class BlogTagsListView extends PullToRefreshListView {
	public List<GetBlogList> mBlogList = new ArrayList<GetBlogList>();
	/**
	 * Last requested page: refresh(true) resets it to 1 and refresh(false) adds one, so from the
	 * initial 0 the first pull-up also asks for page 1.
	 */
	private int page = 0;
	private String tags = "";
	private BlogListCallBack blCallback = null;
	/**
	 * Blocks a second request while one is in flight; it is cleared in the callback and on the
	 * offline path.
	 */
	private boolean isLoadingFlag = false;
	/**
	 * Lets firstRefresh load only once per tag set; it is set true again when page 1 comes back
	 * empty.
	 */
	private boolean isFirst = true;
	/**
	 * Created during field initialization, after the super constructor runs. It casts the context
	 * to Activity, so this view must be inflated inside an Activity.
	 */
	public BlogTagsListViewAdapter mBsLvAdp = new BlogTagsListViewAdapter(
			(Activity)getContext(), mBlogList);

	public BlogTagsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMode(Mode.BOTH);
		setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				BlogTagsListView.this.refresh(true);
				ListViewUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				BlogTagsListView.this.refresh(false);
				ListViewUtils.stopRefresh(refreshView);
			}
		});
		setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Checked on every scroll state change and fires only when the last visible
				// position is exactly three before the count. For example, with a count of 22 it
				// loads more once position 19 is the last visible one; the isLoadingFlag check in
				// refresh stops repeated triggers from stacking requests.
				if (arg0.getLastVisiblePosition() == arg0.getCount() - 3) {
					BlogTagsListView.this.refresh(false);

				}
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobclickAgent.onEvent(getContext(), "blog_detail_from_tags");
				if (!Utils.isConnect(getContext())) {
					Utils.showTextToast(getContext().getResources().getString(
							R.string.network_off_line));
				} else {
					try {
						Intent it = new Intent(getContext(),
								BlogContentActivity.class);
						// Row positions are one ahead of mBlogList indexes because of the refresh
						// header at position 0. The surrounding catch absorbs an index outside the
						// list.
						GetBlogList bs = mBlogList.get(position - 1);
						it.putExtra("id", bs.articleId);
						it.putExtra("username", bs.userName);
						getContext().startActivity(it);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		setAdapter(mBsLvAdp);
	}

	public boolean isEmpty() {
		return mBlogList.isEmpty();
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setBlogListCallBack(BlogListCallBack callback) {
		this.blCallback = callback;
	}

	/**
	 * Does nothing until setTags has supplied a non-empty value.
	 */
	public void firstRefresh(boolean clear) {
		if (tags != null && !tags.isEmpty())
			if (isFirst) {
				isFirst = false;
				refresh(clear);
			}
	}

	public void refresh(final boolean clear) {
		if (tags == null || tags.isEmpty())
			return;
		if (Utils.isConnect(getContext())) {
			if (isLoadingFlag)
				return;
			isLoadingFlag = true;
			if (StringUtils.isEmpty(tags)) {
				isLoadingFlag = false;
				return;
			}
			final String msg = getContext().getResources().getString(
					R.string.loaddata);
			if (clear)
				Utils.showDialog((Activity)getContext(), msg);
			// Only clear=true shows a loading dialog, and only that case dismisses it in the
			// callback.
			page = (clear ? 1 : (page + 1));
			BlogRequestData.getBlogSummaryListByTag((Activity)getContext(),
					page, tags, new BlogRequestData.BlogSummaryListCallback2() {

						@Override
						public void blogSummaryList2(List<GetBlogList> bsList) {
							isLoadingFlag = false;
							if (clear)
								Utils.dismissDialog();
							// Items already present, compared with equals, are skipped, so an
							// overlapping page adds no duplicates. blCallback is called on every
							// result, so setBlogListCallBack must be called before the first
							// refresh completes.
							if (!bsList.isEmpty()) {
								if (clear)
									mBlogList.clear();
								for (int i = 0; i < bsList.size(); i++) {
									if (!mBlogList.contains(bsList.get(i)))
										mBlogList.add(bsList.get(i));
								}
								mBsLvAdp.notifyDataSetChanged();
								blCallback.hasBlogList(tags, true);
							} else {
								blCallback.hasBlogList(tags, false);
								if (page == 1)
									isFirst = true;
							}
						}
					});
		} else {
			Utils.showTextToast(getResources()
					.getString(R.string.network_error));
			isLoadingFlag = false;
		}
	}

	public interface BlogListCallBack {
		public void hasBlogList(String tags, boolean hasBlog);
	}
}
