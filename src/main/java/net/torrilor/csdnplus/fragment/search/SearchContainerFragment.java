/*
 * Hosts a FeedListFragment for one search result type and adds a horizontal row of sort tabs and
 * one toggle filter above it. setType must be called before initView, because type is passed to
 * the child feed and decides the filter's label, its visibility and the expression it applies. The
 * tab handler and the toggle handler keep their choices in rankType and extraFilter and send both
 * to the feed through updateSearchParams, so each choice keeps the other. The keyword and search
 * methods forward to the feed and do nothing while the feed does not exist.
 */
package net.torrilor.csdnplus.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.feed.adapter.SearchFilterTableAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;

public class SearchContainerFragment extends BaseFragment {

    /**
     * Result type code passed to the child feed. Some specific values change the filter label,
     * hide the filter, or pick the filter expression.
     */
    public int type;

    public RecyclerView filterTable;
    public ImageView filterIcon;
    public TextView filterText;
    public LinearLayout filterSelectLayout;
    public LinearLayout filterContainer;

    public String keyword = "";
    public FeedListFragment feedFragment;
    /**
     * The tab labels also serve as the keys that onSortSelected maps back to a position.
     */
    public List<String> sortTabs = new ArrayList<>();
    /**
     * Position of the chosen tab in sortTabs, mapped to rankType in onSortSelected.
     */
    public int selectedIndex = 0;
    /**
     * Sort key sent to the feed. It is null until a tab is tapped and empty for the first tab.
     */
    public String rankType;
    /**
     * Filter expression sent along with rankType. It is null until the toggle is first used and
     * empty after it is turned off.
     */
    public String extraFilter;
    /**
     * On and off state of the filter button, flipped on each tap.
     */
    public boolean filterEnabled = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_container;
    }

    @Override
    public void initView() {
        // type is read here and in setupFilterViews, so it must already be set.
        feedFragment = new FeedListFragment();
        feedFragment.setTypeAndCategory(type, null);
        // The channel argument is set before the commit that adds the child.
        attachChannelArgs(feedFragment);
        setupFilterViews();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout, feedFragment);
        transaction.commit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Copies this fragment's visibility hint to the child feed once the feed exists.
        if (feedFragment != null) {
            feedFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void setupFilterViews() {
        // 初始化排序Tab数据
        sortTabs.add("综合");
        sortTabs.add("最新");
        sortTabs.add("热门");

        // 初始化筛选View
        filterContainer = (LinearLayout) view.findViewById(R.id.ll_search_filter);
        filterSelectLayout = (LinearLayout) view.findViewById(R.id.ll_search_filter_select);
        filterIcon = (ImageView) view.findViewById(R.id.iv_search_filter);
        filterText = (TextView) view.findViewById(R.id.tv_search_filter);
        // Both layouts start out visible. The type check below may hide the toggle again.
        filterSelectLayout.setVisibility(View.VISIBLE);
        filterContainer.setVisibility(View.VISIBLE);

        // 设置排序列表
        filterTable = (RecyclerView) view.findViewById(R.id.list_creation_table);
        filterTable.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterTable.setLayoutManager(layoutManager);

        SearchFilterTableAdapter sortAdapter = new SearchFilterTableAdapter(getContext(), sortKey -> {
            onSortSelected(sortKey);
        });
        sortAdapter.setDatas(sortTabs);
        filterTable.setAdapter(sortAdapter);
        // The first tab is highlighted without calling onSortSelected, so rankType stays null
        // until the user taps a tab.
        sortAdapter.setSelectedKeyword(sortTabs.get(0));

        if (type == 1034) {
            filterSelectLayout.setVisibility(View.GONE);
        } else {
            filterSelectLayout.setVisibility(View.VISIBLE);
        }

        if (type == 1033) {
            filterText.setText("已采纳");
        } else {
            filterText.setText("VIP内容");
        }

        // 筛选按钮点击事件
        filterSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterEnabled = !filterEnabled;
                // The button is restyled from the new state before the filter expression is
                // chosen.
                refreshFilterView();
                // 构建筛选参数并更新数据
                if (filterEnabled) {
                    // 选中筛选时按类型添加筛选条件
                    if(type == 1013){
                        // Only four type codes have an expression. For any other type, turning the
                        // filter on keeps the previous extraFilter, and turning it off always
                        // sends an empty string.
                        extraFilter = "vip_view_auth=\"1\"";
                    }else if(type == 1071){
                        extraFilter = "ext_1=1";
                    }else if(type == 1033){
                        extraFilter = "ext_21!=\"\"";
                    }else if(type == 1032){
                        extraFilter = "ext_21=\"2\"";
                    }
                } else {
                    // 取消筛选
                    extraFilter = "";
                }
                // 刷新数据
                feedFragment.updateSearchParams(rankType, extraFilter);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        refreshFilterView();
    }

    private void onSortSelected(String keyword) {
        // For example, tapping the second tab gives index 1 and rankType times_rank. A key missing
        // from sortTabs gives -1, no branch matches, and the previous rankType is sent again.
        selectedIndex = sortTabs.indexOf(keyword);
        if (selectedIndex == 0) {
            // 综合排序
            rankType = "";
        } else if (selectedIndex == 1) {
            // 最新排序 - 按时间排序
            rankType = "times_rank";
        } else if (selectedIndex == 2) {
            // 热门排序
            rankType = "hot_rank";
        }
        // 使用接口参数方式更新数据（传入当前的筛选条件）
        feedFragment.updateSearchParams(rankType, extraFilter);
    }
    /**
     * Sends through setSearchParams with an empty first argument, without the stored rankType or
     * extraFilter.
     */
    public void applySort(String rulesRank) {
        // 直接使用规则更新（不传筛选条件）
        feedFragment.setSearchParams("", rulesRank);
    }

    /**
     * Passes both values straight to setSearchParams and leaves rankType and extraFilter as they
     * are.
     */
    public void applySortAndFilter(String searchRule, String searchRulesRank) {
        // 使用两个参数更新数据
        feedFragment.setSearchParams(searchRule, searchRulesRank);
    }

    /**
     * Hands the keyword to the feed without searching; ignored until initView has created the
     * feed.
     */
    public void setKeyword(String keyword) {
        if (feedFragment != null) {
            this.keyword = keyword;
            feedFragment.setKeyword(keyword);
        }
    }

    /**
     * Stores the keyword and forwards it with the user name, only once the feed exists.
     */
    public void setSearchKeywords(String searchUserName, String keyword) {
        if (feedFragment != null) {
            this.keyword = keyword;
            feedFragment.setSearchKeywords(searchUserName, keyword);
        }
    }

    /**
     * Unlike setKeyword, this starts a search, using searchWithParams with an empty rule.
     */
    public void searchKeyword(String keyword) {
        if (feedFragment != null) {
            this.keyword = keyword;
            // 使用空的排序规则，按关键字搜索
            feedFragment.searchWithParams("", keyword);
        }
    }

    /**
     * 使用指定的排序规则搜索
     */
    public void searchKeywordWithSort(String searchRule, String keyword) {
        if (feedFragment != null) {
            this.keyword = keyword;
            feedFragment.searchWithParams(searchRule, keyword);
        }
    }

    /**
     * initView reads type once for the feed and the filter label, while the filter click handler
     * reads it again on each tap.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * The selected text colour depends on CSDNApp.isDayMode, and the unselected colour is fixed.
     */
    public final void refreshFilterView() {
        if (filterEnabled) {
            filterText.setTextColor(getContext().getResources().getColor(CSDNApp.isDayMode ? R.color.color_1C1C28 : R.color.color_E8E8F0));
            filterIcon.setBackground(getContext().getResources().getDrawable(R.drawable.search_filter_selected));
        } else {
            filterIcon.setBackground(getContext().getResources().getDrawable(R.drawable.search_filter_unselected));
            filterText.setTextColor(getContext().getResources().getColor(R.color.color_8F8FA6));
        }
    }

    /**
     * An existing argument bundle on the target is reused, so earlier arguments are kept and only
     * the channel key is added or overwritten.
     */
    public final void attachChannelArgs(Fragment target) {
        Bundle channelArgs = target.getArguments() != null
                ? target.getArguments()
                : new Bundle();
        channelArgs.putString("channel", mChannel);
        target.setArguments(channelArgs);
    }
}
