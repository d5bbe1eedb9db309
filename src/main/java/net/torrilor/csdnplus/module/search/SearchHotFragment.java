/*
 * Shows hot search words from the server in a RecyclerView and turns a tap on one into a hot-list
 * page, a handled link, an extension URL or a search in the hosting SearchActivity. initView must
 * run before the load callback arrives, because that callback notifies the adapter that initView
 * creates. The adapter and loadHotWords share the items list, which each successful load refills
 * in place. The current and referer page traces come from setTrace and are not declared here, so
 * they are held by the base class; they go into every click tag and report.
 */
package net.torrilor.csdnplus.module.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.search.hot.SearchHotAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class SearchHotFragment extends BaseFragment {
    public SearchActivity activity;
    @BindView(R.id.list_search_hot)
    RecyclerView hotList;

    /**
     * Static, so it points to the list of the most recently initialised instance. Each instance
     * keeps its own list in items, and each successful load replaces that list's contents.
     */
    public static List<HotWordResponse.ItemsBean> hotItems = new ArrayList<>();
    private final List<HotWordResponse.ItemsBean> items = new ArrayList<>();
    public SearchHotAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_hot_list;
    }


    /**
     * 初始化方法
     */
    @Override
    public void initView() {
        ButterKnife.bind(this, view);
        // Casts without a check, so this fragment must be hosted by a SearchActivity; onItemClick
        // relies on it for setAssistActive and doSearch.
        activity = (SearchActivity) getActivity();
        // Empties this instance's list and publishes it through the static field, so getItems
        // returns the list that loadHotWords later refills.
        items.clear();
        hotItems = items;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        hotList.setLayoutManager(linearLayoutManager);
        hotList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                // Only even layout positions get a 12dp right inset: positions 0 and 2 get 12dp,
                // while 1 and 3 get none.
                if (position % 2 == 0) {
                    outRect.set(0, 0, DisplayUtils.dp2px(getActivity(), 12f), 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        adapter = new SearchHotAdapter(activity, (v, idx, data) -> onItemClick(v, idx, data));
        hotList.setAdapter(adapter);
        // The adapter is given the items list; loadHotWords changes this list and then calls
        // notifyDataSetChanged on this adapter.
        adapter.setDatas(items);
    }

    /**
     * The item is read from items by position; the passed bean is not used. Any exception is
     * only printed, so a failing click changes nothing on screen.
     */
    private void onItemClick(View view, int position, HotWordResponse.ItemsBean itemsBean) {
        try {
            if (items.size() >= position) {
                HotWordResponse.ItemsBean itemsBean1 = items.get(position);
                // Collects the click parameters: the report data map first, then product_id, which
                // overrides any report key with the same name.
                Map<String, Object> all = new HashMap<>();
                if (itemsBean1.getReport_data() != null && itemsBean1.getReport_data().getData() != null) {
                    all.putAll(itemsBean1.getReport_data().getData());
                }
                all.put("product_id", itemsBean1.getProduct_id());
                view.setTag(R.id.all_click_params, all);
                view.setTag(R.id.all_click_current, current);
                view.setTag(R.id.all_click_referer, referer);
                // The click is uploaded here only when report data exists and its URL parameter
                // JSON counts as empty for StringUtils2; otherwise no upload happens in this
                // method.
                if (itemsBean1.getReport_data() != null && StringUtils2.isEmptyOrNullStr(itemsBean1.getReport_data().getUrlParamJson())) {
                    LogReportUtils.uploadClick(itemsBean1, current, referer);
                }

                if (itemsBean1.isShortcut()) {// 快捷入口：热门文章打开热榜，其余尝试按链接跳转
                    if ("热门文章".equals(itemsBean1.getProduct_id())) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("from", "搜索");
                        if (!StringUtils.isEmpty(SearchActivity.fromCode)) {
                            params.put("from_code", SearchActivity.fromCode);
                        }
                        DeepLinkRouter.openPath(getActivity(), "/blog/hotlist", params);
                        return;
                    } else if (!TextUtils.isEmpty(itemsBean1.getUrl())) {
                        // When handleUrl returns false, the shortcut falls through to the ordinary
                        // handling below.
                        if (CSDNUtils.handleUrl(getActivity(), itemsBean1.getUrl(), null, null)) {
                            return;
                        }
                    }
                }
                // Reached by ordinary items and by shortcuts whose link was not handled; the
                // assist state is switched off before either navigating or searching.
                activity.setAssistActive(false);
                if (itemsBean1.getExt() != null && !TextUtils.isEmpty(itemsBean1.getExt().url)) {
                    DeepLinkRouter.openUrl(getActivity(), itemsBean1.getExt().url, null);
                } else {
                    // With no extension URL, the product_id itself is searched as the keyword,
                    // tagged with the "hotsearch" source.
                    activity.doSearch(itemsBean1.getProduct_id(), "hotsearch");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        loadHotWords();
    }

    @Override
    public void initListener() {

    }

    /**
     * Failures are ignored and the list stays as it was. A body with non-null data is first
     * reported as exposed, then replaces the list.
     */
    public final void loadHotWords() {
        ApiClient.getInstance().requestHotWords("app_hot_word", "app", 8, 2).enqueue(new ApiCallback<ResponseResult<HotWordResponse>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull ApiResponse<ResponseResult<HotWordResponse>> response) {
                try {
                    if (response.getBody() != null && response.getBody().getData() != null) {
                        HotWordResponse data = response.getBody().getData();
                        LogReportUtils.exposeHotSearchList(data.getItems(), current, referer);
                        // Replaces rather than appends. A null items list throws while copying and
                        // is caught, leaving the list unchanged.
                        List<HotWordResponse.ItemsBean> fresh = new ArrayList<>(data.getItems());
                        items.clear();
                        items.addAll(fresh);
                        // If initView has not created the adapter yet, this call throws and the
                        // catch swallows it, after items has already been refilled.
                        getAdapter(SearchHotFragment.this).notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull Throwable t) {

            }
        });
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * These traces are read when a click or load happens, so they should be set before either of
     * those.
     */
    public void setTrace(PageTrace current, PageTrace referer) {
        this.current = current;
        this.referer = referer;
    }


    /**
     * Returns the list of the most recently initialised instance, which is empty until a load
     * succeeds.
     */
    public static List getItems() {
        return hotItems;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns null until initView has run on the given fragment.
     */
    public static SearchHotAdapter getAdapter(SearchHotFragment searchHotFragment) {
        return searchHotFragment.adapter;
    }
}
