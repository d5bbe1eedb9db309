package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.view.BaseListAdapter;

/**
 * Base of the paged list presenters. A subclass sets up its adapter through initList, loads a page
 * in loadData(refresh) (true for the first page) and reports it with onLoadFinished; the page is
 * merged into the list by applyResult, and the ListContext is told how the load ended. The
 * subclasses name the same steps differently: each of those names is here and leads to the same
 * step. dataList, datas, data and items start as the same list; context is the activity.
 */
public abstract class BaseFeedPresenter<T, VH extends RecyclerView.ViewHolder> {
    public Activity activity;
    public Activity context;
    public ListContext listContext;
    public RecyclerView recyclerView;
    public BaseListAdapter<T, ? extends VH> adapter;
    /** The adapter of a list shown by the feed package's own BaseListAdapter (see initItemList); else null. */
    public net.torrilor.csdnplus.dataviews.feed.adapter.BaseListAdapter<T, ?> itemAdapter;
    public List<T> dataList = new ArrayList<>();
    public List<T> datas = dataList;
    public List<T> data = dataList;
    public List<T> items = dataList;
    public Map<String, Object> params = new HashMap<>();
    public int page = 1;
    public int pageSize = 20;
    public long shownOffset;

    // Setting up the list: a subclass overrides one of these and hands its adapter to initList.
    public void init(Activity activity, ListContext listContext, RecyclerView recyclerView) {
    }

    public void setupList(Activity activity, ListContext listContext, RecyclerView recyclerView) {
    }

    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
    }

    public void attachAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
    }

    public void initAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView) {
    }

    public void initList(Activity activity, ListContext listContext, RecyclerView recyclerView, BaseListAdapter<T, ? extends VH> adapter) {
        this.activity = activity;
        this.context = activity;
        this.listContext = listContext;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /** As initList, for an adapter of the feed package's own BaseListAdapter. */
    public void initItemList(Activity activity, ListContext listContext, RecyclerView recyclerView, net.torrilor.csdnplus.dataviews.feed.adapter.BaseListAdapter<T, ?> itemAdapter) {
        this.activity = activity;
        this.context = activity;
        this.listContext = listContext;
        this.recyclerView = recyclerView;
        this.itemAdapter = itemAdapter;
        recyclerView.setAdapter(itemAdapter);
    }

    public void setupListWithAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView, BaseListAdapter<T, ? extends VH> adapter) {
        initList(activity, listContext, recyclerView, adapter);
    }

    public void bindAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView, BaseListAdapter<T, ? extends VH> adapter) {
        initList(activity, listContext, recyclerView, adapter);
    }

    public void initWithAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView, BaseListAdapter<T, ? extends VH> adapter) {
        initList(activity, listContext, recyclerView, adapter);
    }

    public void setupAdapter(Activity activity, ListContext listContext, RecyclerView recyclerView, BaseListAdapter<T, ? extends VH> adapter) {
        initList(activity, listContext, recyclerView, adapter);
    }

    // Loading: refresh starts again from the first page; load and loadMore load the next one.
    public void refresh() {
        page = 1;
        loadData(true);
    }

    public void load() {
        loadData(false);
    }

    public void loadMore() {
        loadData(false);
    }

    public void loadData(boolean refresh) {
        requestData(refresh);
    }

    public void requestData(boolean refresh) {
    }

    // Merging a page into the list; returns whether the list holds items.
    public boolean applyResult(List<T> list, boolean refresh) {
        return handleLoadedHits(list, refresh);
    }

    public boolean handleLoadedHits(List<T> list, boolean refresh) {
        return handleResult(list, refresh);
    }

    public boolean handleResult(List<T> list, boolean refresh) {
        return updateData(list, refresh);
    }

    public boolean updateData(List<T> list, boolean refresh) {
        return filterAndAppend(list, refresh);
    }

    public boolean filterAndAppend(List<T> list, boolean refresh) {
        return handleData(list, refresh);
    }

    public boolean handleData(List<T> list, boolean refresh) {
        if (refresh) {
            dataList.clear();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        if (adapter != null) {
            adapter.setDatas(dataList);
        } else {
            itemAdapter.setItems(dataList);
        }
        return !dataList.isEmpty();
    }

    // Reporting how a load ended.
    public void onLoadFinished(boolean success, List<T> list, boolean refresh) {
        publishCached(success, list, refresh, false);
    }

    public void publishCached(boolean success, List<T> list, boolean refresh, boolean cached) {
        if (!success) {
            if (listContext != null) {
                listContext.onLoadFailed(refresh);
            }
            return;
        }
        boolean hasItems = applyResult(list, refresh);
        if (!cached && list != null && !list.isEmpty()) {
            page++;
        }
        if (listContext == null) {
            return;
        }
        if (hasItems) {
            listContext.onLoadSuccess(refresh, list != null && !list.isEmpty());
        } else {
            listContext.onLoadEmpty(refresh);
        }
    }

    public void onDataLoaded(boolean success, List<T> list, boolean refresh) {
        onLoadFinished(success, list, refresh);
    }

    public void publishLoaded(boolean success, List<T> list, boolean refresh) {
        onLoadFinished(success, list, refresh);
    }

    public void onLoadResult(boolean success, List<T> list, boolean refresh) {
        onLoadFinished(success, list, refresh);
    }

    public void handleResult(boolean success, List<T> list, boolean refresh) {
        onLoadFinished(success, list, refresh);
    }

    /**
     * A load that brought the answer's text: its rows are a ResponseResult of a list of the items (the
     * subclass's first type argument).
     */
    public void handleResponse(boolean success, String response, boolean refresh) {
        List<T> list = null;
        if (success) {
            Type item = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Type type = TypeToken.getParameterized(ResponseResult.class, TypeToken.getParameterized(List.class, item).getType()).getType();
            ResponseResult<List<T>> result = new Gson().fromJson(response, type);
            list = result == null ? null : result.data;
        }
        onLoadFinished(success, list, refresh);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getList() {
        return datas;
    }

    public void onDestroy() {
    }
}
