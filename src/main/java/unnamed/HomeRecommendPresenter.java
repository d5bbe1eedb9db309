/*
 * Loads the recommended feed for one channel into the adapter. The home channel calls getHomeFeed,
 * saves its refreshed page and replays it from preferences when the adapter is attached. Any other
 * channel calls getChannelFeed and pages by the shownOffset taken from the first returned item.
 * applyResult drops items that cannot be handled and marks read ones from the local browse table,
 * while EventBus subscriptions made in the constructor take click positions and insert related
 * items after the clicked row.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.db.BrowseListModel;
import net.torrilor.csdnplus.bean.db.BrowseListModel_Table;
import net.torrilor.csdnplus.bean.event.HomeRecommendEvent;
import net.torrilor.csdnplus.dataviews.feed.adapter.HomeRecommendListAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 *
 * 首页推荐列表
 */
public class HomeRecommendPresenter extends BaseFeedPresenter<HomeItemV2, RecyclerView.ViewHolder> {
    public String channel;
    public String source;
    /**
     * lastClickPos stays -1 until a click position arrives. insertedAfterPos records the position
     * that last received an inserted item, so each click yields at most one insertion.
     */
    public int lastClickPos = -1;
    public int insertedAfterPos = -2;
    /**
     * Bound to the constructing thread's Looper, so the presenter must be built on a thread that
     * has one.
     */
    public Handler mainHandler;
    public boolean refreshBlocked = false;
    public List<HomeItemV2> cachedItems;

    public HomeRecommendPresenter(String channel, String source) {
        this.mainHandler = new Handler(Looper.myLooper());
        this.channel = channel;
        this.source = source;
        EventBus.getDefault().register(this);
    }

    public HomeRecommendPresenter(String channel) {
        this(channel, "");
    }

    @Override
    public boolean applyResult(List<HomeItemV2> datas2, boolean more) {
        if (datas2 != null && datas2.size() > 0) {
            List<HomeItemV2> filteredItems = new ArrayList<>();
            for (HomeItemV2 item : datas2) {
                if (item != null && item.canHandle()) {
                    filteredItems.add(item);
                }
            }
            // With more true, the filtered page replaces both datas and the adapter contents. With
            // more false it is only appended to the adapter, and datas keeps its earlier value for
            // the return check.
            if (more) {
                this.datas = filteredItems;
            }
            // Read flags are set on the unfiltered list; the filtered list holds the same objects,
            // so the flags reach the adapter too.
            this.markReadItems(datas2);
            if (more) {
                this.adapter.setDatas(this.datas);
            } else {
                this.adapter.addDatas(filteredItems);
            }
        } else {
            if (!more) {
                ToastUtils.show(activity.getString(R.string.pull_bottom));
            }
        }
        return this.datas != null && this.datas.size() > 0;
    }

    @Override
    public void attachAdapter(Activity activity, ListContext listContext, RecyclerView listView) {
        super.initList(activity, listContext, listView, new HomeRecommendListAdapter(activity, this.channel, "feed_recommend"));
        if ("home".equals(this.channel)) {
            List<HomeItemV2> lastHomeData = AppPreferences.getLastHomeData();
            if (lastHomeData != null && lastHomeData.size() > 0) {
                this.publishCached(true, lastHomeData, true, true);
            }
        }
    }

    @Override
    public void loadData(boolean more) {
        // An empty channel restarts the app and sends no request.
        if (StringUtils2.isEmpty(this.channel)) {
            CSDNUtils.restartApp(activity);
        } else {
            this.requestData(more);
        }
    }

    public List<HomeItemV2> getItems() {
        // When the adapter is not a HomeRecommendListAdapter, the last snapshot is returned, which
        // is null if none was ever taken.
        if (this.adapter instanceof HomeRecommendListAdapter) {
            this.cachedItems = ((HomeRecommendListAdapter) this.adapter).getDatas2();
        }
        return this.cachedItems;
    }

    /**
     * Refresh is allowed only for a logged-in user while refreshBlocked is false, and only once
     * the current time is past the stored auto-sign show time. A stored time of zero or less skips
     * the time check, and an exception while reading the clock denies refresh. Example: a stored
     * value of 1000 with a current time of 900 gives false.
     */
    public final boolean isRefreshAllowed() {
        if (this.refreshBlocked) {
            return false;
        }
        boolean shouldRefresh = true;
        long lastSignTime = AppPreferences.getAutoSignShowTime();
        if (lastSignTime > 0L) {
            try {
                shouldRefresh = TimeUtils.currentTime() > lastSignTime;
            } catch (Exception e) {
                e.printStackTrace();
                shouldRefresh = false;
            }
        }
        return LoginUtils.isLogin() && shouldRefresh;
    }

    public final void requestData(boolean more) {
        ApiCallback<ResponseResult<List<HomeItemV2>>> callback = new ApiCallback<ResponseResult<List<HomeItemV2>>>() {
            @Override
            public void onFailure(@NonNullArg ApiCall<ResponseResult<List<HomeItemV2>>> call, @NonNullArg Throwable t) {
                publishLoaded(false, null, more);
            }

            @Override
            public void onResponse(@NonNullArg ApiCall<ResponseResult<List<HomeItemV2>>> call, ApiResponse<ResponseResult<List<HomeItemV2>>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    List<HomeItemV2> gottenList = response.body().getData();
                    // Only a non-empty home page with more true is saved, so attachAdapter can show
                    // it on the next launch.
                    if (gottenList.size() > 0 && more && "home".equals(HomeRecommendPresenter.this.channel)) {
                        AppPreferences.setLastHomeData(gottenList);
                    }
                    publishLoaded(true, gottenList, more);
                    // shownOffset is updated after publishing, so it only affects the next channel
                    // request.
                    if (gottenList.size() > 0 && gottenList.get(0) != null) {
                        HomeRecommendPresenter.this.shownOffset = gottenList.get(0).shown_offset;
                    }
                } else {
                    publishLoaded(false, null, more);
                }
            }
        };
        if ("home".equals(this.channel)) {
            // The home feed asks for pages of 20 and passes more straight through. Channel feeds
            // send new when more is true and more otherwise.
            ApiClient.api().getHomeFeed("app_feed_v9", String.valueOf(20), AppPreferences.getClientSid(), more, true)
                    .enqueue(callback);
        } else {
            ApiClient.channelApi().getChannelFeed(this.channel, BrowserIdProvider.getId(CSDNApp.csdnApp), this.shownOffset + "", more ? "new" : "more", "20")
                    .enqueue(callback);
        }
    }

    /**
     * Issues one synchronous SQLite query per item, keyed by the last path segment of the item's
     * url. An item is marked read only when the first matching row has isRead 1, and null items or
     * items without extend are skipped.
     */
    public final void markReadItems(List<HomeItemV2> datas2) {
        for (int i = 0; i < datas2.size(); ++i) {
            if (datas2.get(i) != null && datas2.get(i).extend != null) {
                String blogId = CSDNUtils.getLastPathSegment(datas2.get(i).extend.url);
                List<BrowseListModel> dbList = SQLite.select().from(BrowseListModel.class).
                        where(BrowseListModel_Table.blogId.eq(blogId)).queryList();
                if (dbList.size() > 0 && dbList.get(0).getIsRead() == 1) {
                    datas2.get(i).isRead = 1;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomeItemV(HomeItemV2 itemV2) {
        if (itemV2 != null) {
            // Insertion happens once per clicked position, and only when that position lies inside
            // the list. The item lands right after the click, and a HomeRecommendEvent follows 500
            // ms later on the main handler.
            if (this.lastClickPos >= 0 && this.lastClickPos != this.insertedAfterPos && this.lastClickPos < this.adapter.getDatas().size()) {
                if (itemV2.extend != null) {
                    itemV2.extend.isRecommend = true;
                }
                this.adapter.insertData(this.lastClickPos + 1, itemV2);
                this.insertedAfterPos = this.lastClickPos;
                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new HomeRecommendEvent());
                    }
                }, 500L);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatelastClickPos(Integer integer) {
        // Every Integer posted on the bus reaches this method; negative values are ignored.
        if (integer >= 0) {
            this.lastClickPos = integer;
        }
    }
}
