/*
 * Shows a paged, pull-to-refresh list of columns, narrowed by a category and a sort type that the
 * user picks from two drop-down panels. initData and initListener use views found in initView, and
 * loadData binds both filter panels and requests the first page. Every list request goes through
 * requestColumnList, which cancels the call in flight, picks one of three endpoints from the
 * selected type, and either replaces or extends the adapter's data. The two panels share the
 * expanded flags, the animating flag and a dimming mask, and opening one panel closes the other.
 * The "best" and "discount" types ignore the category and block the category panel.
 */
package net.torrilor.csdnplus.fragment.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ColumnCategoryBean;
import net.torrilor.csdnplus.bean.ColumnHomeBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CSDNFlowLayout;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.HomeColumnAdapter;
import net.torrilor.csdnplus.fragment.AutoPageFragment;
import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.InterestFlowLayout;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.AnimationCallback;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import unnamed.ColumnItemClickListener;
import unnamed.DensityUtils4;
import unnamed.FeedExposureTracker;
import unnamed.FlowAdapter;
import unnamed.Logger5;
import unnamed.LogReportUtils;
import unnamed.RankFeedPage;
import unnamed.RefreshListener3;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;

public class HomeColumnFragment extends AutoPageFragment implements RankFeedPage {

    public SmartRefreshLayout refreshLayout;
    public CSDNEmptyView emptyView;
    public ExpoRecycleView recyclerView;
    public HomeColumnAdapter columnAdapter;
    /**
     * Only the most recent list request is kept, so a new request can cancel the previous one
     * before it delivers.
     */
    public ApiCall<ResponseResult<List<ColumnHomeBean>>> requestCall;
    public FrameLayout filterContainer, classContent, typeContent, filterNavLayout;
    public LinearLayout classFilterButton, typeFilterButton;
    public CSDNFlowLayout classFlowLayout, typeFlowLayout;
    public ImageView classArrow, typeArrow;
    public TextView classTextView, typeTextView;
    public View maskView;
    public ScrollView classScrollView;

    /**
     * The local "all" entry is added first and server categories are appended after it, so it sits
     * at position 0 and matches the chip that the filter adapter selects by default.
     */
    public List<ColumnCategoryBean> classList = new ArrayList<>();
    public List<ColumnCategoryBean> typeList = new ArrayList<>();
    public ColumnCategoryBean selectedCategory;
    public ColumnCategoryBean selectedType;
    /**
     * The same map is reused on every getPageParams call, and its two keys are overwritten each
     * time.
     */
    public HashMap<String, Object> paramMap = new HashMap<>();
    public boolean classFilterExpanded = false;
    public boolean typeFilterExpanded = false;
    /**
     * True from the start to the end or cancel of a panel slide; both filter buttons ignore clicks
     * while it is set.
     */
    public boolean animating = false;
    public final String bestTypeKey = "best";
    public final String discountTypeKey = "discount";
    /**
     * Pages are 1-based; a load-more increments page before requesting and steps back on failure.
     */
    public int page = 1;
    public int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_column;
    }

    @Override
    public void initData() {
        //实例化全部分类
        ColumnCategoryBean allCategory = new ColumnCategoryBean("全部分类", "all");
        classList.add(allCategory);
        selectedCategory = allCategory;
        classTextView.setText(allCategory.categoryName);
        //初始化分类
        ColumnCategoryBean hotCategory = new ColumnCategoryBean("热门", "hottest");
        ColumnCategoryBean newCategory = new ColumnCategoryBean("最新", "newest");
        ColumnCategoryBean bestCategory = new ColumnCategoryBean("精品", bestTypeKey);
        ColumnCategoryBean timedCategory = new ColumnCategoryBean("限时折扣", discountTypeKey);
        typeList.add(hotCategory);
        typeList.add(newCategory);
        typeList.add(bestCategory);
        typeList.add(timedCategory);
        // Hot is the default type and is also first in typeList, so it agrees with the chip
        // selected by default at position 0.
        selectedType = hotCategory;
        typeTextView.setText(hotCategory.categoryName);
        typeFlowLayout.setItemMargins(0, 16, 16, 0);
        classFlowLayout.setItemMargins(0, 16, 16, 0);
    }

    @Override
    public void initListener() {
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed area closes whichever panel is open, with animation.
                if (typeFilterExpanded) {
                    collapseTypeFilter(true);
                }
                if (classFilterExpanded) {
                    collapseClassFilter(true);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                requestColumnList(true);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogReportUtils.uploadEvent("drop_down_loading", null);
                AnalysisTrackingUtils.trackTabRefresh("专栏", "下拉");
                requestColumnList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogReportUtils.uploadEvent("pull_up_loading", null);
                AnalysisTrackingUtils.trackTabRefresh("专栏", "上滑");
                requestColumnList(false);
            }
        });
        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int start, int end, boolean fromUser) {
                //执行曝光上报
                List<ColumnHomeBean> items = columnAdapter.getDatas();
                String typeName = getClassName();
                String sortName = getTypeName();
                // Exposure is reported with the current display labels, so items are attributed to
                // the filter shown when they became visible.
                FeedExposureTracker.reportColumnExposure(start, end, items, typeName, sortName, current, referer);
            }
        });
        classFlowLayout.setOnSizeChangedListener(new InterestFlowLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged2(int w, int h) {
                // Posting defers the height check until after the current layout pass. The panel
                // is capped at 320 dp and scrolls beyond that; for example, at a density of 3 the
                // cap is 960 px, so a 1200 px flow sets the scroll view to 960. A smaller height
                // never resets the cap.
                classScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int maxH = DensityUtils4.dp2px(320.0F);
                        Logger5.debug("ColumnTag", "scrollH:" + h);
                        if (h > maxH) {
                            ViewGroup.LayoutParams layoutParams = classScrollView.getLayoutParams();
                            layoutParams.height = maxH;
                            classScrollView.setLayoutParams(layoutParams);
                            classScrollView.invalidate();
                        }
                    }
                });
            }
        });
        classFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The best and discount endpoints take no category, so the category panel refuses
                // to open while either type is selected and shows a toast instead.
                if (selectedType != null && (bestTypeKey.equals(selectedType.categoryEnName) || discountTypeKey.equals(selectedType.categoryEnName))) {
                    ToastUtils.show("当前类型不支持筛选分类");
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return; //互斥不可点
                }
                // Taps during a slide are ignored so the expanded flags and the panel positions
                // stay in step.
                if (!animating) {
                    if (classFilterExpanded) {
                        collapseClassFilter(true);
                    } else {
                        expandClassFilter();
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        typeFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!animating) {
                    if (typeFilterExpanded) {
                        collapseTypeFilter(true);
                    } else {
                        expandTypeFilter();
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public final void bindClassFilter() {
        FlowAdapter<ColumnCategoryBean> adapter = createFilterAdapter(classList, new ColumnItemClickListener() {
            @Override
            public void onClick(ColumnCategoryBean bean, int position) {
                // Identity comparison against the fragment's own selection; tapping the current
                // chip again only collapses the panel without reloading.
                if (selectedCategory != bean && bean != null) {// 与上一个选择对比是否有变化
                    AnalysisTrackingUtils.trackColumnCategoryClick(bean.categoryName);
                    selectedCategory = bean;
                    classTextView.setText(bean.categoryName);
                    emptyView.showLoading(false);
                    requestColumnList(true);
                }
                collapseClassFilter(true);
            }
        });
        classFlowLayout.setAdapter(adapter);
    }

    public final void bindTypeFilter() {
        FlowAdapter<ColumnCategoryBean> adapter = createFilterAdapter(typeList, new ColumnItemClickListener() {
            @Override
            public void onClick(ColumnCategoryBean bean, int position) {
                if (selectedType != bean && bean != null) {// 与上一个选择对比是否有变化
                    AnalysisTrackingUtils.trackColumnTypeClick(bean.categoryName);
                    selectedType = bean;
                    typeTextView.setText(bean.categoryName);
                    emptyView.showLoading(false);
                    // Choosing best or discount greys the category label and disables its arrow,
                    // and choosing any other type restores them. selectedCategory is kept
                    // meanwhile and applies again once a categorised type is chosen.
                    boolean shouldLimitCategory = bestTypeKey.equals(bean.categoryEnName) || discountTypeKey.equals(bean.categoryEnName);
                    updateClassLabel(shouldLimitCategory);
                    requestColumnList(true);
                }
                collapseTypeFilter(true);
            }
        });
        typeFlowLayout.setAdapter(adapter);
    }

    /**
     * 加载分类数据
     */
    public final void loadFilters() {
        // Types are local and bound at once; categories are bound once the server list arrives
        // or its request fails.
        loadCategories();
        bindTypeFilter();
    }

    public final void updateClassLabel(boolean disableClass) {
        // The disabled state uses the lighter theme font, and the enabled state uses the same grey
        // that applyClassColor uses for a closed panel.
        int textColor = CSDNUtils.getThemeColor(getContext(), disableClass ? R.attr.font_CCCCCC_808080 : R.attr.font_666666_B2B2B2);
        classTextView.setTextColor(textColor);
        classArrow.setEnabled(!disableClass);
    }

    public final void updateFilterBackground() {
        //设置整个筛选区域背景色
        int color = CSDNUtils.getThemeColor(getContext(), (classFilterExpanded || typeFilterExpanded) ? R.attr.bg_FFFFFF_1A1A1A : R.attr.bg_F9F9F9_262626);
        filterNavLayout.setBackgroundColor(color);
    }

    public final FlowAdapter<ColumnCategoryBean> createFilterAdapter(List<ColumnCategoryBean> dataList, ColumnItemClickListener listener) {
        // Each bind creates a new adapter with empty selection state, so the chip at position 0 is
        // marked selected when the flow layout builds its views.
        ColumnFilterAdapter adapter = new ColumnFilterAdapter(HomeColumnFragment.this, dataList, listener);
        return adapter;
    }

    @Override
    public void loadData() {
        loadFilters(); // 加载分类
        requestColumnList(true); // 加载专栏数据
    }

    /**
     * 列表请求
     */
    public final void requestColumnList(final boolean isFirst) {
        // Only a call that has started and is not yet cancelled is cancelled. Any exception from
        // cancel is swallowed, and the cancelled call's onFailure returns early, so a stale
        // response never reaches the list.
        if (requestCall != null && requestCall.isExecuted() && !requestCall.isCanceled()) {
            try {
                requestCall.cancel();
            } catch (Exception e) {
            }
        }
        // A first load scrolls to the top and restarts at page 1. A load-more moves forward first;
        // for example, page 3 becomes 4 for the request and drops back to 3 if it fails.
        if (isFirst) {
            recyclerView.scrollToPosition(0);
            page = 1;
        } else {
            page += 1;
        }
        // Fallbacks match the defaults seeded in initData.
        String categoryName = (selectedCategory != null ? selectedCategory.categoryEnName : "all");
        String typeName = (selectedType != null ? selectedType.categoryEnName : "hottest");
        // Best and discount use dedicated endpoints with only paging, and every other type goes to
        // the general endpoint with both the category key and the type key.
        if (bestTypeKey.equals(typeName)) {
            requestCall = ApiClient.getInstance().getBestColumnList(page, pageSize);
        } else if (discountTypeKey.equals(typeName)) {
            requestCall = ApiClient.getInstance().getDiscountColumnList(page, pageSize);
        } else {
            requestCall = ApiClient.getInstance().getColumnList(categoryName, typeName, page, pageSize);
        }
        requestCall.enqueue(new ApiCallback<ResponseResult<List<ColumnHomeBean>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<ColumnHomeBean>>> call, Throwable t) {
                // A cancelled call was replaced by a newer request, which will stop the refresh
                // indicators itself, so nothing is touched here.
                if (call.isCanceled()) {
                    return;
                }
                if (isFirst) {
                    emptyView.showNetworkError();
                } else {
                    page -= 1;
                }
                ToastUtils.show("网络异常");
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<ColumnHomeBean>>> call, ApiResponse<ResponseResult<List<ColumnHomeBean>>> response) {
                ResponseResult<List<ColumnHomeBean>> resultBody = response.body();
                if (resultBody != null && resultBody.code == 200) {
                    // Non-empty data hides the empty view and fills the list. An empty first page
                    // shows the empty state, while an empty later page leaves the list as it is
                    // and keeps the incremented page number.
                    if (resultBody.data != null && !resultBody.data.isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        // Source labels are set before the data changes so that the new items
                        // carry the current filter names.
                        columnAdapter.setSourceInfo(getClassName(), getTypeName());
                        if (isFirst) {
                            columnAdapter.setDatas(resultBody.data);
                        } else {
                            columnAdapter.addDatas(resultBody.data);
                        }
                        // The visible range is re-checked after the data changes, so items shown
                        // without scrolling are still reported as exposed.
                        recyclerView.checkExposure();
                    } else if (isFirst) {
                        emptyView.showEmptyState(true);
                    }
                } else {
                    if (isFirst) {
                        emptyView.showEmptyState(true);
                    } else {
                        page -= 1;
                    }
                    // The server message is used when it has text; otherwise a generic one is
                    // shown.
                    String msg = (resultBody != null && StringUtils2.isNotEmpty(resultBody.message)) ? resultBody.message : "请求异常";
                    ToastUtils.show(msg);
                }
                // Both indicators are finished regardless of which one started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    public final void animateMask(boolean show) {
        // A show on an already visible mask does nothing, which is the case when switching
        // directly from one panel to the other.
        if (maskView.getVisibility() == View.VISIBLE && show) {
            return;
        }
        float startAlpha = show ? 0f : 1f;
        float endAlpha = show ? 1f : 0f;

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(maskView, "alpha", startAlpha, endAlpha);
        alphaAnimator.setDuration(300);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The mask is made visible at start so the fade-in can be seen; end and cancel
                // hide it only after a fade-out.
                maskView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    maskView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (!show) {
                    maskView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        alphaAnimator.start();
    }


    /**
     * The flag is set before the other panel is collapsed, so the collapse's immediate path
     * computes show as true and keeps the container and mask visible instead of hiding them under
     * the opening panel.
     */
    public final void expandClassFilter() {
        classFilterExpanded = true;
        // 如果另一个展开，先收起
        if (typeFilterExpanded) {
            collapseTypeFilter(false);
        }
        rotateArrow(classArrow, true);
        // 展开面板
        animateFilterPanel(classContent, true, new AnimationCallback() {
            @Override
            public void onAnimationStart(Animator animation) {
                applyClassColor();
                animateMask(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    public final void expandTypeFilter() {
        typeFilterExpanded = true;
        // 如果另一个展开，先收起
        if (classFilterExpanded) {
            collapseClassFilter(false);
        }
        rotateArrow(typeArrow, true);
        // 展开面板
        animateFilterPanel(typeContent, true, new AnimationCallback() {
            @Override
            public void onAnimationStart(Animator animation) {
                applyTypeColor();
                animateMask(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    /**
     * The flag is cleared first so that the color update and any later container visibility check
     * see this panel as closed.
     */
    public final void collapseClassFilter(boolean animate) {
        classFilterExpanded = false;
        rotateArrow(classArrow, false);
        if (animate) {
            // With animation, the mask fades out as the slide begins, and the label colour reverts
            // only when the slide ends, so it stays red while sliding.
            animateFilterPanel(classContent, false, new AnimationCallback() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animateMask(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    applyClassColor();
                }
            });
        } else {
            // The immediate path is used when switching to the other panel. The content is hidden
            // at once, and the container and mask stay visible only if the other flag is still
            // set.
            applyClassColor();
            classContent.setVisibility(View.INVISIBLE);
            boolean show = classFilterExpanded || typeFilterExpanded;
            filterContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            maskView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Mirrors collapseClassFilter for the type panel, including clearing the flag first and the
     * immediate path used when the category panel opens.
     */
    public final void collapseTypeFilter(boolean animate) {
        typeFilterExpanded = false;
        rotateArrow(typeArrow, false);
        if (animate) {
            animateFilterPanel(typeContent, false, new AnimationCallback() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animateMask(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    applyTypeColor();
                }
            });
        } else {
            applyTypeColor();
            typeContent.setVisibility(View.INVISIBLE);
            boolean show = classFilterExpanded || typeFilterExpanded;
            filterContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            maskView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void rotateArrow(ImageView arrow, boolean expanded) {
        // Each rotation starts from a fixed angle: opening turns 0 to 180 degrees and closing
        // turns 180 to 0, whatever the arrow's current angle.
        float rotation = expanded ? 180f : 0f;
        float startRotation = expanded ? 0f : 180f;
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(arrow, "rotation", startRotation, rotation);
        rotateAnimator.setDuration(300);
        rotateAnimator.start();
    }

    public final void applyClassColor() {
        updateFilterBackground();
        // The open panel's label and arrow are red; closed, they use the theme's grey.
        int textColor = classFilterExpanded ? getResources().getColor(R.color.red) : CSDNUtils.getThemeColor(getContext(), R.attr.font_666666_B2B2B2);
        classTextView.setTextColor(textColor);
        classArrow.setColorFilter(textColor);
    }

    public final void applyFilterItemStateFor(TextView view, boolean selected) {
        // The selected chip gets the selected state and white text, and an unselected chip returns
        // to the theme font.
        view.setSelected(selected);
        view.setTextColor(selected ? getResources().getColor(R.color.white)
                : CSDNUtils.getThemeColor(getContext(), R.attr.font_1A1A1A_FFFFFF));
    }

    public final void applyTypeColor() {
        updateFilterBackground();
        int textColor = typeFilterExpanded ? getResources().getColor(R.color.red)
                : CSDNUtils.getThemeColor(getContext(), R.attr.font_666666_B2B2B2);
        typeTextView.setTextColor(textColor);
        typeArrow.setColorFilter(textColor);
    }

    public final void animateFilterPanel(View v, final boolean show, final AnimationCallback callback) {
        // The container is shown before the slide so an opening panel is visible as it moves. On
        // collapse it is left alone here and hidden later by the slide listener if neither flag is
        // set.
        if (classFilterExpanded || typeFilterExpanded) {
            filterContainer.setVisibility(View.VISIBLE);
        }
        // Posting lets the panel be measured before ViewSlideRunnable reads its height.
        v.post(new ViewSlideRunnable(HomeColumnFragment.this, v, show, callback));
    }

    public final void loadCategories() {
        // On failure, only "all" is bound; on an empty list the category flow layout is never
        // bound.
        ApiClient.getInstance().getColumnCategoryList().enqueue(new ApiCallback<ResponseResult<List<ColumnCategoryBean>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<ColumnCategoryBean>>> call, Throwable t) {
                bindClassFilter();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<ColumnCategoryBean>>> call, ApiResponse<ResponseResult<List<ColumnCategoryBean>>> response) {
                ResponseResult<List<ColumnCategoryBean>> responseBody = response.body();
                // Server categories are appended after "all" only for a 200 response with a
                // non-empty list.
                if (responseBody != null && responseBody.code == 200 && responseBody.data != null && !responseBody.data.isEmpty()) {
                    classList.addAll(responseBody.data);
                    bindClassFilter();
                }
            }
        });
    }

    @Override
    public PageTrace createPageTrace() {
        PageTrace pageTrace = new PageTrace("home.column");
        return pageTrace;
    }

    @Override
    public Map<String, Object> getPageParams() {
        // Page parameters always reflect the labels currently selected.
        paramMap.put("type", getClassName());
        paramMap.put("hotType", getTypeName());
        return paramMap;
    }

    public final String getClassName() {
        // Fallback names equal the defaults created in initData.
        return selectedCategory != null ? selectedCategory.categoryName : "全部分类";
    }

    public final String getTypeName() {
        return selectedType != null ? selectedType.categoryName : "热门";
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        AnalysisTrackingUtils.trackTabShow("专栏");
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Refresh only runs while both panels are closed and the views have been found.
        if (!classFilterExpanded && !typeFilterExpanded && refreshLayout != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 初始化 View
     */
    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.view_refresh);
        emptyView = view.findViewById(R.id.view_empty);
        recyclerView = view.findViewById(R.id.recycle_column_list);
        filterNavLayout = view.findViewById(R.id.frag_column_filter_nav);

        filterContainer = view.findViewById(R.id.frag_column_filter);
        classFilterButton = view.findViewById(R.id.ll_column_filter_class);
        classTextView = view.findViewById(R.id.tv_filter_class);
        classArrow = view.findViewById(R.id.iv_filter_class_arrow);

        typeFilterButton = view.findViewById(R.id.ll_column_filter_type);
        typeTextView = view.findViewById(R.id.tv_filter_type);
        typeArrow = view.findViewById(R.id.iv_filter_type_arrow);

        maskView = view.findViewById(R.id.view_column_filter_mask);

        classContent = view.findViewById(R.id.frag_column_filter_class_content);
        classFlowLayout = view.findViewById(R.id.flow_column_filter_class);

        typeContent = view.findViewById(R.id.frag_column_filter_type_content);
        typeFlowLayout = view.findViewById(R.id.flow_column_filter_type);
        classScrollView = view.findViewById(R.id.scroll_column_filter_class_content);

        // Loading is shown until the first list response replaces it with the list, an empty state
        // or an error.
        emptyView.showLoading(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        columnAdapter = new HomeColumnAdapter(getContext());
        recyclerView.setAdapter(columnAdapter);
    }

}
