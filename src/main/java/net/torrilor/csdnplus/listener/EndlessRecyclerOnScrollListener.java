/*
 * Calls onLoadMore when a RecyclerView scrolls near its end, using a loading flag and the item
 * count from the last load to avoid repeat calls. After onLoadMore, loading stays true until the
 * layout manager reports more items than previousTotal. reset lets callers set that pair directly.
 */
package net.torrilor.csdnplus.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = "EndlessRecyclerOnScrollListener";
    //用来标记上一页加载完成
    public int previousTotal = 0;
    //标记正在加载数据中
    public boolean loading = true;
    //在最后的第visibleThreshold个item的时候开始加载数据
    public int visibleThreshold = 5;
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public LinearLayoutManager layoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void reset(int previousTotal, boolean loading) {
        this.previousTotal = previousTotal;
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        visibleItemCount = view.getChildCount();

        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // If a load adds no items, the count never exceeds previousTotal, so loading stays
            // true and onLoadMore does not fire again until reset.
            if (totalItemCount > previousTotal) {
                //如果标记正在加载数据，并且当前的总的item数量大于前一页的总共的item数量
                //说明上一页数据加载完毕
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Example: with 20 items, 8 visible children and a threshold of 5, this fires once the
        // first visible position reaches 7, since 20 - 8 = 12 <= 7 + 5.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            //如果最后一个item的位置标记小于（总的item数-每页显示的个数+开始加载的位置）
            //说明列表的底部到了即将开始加载的地方（即开始滑动的第一个位置），则需要加载下一页数据
            onLoadMore();
            loading = true;
        }
    }

    public abstract void onLoadMore();

}
