/*
 * Hosts a search-results list with a sort switch (relevance or popularity) and a drop-down filter
 * panel. initView binds the views, adds a FeedListFragment into the container and builds the
 * filter list from SearchVipFilterManager's shared groups. Every search or refresh then hands that
 * child the current sortMode, timeScope and filterParams. Filter selections are read from the
 * manager's groups and turned into filterParams (a JSON map) and timeScope only by
 * buildFilterParams and parseTimeScope. A search requested before the view exists is held by
 * setPendingSearch and run once at the end of initView; other search calls are ignored until
 * feedFragment exists.
 */
package net.torrilor.csdnplus.module.search.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.module.search.vip.adapter.SearchVipFilterGroupAdapter;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterGroup;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterItem;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.SearchVipEvent;
import unnamed.SearchVipFilterManager;

@NBSInstrumented
public class SearchVipFragment extends BaseFragment {

    /**
     * These values are passed as the sort argument to refreshSearch and startSearch, and sortMode
     * always holds one of them.
     */
    public static final int SORT_RELATE = 0;  // 相关度
    public static final int SORT_HOT = 1;  // 热度

    public static final int FILTER_ALL = 0;

    //排序按钮
    @BindView(R.id.tv_search_vip_sort_relate)
    public TextView relateButton;
    @BindView(R.id.tv_search_vip_sort_hot)
    public TextView hotButton;
    //过滤
    @BindView(R.id.layout_search_vip_filter_button)
    public LinearLayout filterButton;
    @BindView(R.id.layout_search_vip_filter)
    public LinearLayout filterLayout;
    @BindView(R.id.list_search_vip_filter)
    public RecyclerView filterList;
    @BindView(R.id.tv_search_vip_cancel)
    public TextView cancelButton;
    @BindView(R.id.tv_search_vip_confirm)
    public TextView confirmButton;
    @BindView(R.id.view_search_vip_filter_bottom)
    public View bottomView;

    //数据
    private int sortMode = SORT_RELATE;  // 排序方式 0 相关度， 1 热度
    /**
     * Holds a JSON object mapping each filter-group key to its selected value, without the
     * timeScope entry. It stays empty until buildFilterParams first runs.
     */
    private String filterParams = "";    // 当前筛选条件
    /**
     * Parsed from the timeScope group's value by parseTimeScope. It keeps its last value
     * (initially 0) when that group is missing or its value is not an integer.
     */
    private int timeScope = 0;

    //请求参数
    private int searchType;              // 搜索的分类

    //待搜索关键词
    private boolean hasPendingSearch = false;
    /**
     * Keywords saved by setPendingSearch before the view is built; hasPendingSearch says whether
     * they still need to run.
     */
    private String pendingKeywords = "";

    //分页数据
    private FeedListFragment feedFragment;  //展示搜索结果

    //筛选数据
    private SearchVipFilterGroupAdapter filterAdapter;

    /**
     * Creates the child FeedListFragment that shows the results and puts it into
     * layout_search_vip_container. A new fragment has no arguments, so a new Bundle carrying this
     * fragment's channel is used. searchType must be set through setSearchType before initView,
     * because it is only read here.
     */
    private void initFeedFragment() {
        this.feedFragment = new FeedListFragment();
        Bundle bundle = null;
        if (this.feedFragment.getArguments() != null) {
            bundle = this.feedFragment.getArguments();
        } else {
            bundle = new Bundle();
        }
        bundle.putString("channel", mChannel);
        feedFragment.setArguments(bundle);
        feedFragment.setSearchType(searchType, null);
        feedFragment.setSearchMode(true);
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.replace(R.id.layout_search_vip_container, feedFragment);
        trans.commit();
    }

    //筛选列表
    private void initFilterList() {
        // Shows the manager's current filter groups. onEventMainThread redraws this list again on
        // a filter-update event.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        filterList.setLayoutManager(layoutManager);
        filterAdapter = new SearchVipFilterGroupAdapter(getContext());
        filterAdapter.setDatas(SearchVipFilterManager.getInstance().getFilterGroups());
        filterList.setAdapter(filterAdapter);
        this.filterAdapter.notifyDataSetChanged();
    }


    //外部触发搜索
    public void searchByKeywords(String keywords) {
        // Same as searchByUserAndKeywords, with an empty user name.
        searchByUserAndKeywords("", keywords);
    }

    /**
     * Starts a new search in the child using the current sort, time scope and filters. It does
     * nothing before initFeedFragment has run, so callers that may come before initView should use
     * setPendingSearch.
     */
    public void searchByUserAndKeywords(String search_user_name, String keywords) {
        if (null != this.feedFragment) {
            //更新搜索结果数据
            this.feedFragment.startSearch(search_user_name, keywords, sortMode, timeScope, filterParams);
        }
    }

    //更新数据
    public void searchKeywordsInFeed(String keywords) {
        searchUserKeywordsInFeed("", keywords);
    }

    /**
     * Takes the same inputs as searchByUserAndKeywords but calls the child's updateSearch instead
     * of startSearch. It is also a no-op before the child exists.
     */
    public void searchUserKeywordsInFeed(String search_user_name, String keywords) {
        if (null != this.feedFragment) {
            //更新搜索结果数据
            this.feedFragment.updateSearch(search_user_name, keywords, sortMode, timeScope, filterParams);
        }
    }

    /**
     * Read only in initFeedFragment, so it takes effect only if set before the view is created.
     */
    public void setSearchType(int type) {
        this.searchType = type;
    }

    //重新拼接筛选参数
    public void buildFilterParams() {
        // Collects each group's key and current value, and a later group with the same key
        // overwrites an earlier one. For example, groups ct=-1, pnt=1 and timeScope=7 end up as a
        // JSON object with only ct and pnt.
        Map<String, String> params = new HashMap<>();
        if (SearchVipFilterManager.getInstance().getFilterGroups() != null) {
            for (SearchVipFilterGroup filterGroup : SearchVipFilterManager.getInstance().getFilterGroups()) {
                params.put(filterGroup.getKey(), filterGroup.getValue());
            }
        }
        // timeScope goes to the child as its own int argument, so it is dropped from the JSON.
        // Removing a key that is absent changes nothing.
        params.remove("timeScope");
        // With no groups this gives an empty JSON object, not the empty string that filterParams
        // starts with.
        this.filterParams = NBSGsonInstrumentation.toJson(new Gson(), params);
    }

    /**
     * Preselects the ct and pnt groups from the given values and then rebuilds filterParams. In
     * each such group the item whose value equals the default is chosen, the last one if several
     * match. If none matches, the item with value -1 is chosen; if that is absent too, the group
     * keeps its current value and name. Other groups are untouched. Each default is compared with
     * equals, so it must be non-null whenever its group exists with items.
     */
    public void applySelectedFilters(String defaultCt, String defaultPnt) {
        if (SearchVipFilterManager.getInstance().getFilterGroups() != null) {
            for (SearchVipFilterGroup filterGroup : SearchVipFilterManager.getInstance().getFilterGroups()) {
                if ("ct".equals(filterGroup.getKey())) {
                    boolean hasInnerSelected = false;
                    //默认选中
                    SearchVipFilterItem defaultFilterItem = null;
                    for (SearchVipFilterItem item : filterGroup.getList()) {
                        if (defaultCt.equals(item.getValue())) {
                            filterGroup.setValue(item.getValue());
                            filterGroup.setName(item.getName());
                            hasInnerSelected = true;
                        }
                        if ("-1".equals(item.getValue())) {
                            defaultFilterItem = item;
                        }
                    }
                    // The -1 fallback applies only when the loop found no item equal to the
                    // default.
                    if (!hasInnerSelected && defaultFilterItem != null) {
                        filterGroup.setValue(defaultFilterItem.getValue());
                        filterGroup.setName(defaultFilterItem.getName());
                    }
                }
                if ("pnt".equals(filterGroup.getKey())) {
                    boolean hasInnerSelected = false;
                    //默认选中
                    SearchVipFilterItem defaultFilterItem = null;
                    for (SearchVipFilterItem item : filterGroup.getList()) {
                        if (defaultPnt.equals(item.getValue())) {
                            filterGroup.setValue(item.getValue());
                            filterGroup.setName(item.getName());
                            hasInnerSelected = true;
                        }
                        if ("-1".equals(item.getValue())) {
                            defaultFilterItem = item;
                        }
                    }
                    if (!hasInnerSelected && defaultFilterItem != null) {
                        filterGroup.setValue(defaultFilterItem.getValue());
                        filterGroup.setName(defaultFilterItem.getName());
                    }
                }
            }
        }
        buildFilterParams();
    }

    /**
     * Reads the value of the last group keyed timeScope and parses it; for example, a value of 30
     * sets timeScope to 30. With no such group the string stays empty, parseInt throws, and the
     * catch leaves timeScope unchanged.
     */
    public void parseTimeScope() {
        String timeScpr = "";
        List<SearchVipFilterGroup> groups = SearchVipFilterManager.getInstance().getFilterGroups();
        if (groups != null) {
            for (SearchVipFilterGroup filterGroup : SearchVipFilterManager.getInstance().getFilterGroups()) {
                if (filterGroup.getKey().equals("timeScope")) {
                    timeScpr = filterGroup.getValue();
                }
            }
        }
        try {
            this.timeScope = Integer.parseInt(timeScpr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_vip;
    }

    @Override
    public void initView() {
        // Must run before everything below, because every view field used here and in initListener
        // is filled by this bind.
        ButterKnife.bind(this, view);
        // 排序
        this.relateButton.setSelected(true);
        this.hotButton.setSelected(false);
        //创建FeedFragment
        initFeedFragment();
        //筛选列表数据
        SearchVipFilterManager.getInstance().loadFilters();
        //没有待执行的搜索时，请求筛选数据
        if (!hasPendingSearch) {
            SearchVipFilterManager.getInstance().loadFilters();
        }
        // Built from whatever groups the manager holds at this moment; later updates arrive
        // through onEventMainThread.
        initFilterList();
        //执行待搜索的关键词
        if (hasPendingSearch) {
            // The flag is cleared before searching, so pending keywords run only once. This has to
            // come after initFeedFragment, because a search is dropped while feedFragment is null.
            hasPendingSearch = false;
            this.searchByKeywords(pendingKeywords);
        }
    }

    @Override
    public void initListener() {
        // Each sort button ignores taps while its mode is already active. Otherwise it closes the
        // filter panel, swaps the selected state, stores the new sortMode and refreshes the child
        // with the same timeScope and filterParams. The click is tracked on both the early-return
        // path and the normal path.
        this.relateButton.setOnClickListener(v -> {
            //相关度
            if (this.relateButton.isSelected() || this.sortMode == SORT_RELATE) {
                //当前正在展示的是相关度，不需要做处理
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }catch (Throwable e){}
                return;
            }
            //隐藏过滤窗口
            if (this.filterLayout.getVisibility() == View.VISIBLE) {
                this.filterLayout.setVisibility(View.GONE);
            }
            //切换状态
            this.relateButton.setSelected(true);
            this.hotButton.setSelected(false);
            // 0 is SORT_RELATE. sortMode has to agree with the selected button, since the guard
            // checks both.
            this.sortMode = 0;
            //更新搜索结果数据
            this.feedFragment.refreshSearch(SORT_RELATE, this.timeScope, this.filterParams);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }catch (Throwable e){}
        });
        this.hotButton.setOnClickListener(v -> {
            //热度
            if (this.hotButton.isSelected() || this.sortMode == SORT_HOT) {
                //当前正在展示的是热度，不需要做处理
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }catch (Throwable e){}
                return;
            }
            //隐藏过滤窗口
            if (this.filterLayout.getVisibility() == View.VISIBLE) {
                this.filterLayout.setVisibility(View.GONE);
            }
            //切换状态
            this.relateButton.setSelected(false);
            this.hotButton.setSelected(true);
            // 1 is SORT_HOT, the value the confirm button's refresh later reuses.
            this.sortMode = 1;
            //更新搜索结果数据
            this.feedFragment.refreshSearch(SORT_HOT, this.timeScope, this.filterParams);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }catch (Throwable e){}
        });
        // Toggles the filter panel: a tap while it is visible only hides it, and otherwise shows
        // it. Showing the panel does not reset the groups or rebuild filterParams.
        this.filterButton.setOnClickListener(v -> {
            if (this.filterLayout.getVisibility() == View.VISIBLE) {
                this.filterLayout.setVisibility(View.GONE);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }catch (Throwable e){}
                return;
            }
            //显示
            this.filterLayout.setVisibility(View.VISIBLE);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }catch (Throwable e){}
        });
        // The bottom area, like the cancel button, only hides the panel. Neither rebuilds
        // filterParams or timeScope, so results keep the filters last applied by confirm or
        // applySelectedFilters.
        this.bottomView.setOnClickListener(v -> {
            //点击空白区域关闭筛选面板
            if (this.filterLayout.getVisibility() == View.VISIBLE) {
                this.filterLayout.setVisibility(View.GONE);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }catch (Throwable e){}
        });
        //取消按钮
        this.cancelButton.setOnClickListener(v -> {
            if (this.filterLayout.getVisibility() == View.VISIBLE) {
                this.filterLayout.setVisibility(View.GONE);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }catch (Throwable e){}
        });
        //确认按钮
        this.confirmButton.setOnClickListener(v -> {
            // Applies the panel: it rebuilds filterParams and timeScope from the manager's current
            // groups, then refreshes the child with the current sortMode.
            this.filterLayout.setVisibility(View.GONE);
            StringBuilder filterMessage = new StringBuilder();
            for (SearchVipFilterGroup filterGroup : SearchVipFilterManager.getInstance().getFilterGroups()) {
                filterMessage.append(filterGroup.getLabel()).append(":").append(filterGroup.getValue()).append("   ");
            }
            //重新构造过滤条件
            buildFilterParams();
            // Its order relative to buildFilterParams does not matter, but both must finish before
            // the refresh below reads their fields.
            parseTimeScope();
            //刷新下数据
            this.feedFragment.refreshSearch(this.sortMode, this.timeScope, this.filterParams);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }catch (Throwable e){}
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Delivered on the main thread by EventBus. Only the filter-update type is handled, and it
     * just redraws the list, leaving filterParams unchanged. A null adapter means initFilterList
     * has not run yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchVipEvent event) {
        if ("search.vip.filter.update".equals(event.getType())) {
            //筛选列表
            if (this.filterAdapter != null) {
                this.filterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Can be called before initView, hence the null checks on the child and the panel. The
     * visibility hint is forwarded to the child, and any change, to visible or hidden, closes an
     * open filter panel.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.feedFragment != null) {
            this.feedFragment.setUserVisibleHint(isVisibleToUser);
        }
        //切换不可见时，关闭筛选界面
        if (this.filterLayout != null && this.filterLayout.getVisibility() == View.VISIBLE) {
            this.filterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores keywords for initView to run, and a second call before then replaces the earlier
     * keywords. After initView has run, this has no effect unless initView runs again.
     */
    public void setPendingSearch(String searchWord) {
        hasPendingSearch = true;
        pendingKeywords = searchWord;
    }

}
