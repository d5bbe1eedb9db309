/*
 * Supplies the rows of a home-screen collection widget that lists per-day blog statistics for a
 * logged-in user. onCreate, and onDataSetChanged when the throttle allows it, call resetItems,
 * which clears the instance list and starts an asynchronous statistics request. The request's
 * callback fills the list in reversed server order, mirrors it into a static cache shared by all
 * instances, and sends a package-local update broadcast whether the request succeeds or fails.
 * getViewAt then binds each entry's day label and three formatted counts into one row layout.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AllBlogStatisticsBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.widget.seven.WidgetDataItem;

public class SeventhWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    public static final String TAG = "SeventThWidgetFactory";
    public static final int DAY_COUNT = 7;
    /**
     * shouldRefresh compares this against lastUpdateTime; onCreate loads without checking it.
     */
    public static final long REFRESH_INTERVAL_MS = 30000; // 30秒

    // 使用静态缓存来保持Widget数据一致
    public static List<WidgetDataItem> cachedItems = new ArrayList<>();
    /**
     * Epoch milliseconds of the last successful load into cachedItems; 0 when nothing has loaded
     * yet or after clearCache.
     */
    public static long cacheTime = 0;

    public Context context;
    public List<WidgetDataItem> items;
    /**
     * Set when a request starts, not when it ends, so the throttle counts from the start of the
     * last request; stays 0 while the user is logged out.
     */
    public long lastUpdateTime = 0;
    /**
     * True from enqueue until either callback runs, which keeps shouldRefresh from starting
     * overlapping requests.
     */
    public boolean loading = false;

    public SeventhWidgetFactory(Context context, Intent intent) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    // 访问静态字段的方法
    public static List<WidgetDataItem> getCachedItems() {
        // Returns the live shared list, so callers see later reloads and any change they make
        // reaches every factory; copyCachedItems returns a snapshot instead.
        return cachedItems;
    }

    public static void setCacheTime(long time) {
        cacheTime = time;
    }

    // 静态方法供外部访问
    public static void clearCache() {
        cachedItems.clear();
        cacheTime = 0;
    }

    public static int getCachedCount() {
        return cachedItems.size();
    }

    /**
     * Positions out of range, negatives included, give null instead of throwing.
     */
    public static WidgetDataItem getCachedItem(int position) {
        if (position >= 0 && position < cachedItems.size()) {
            return cachedItems.get(position);
        }
        return null;
    }

    public static List<WidgetDataItem> copyCachedItems() {
        return new java.util.ArrayList<>(cachedItems);
    }

    public static long getCacheTime() {
        return cacheTime;
    }

    @Override
    public void onCreate() {
        resetItems();
    }

    @Override
    public void onDataSetChanged() {
        // 服务运行期间会回调该方法，可以在该方法里做数据的更新
        if (shouldRefresh()) {
            resetItems();
        }
    }

    @Override
    public void onDestroy() {
        // Only the instance list is cleared; the static cache stays for other instances.
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getCount() {
        int count = items != null ? items.size() : 0;
        return count;
    }

    @Override
    public RemoteViews getViewAt(int i) {
        // Guards positions at or past the current size, since a reload clears items before the
        // list is refilled asynchronously.
        if (i >= getCount()) {
            return null;
        }

        WidgetDataItem item = items.get(i);
        RemoteViews listRemote = new RemoteViews(context.getPackageName(), R.layout.widget_seven_th_item);

        // 填充数据
        try {
            // 设置时间
            if (item.pdate != null && !item.pdate.isEmpty()) {
                // 第一天（索引为0）显示为"昨天"，其余显示具体日期格式（如12-27）
                if (i == 0) {
                    // Index 0 is the first entry after the reversal in loadItems, which is the
                    // last entry the server returned.
                    listRemote.setTextViewText(R.id.tv_th_day, "昨天");
                } else {
                    // 将yyyy-MM-dd格式转换为MM-dd格式
                    java.text.SimpleDateFormat inputFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                    java.text.SimpleDateFormat outputFormat = new java.text.SimpleDateFormat("MM-dd");
                    try {
                        // A pdate that fails to parse leaves this row's day text unset, and the
                        // counts below are still filled.
                        java.util.Date date = inputFormat.parse(item.pdate);
                        String formattedDate = outputFormat.format(date);
                        listRemote.setTextViewText(R.id.tv_th_day, formattedDate);
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 使用通用方法格式化数字显示
            String readNum = CsdnUtils.formatCount(item.viewCount);
            String fansNum = CsdnUtils.formatCount(item.fanCount);
            // The comment-count column shows favoriteCount.
            String commentNum = CsdnUtils.formatCount(item.favoriteCount);

            // 设置文本
            listRemote.setTextViewText(R.id.tv_th_read_num, readNum.isEmpty() ? "0" : "+" + readNum);
            // An empty formatted count shows as "0"; any other value gets a leading "+", so a
            // formatted "12" shows as "+12".
            listRemote.setTextViewText(R.id.tv_th_fans_num, fansNum.isEmpty() ? "0" : "+" + fansNum);
            listRemote.setTextViewText(R.id.tv_th_comment_num, commentNum.isEmpty() ? "0" : "+" + commentNum);
        } catch (Exception e) {
        }

        // Any other failure while binding is swallowed, and the row comes back with whatever was
        // set before it.
        return listRemote;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int i) {
        // Row ids equal positions, which hasStableIds reports as stable.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    public final void resetItems() {
        // Recreates the list if it is null, so loadItems can always clear it and add to it.
        if (items == null) {
            items = new ArrayList<WidgetDataItem>();
        }
        items.clear();
        loadItems();
    }

    public final void loadItems() {
        // A logged-out user gets an empty list and no broadcast; lastUpdateTime isn't touched, so
        // the next onDataSetChanged tries again at once.
        if(!UserSession.isLoggedIn()){
            return;
        }
        loading = true;
        lastUpdateTime = System.currentTimeMillis();

        // 清空现有数据再加载
        items.clear();
        // The request runs asynchronously, so the callbacks below write items and loading after
        // loadItems has returned.
        ApiClient.getService().getAllBlogStatistics().enqueue(new ApiCallback<ResponseResult<AllBlogStatisticsBean>>() {

            @Override
            public void onFailure(ApiCall<ResponseResult<AllBlogStatisticsBean>> call, Throwable t) {
                loading = false;
                // 失败时也广播更新
                sendUpdateBroadcast();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<AllBlogStatisticsBean>> call, ApiResponse<ResponseResult<AllBlogStatisticsBean>> response) {
                loading = false;
                try {
                    // Only a 200 response whose body, data and list are all non-null fills the
                    // list; any other outcome leaves items empty and the cache unchanged, but
                    // still broadcasts.
                    if (response.body() != null && response.code() == 200) {
                        // 处理成功响应
                        if (response.body().data != null && response.body().data.list != null) {
                            AllBlogStatisticsBean costBean = response.body().data;
                            // 将新数据添加到items中
                            items.addAll(costBean.list);
                            // 反转数据顺序
                            java.util.Collections.reverse(items);

                            // 同时更新静态缓存
                            cachedItems.clear();
                            cachedItems.addAll(items);
                            cacheTime = System.currentTimeMillis();
                        }
                    } else {
                        // 请求失败
                    }
                } catch (Exception e) {
                    // 处理响应过程中出现异常
                }

                // 数据加载完成后发送广播通知Widget更新
                sendUpdateBroadcast();
            }
        });
    }

    /**
     * 发送广播通知widget更新
     */
    public final void sendUpdateBroadcast() {
        try {
            Intent updateIntent = new Intent("WIDGET_DATA_UPDATED");
            // Limiting the intent to this package keeps the broadcast within this app.
            updateIntent.setPackage(context.getPackageName());
            context.sendBroadcast(updateIntent);
        } catch (Exception e) {
            // 通知Widget更新时出错
        }
    }

    /**
     * 判断是否需要刷新数据
     */
    public final boolean shouldRefresh() {
        long now = System.currentTimeMillis();
        // Example: with lastUpdateTime 0 the gap is huge and a reload runs; 29999 ms after a
        // request started this is false and at 30000 ms it is true, unless a request is still
        // pending.
        boolean basicCheck = !loading && (now - lastUpdateTime) >= REFRESH_INTERVAL_MS;
        return basicCheck;
    }
}
