/*
 * Shows search results in a child FeedListFragment and lets the user change their sort order
 * (relevance or hot) and time scope through tabs and a drop-down time panel. initView creates the
 * child, stores the channel in its arguments, gives it the search type set earlier by
 * setSearchType, and marks the relevance tab as selected. After that, the listeners keep orderType
 * and timeScope as shared state and pass both to the child on every change. Keyword searches reuse
 * the same two fields, so a new search keeps the last chosen order and scope.
 */
package net.torrilor.csdnplus.fragment.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;

public class SearchBlogBbsFragment extends BaseFragment {

    /**
     * Values for orderType, passed unchanged to the child's refresh and search calls.
     */
    public static final int RELATE_SORT = 0;
    public static final int HOT_SORT = 1;
    /**
     * Values for timeScope; initListener pairs each one with one option view and its label.
     */
    public static final int ALL_TIME_SCOPE = 0;
    public static final int ONE_WEEK_SCOPE = 1;
    public static final int THREE_MONTH_SCOPE = 2;
    public static final int HALF_YEAR_SCOPE = 3;

    @ViewInject(value = R.id.tv_by_relate)
    public TextView relateTab;
    @ViewInject(value = R.id.tv_by_hot)
    public TextView hotTab;
    @ViewInject(value = R.id.tv_by_time)
    public TextView timeTab;
    @ViewInject(value = R.id.rl_sort_by_time)
    public RelativeLayout sortByTimeLayout;
    @ViewInject(value = R.id.tv_all_time)
    private TextView allTimeView;
    @ViewInject(value = R.id.tv_one_week)
    private TextView oneWeekView;
    @ViewInject(value = R.id.tv_three_month)
    private TextView threeMonthView;
    @ViewInject(value = R.id.tv_half_year)
    private TextView halfYearView;

    @ResInject(id = R.string.almost_all_time, type = ResType.String)
    private String allTimeText;
    @ResInject(id = R.string.almost_one_week, type = ResType.String)
    private String oneWeekText;
    @ResInject(id = R.string.almost_three_month, type = ResType.String)
    private String threeMonthText;
    @ResInject(id = R.string.almost_half_year, type = ResType.String)
    private String halfYearText;



    /**
     * Only read in initView, so setSearchType takes effect only when it is called before the view
     * is built.
     */
    private int searchType;
    /**
     * Created in initView; the tab listeners, applyTimeScope and searchKeywordsByUserName call it
     * without a null check, so they rely on initView having run.
     */
    private FeedListFragment feedListFragment;
    /**
     * Both start at zero (RELATE_SORT and ALL_TIME_SCOPE), which matches the relevance tab that
     * initView marks as selected.
     */
    private int orderType = 0;
    private int timeScope = 0;

    private String lastKeywords ="";

    // 将当前频道写入子页面参数
    private void putChannelArgument(Fragment feedListFragment){
        Bundle bundle;
        if (feedListFragment.getArguments()!=null){
            bundle = feedListFragment.getArguments();
        }else{
            bundle = new Bundle();
        }
        bundle.putString("channel",mChannel);
        feedListFragment.setArguments(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_blog_bbs;
    }

    @Override
    public void initData() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {

        // Touches that reach the panel itself, outside option views that handle their own clicks,
        // close it; returning true consumes them so they do not fall through to the list
        // underneath.
        sortByTimeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sortByTimeLayout.setVisibility(View.GONE);
                return true;
            }
        });

        relateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Both the selected flag and orderType must differ, so tapping the active tab
                // causes no reload. Example: with orderType HOT_SORT, a tap selects this tab,
                // deselects hot, sets order 0 and refreshes with the current timeScope.
                if(!relateTab.isSelected() &&  orderType != RELATE_SORT){
                    relateTab.setSelected(true);
                    hotTab.setSelected(false);
                    orderType = RELATE_SORT;
                    feedListFragment.refreshSearch(orderType,timeScope,"");
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                    // 埋点失败不影响点击
                }
            }
        });
        hotTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Mirrors the relevance tab: it switches to HOT_SORT only when hot is not already
                // active, and keeps timeScope.
                if(!hotTab.isSelected() && orderType != HOT_SORT){
                    relateTab.setSelected(false);
                    hotTab.setSelected(true);
                    orderType = HOT_SORT;
                    feedListFragment.refreshSearch(orderType,timeScope,"");
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                    // 埋点失败不影响点击
                }
            }
        });
        timeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Only toggles the time panel; order and scope change only when an option inside
                // the panel is picked.
                if(sortByTimeLayout.getVisibility() == View.VISIBLE){
                    sortByTimeLayout.setVisibility(View.GONE);
                }else {
                    sortByTimeLayout.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {
                    // 埋点失败不影响点击
                }
            }
        });

        // Each option passes its own label and scope constant to applyTimeScope.
        allTimeView.setOnClickListener(view -> {
            applyTimeScope(allTimeText, ALL_TIME_SCOPE);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
                // 埋点失败不影响点击
            }
        });
        oneWeekView.setOnClickListener(view -> {
            applyTimeScope(oneWeekText, ONE_WEEK_SCOPE);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
                // 埋点失败不影响点击
            }
        });
        threeMonthView.setOnClickListener(view -> {
            applyTimeScope(threeMonthText, THREE_MONTH_SCOPE);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
                // 埋点失败不影响点击
            }
        });
        halfYearView.setOnClickListener(view -> {
            applyTimeScope(halfYearText, HALF_YEAR_SCOPE);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {
                // 埋点失败不影响点击
            }
        });
    }

    /**
     * Hides the panel, shows the chosen label on the time tab and reloads with the new scope and
     * the unchanged order. Unlike the sort tabs, it reloads even when the same scope is picked
     * again.
     */
    private void applyTimeScope(String label, int scope){
        sortByTimeLayout.setVisibility(View.GONE);
        timeTab.setText(label);
        timeScope = scope;
        feedListFragment.refreshSearch(orderType,timeScope,"");
    }

    @Override
    public void initView() {

        // The child's arguments and type are set before the transaction commits, because a
        // fragment's arguments must be set before it is attached.
        feedListFragment = new FeedListFragment();
        putChannelArgument(feedListFragment);
        feedListFragment.setTypeAndCategory(searchType,null);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so only this child is shown
        // there.
        fragmentTransaction.replace(R.id.framelayout, feedListFragment);
        fragmentTransaction.commit();
        // Matches the initial orderType of RELATE_SORT, so a first tap on relevance does nothing.
        relateTab.setSelected(true);
    }

    /**
     * Searches without a user filter by passing an empty user name.
     */
    public void searchKeywords(String keywords){
        searchKeywordsByUserName("",keywords);
    }

    public void searchKeywordsByUserName(String searchUserName, String keywords){
        // Passes the current orderType and timeScope along with the user name and keywords.
        feedListFragment.M0(searchUserName,keywords,orderType,timeScope,"");
    }

    /**
     * Same entry point without a user name, but it goes through the null-checked path below.
     */
    public void searchFeedKeywords(String keywords){ searchFeedKeywordsByUserName("",keywords);
    }

    public void searchFeedKeywordsByUserName(String searchUserName, String keywords){
        // Skips the call when initView has not created the child yet; lastKeywords is only updated
        // when the call is actually made.
        if(feedListFragment != null){
            lastKeywords = keywords;
            feedListFragment.Z0(searchUserName,keywords,orderType,timeScope,"");
        }
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards visibility to the child so its own visibility handling follows this page.
        super.setUserVisibleHint(isVisibleToUser);
        if (feedListFragment != null) {
            feedListFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

}
