/*
 * Builds the study tab of a language home page as one scrolling list and keeps a paged "guess you
 * like" section at its end. loadData2 fetches the filter categories and the page data, then
 * renderStudyData flattens the response into studyList: a title bean before each section's items,
 * then a guess-like title and the accumulated guessLikeList. loadGuessLike then refreshes or
 * appends guess-like items, using pageNum, pageSize and the categories stored on titleInfo. The
 * filter dialog writes its selection back through onConfirm. The exposure listener reports each
 * limit-discount, best-column and guess-like item once by setting its isUpData flag.
 */
package net.torrilor.csdnplus.fragment.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ColumnCategoryBean;
import net.torrilor.csdnplus.bean.LangStudyBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.StudyData;
import net.torrilor.csdnplus.bean.StudyGuessLikeBean;
import net.torrilor.csdnplus.bean.StudyGuessLikeItemBean;
import net.torrilor.csdnplus.bean.StudyLimitDiscountItemBean;
import net.torrilor.csdnplus.bean.StudyTitleBean;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.StudyContentAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.StudyGuessLikeFiltrateHolder;
import net.torrilor.csdnplus.fragment.AutoPageFragment;
import net.torrilor.csdnplus.fragment.dialog.StudyColumnFilterDialog;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;

/**
 * 语言类首页 -- 学习
 */
public class LangStudyFragment extends AutoPageFragment implements StudyGuessLikeFiltrateHolder.OnFilterEditListener, StudyColumnFilterDialog.FilterConfirmListener {
    /**
     * Tag used both to show the filter dialog and to find an earlier instance so it can be removed
     * first.
     */
    public static final String FILTER_TAG = "FilterTag";

    public ExpoRecycleView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public CSDNEmptyView emptyView;

    public StudyTitleBean titleInfo;
    public List<StudyData> studyList;
    public StudyContentAdapter contentAdapter;

    /**
     * Full list of selectable categories from the server; stays null until a fetch succeeds, which
     * onFilterEditClick uses to decide whether to fetch before opening the dialog.
     */
    public List<ColumnCategoryBean> filterCategories;

    // 猜你喜欢标题的类型标签集合 中文 用于显示
    public String categoryNames;

    // 猜你喜欢数据 用于上拉加载功能
    public List<StudyData> guessLikeList = new ArrayList<>();

    /**
     * One-based guess-like page: reset to 1 when the filter changes, raised before each load-more,
     * and lowered again when that page fails or comes back empty.
     */
    public int pageNum = 1;
    /**
     * Number of guess-like items requested per page.
     */
    public int pageSize = 3;

    @Override
    public void loadData() {
        // Every page load goes through loadData2, so the empty view's retry and the first load run
        // the same requests.
        loadData2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lang_study;
    }

    @Override
    public void initData() {
        // The empty view shows its loading state until the loadData2 response hides it or switches
        // it to an empty, error or no-network state.
        emptyView.showLoading(false);
    }

    @Override
    public PageTrace createPageTrace() {
        return new PageTrace("homeLangStudy");
    }

    @Override
    public void initListener() {
        // Pull-up loads the next guess-like page; loadGuessLike(false) raises pageNum before it
        // sends the request.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                loadGuessLike(false);
            }
        });

        // Retry from the empty view repeats the whole page load, filter categories included.
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadData2();
            }
        });

        // Exposed positions are read as indices into studyList, the same list the adapter was
        // given; the try/catch absorbs an out-of-range index or a bean whose class does not match
        // its studyType.
        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int positionStart, int itemCount, boolean isScroll) {
                super.onRangeChanged(positionStart, itemCount, isScroll);
                // Before renderStudyData has run there is nothing to report.
                if (studyList == null || studyList.isEmpty()) return;
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    try {
                        StudyData studyData = studyList.get(i);
                        if (studyData == null) continue;
                        switch (studyData.studyType) {
                            case 3:
                                StudyLimitDiscountItemBean limitDiscountItemBean = (StudyLimitDiscountItemBean) studyData;
                                // Inside the switch, continue moves on to the next position;
                                // isUpData stops the same bean object from being reported twice.
                                if (limitDiscountItemBean.isUpData) continue;
                                Map<String, Object> limitDiscountParams = new HashMap<>();
                                limitDiscountParams.put("columnId", limitDiscountItemBean.columnId);
                                LogReportUtils.exposeEventWithDefault(limitDiscountItemBean.columnUrl, "limitDiscount", limitDiscountParams, current, referer);
                                limitDiscountItemBean.isUpData = true;
                                break;
                            case 4:
                                StudyLimitDiscountItemBean bestColumnItemBean = (StudyLimitDiscountItemBean) studyData;
                                if (bestColumnItemBean.isUpData) continue;
                                Map<String, Object> bestColumnParams = new HashMap<>();
                                bestColumnParams.put("columnId", bestColumnItemBean.columnId);
                                LogReportUtils.exposeEventWithDefault(bestColumnItemBean.columnUrl, "bestColumn", bestColumnParams, current, referer);
                                bestColumnItemBean.isUpData = true;
                                break;
                            case 5:
                                StudyGuessLikeItemBean guessLikeItemBean = (StudyGuessLikeItemBean) studyData;
                                if (guessLikeItemBean.isUpData) continue;
                                Map<String, Object> guessLikeParams = new HashMap<>();
                                guessLikeParams.put("columnId", guessLikeItemBean.id);
                                // Guess-like reports carry the display names of the filter that
                                // produced the current items, or an empty string before any
                                // guess-like page has loaded.
                                guessLikeParams.put("tags", categoryNames == null ? "" : categoryNames);
                                LogReportUtils.exposeEventWithDefault(guessLikeItemBean.url, "guessLike", guessLikeParams, current, referer);
                                guessLikeItemBean.isUpData = true;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.view_refresh);
        emptyView = view.findViewById(R.id.view_empty);
        recyclerView = view.findViewById(R.id.rv_study_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 根据参数判断是否隐藏头部空缺
        if(getArguments() == null || !getArguments().getBoolean("hideTop")) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
            // Shifts the refresh layout down by the status bar height so the list starts below the
            // status bar.
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        }
    }

    /**
     * 拼接当前筛选栏目的英文名，以逗号分隔
     */
    @NonNull
    public final StringBuilder buildFilterTags() {
        // Joins the English names of the selected categories with commas. For [a, null, b] the
        // separator is added before each item after the first, giving "a,,b"; with no title or no
        // selection the result is empty.
        StringBuilder tagBuilder = new StringBuilder();
        List<ColumnCategoryBean> filterCategory = titleInfo != null ? titleInfo.filterCategory : null;
        if (filterCategory != null && !filterCategory.isEmpty()) {
            for (ColumnCategoryBean filterItem : filterCategory) {
                if (tagBuilder.length() > 0) {
                    tagBuilder.append(",");
                }
                if (filterItem != null) {
                    tagBuilder.append(filterItem.categoryEnName);
                }
            }
        }
        return tagBuilder;
    }

    /**
     * 组装<知识栏目各部分的列表数据>
     **/
    public final void renderStudyData(LangStudyBean studyDataBean) {
        // 重置数据集合
        studyList = new ArrayList<>();

        // 按条件添加各部分的分类名称和数据子项目
        if (studyDataBean.articleInfo != null) {
            // Each section is added only when its data is present, as a title bean followed by its
            // items, so a missing section leaves no empty header.
            studyList.add(new StudyTitleBean("专栏文章", 0));
            studyList.add(studyDataBean.articleInfo);
        }
        if (studyDataBean.bestCourseInfo != null && studyDataBean.bestCourseInfo.courseInfo != null) {
            studyList.add(new StudyTitleBean("精品课", "n_app_knowledge_excellentcourse_click", "https://edu.example", 0));
            studyList.add(studyDataBean.bestCourseInfo.courseInfo);
        }
        if (studyDataBean.limitDiscountInfo != null && studyDataBean.limitDiscountInfo.list != null && !studyDataBean.limitDiscountInfo.list.isEmpty()) {
            studyList.add(new StudyTitleBean("限时特价", 0));
            for (int i = 0; i < studyDataBean.limitDiscountInfo.list.size(); i++) {
                StudyLimitDiscountItemBean limitDiscountItemBean = studyDataBean.limitDiscountInfo.list.get(i);
                // studyType 3 is what the exposure listener uses to report these items as
                // limitDiscount.
                limitDiscountItemBean.studyType = 3;
                // Every item except the last shows a divider; with three items, the lines appear
                // under items 0 and 1.
                limitDiscountItemBean.isShowLine = i != studyDataBean.limitDiscountInfo.list.size() - 1;
                studyList.add(limitDiscountItemBean);
            }
        }
        if (studyDataBean.bestColumnInfo != null && studyDataBean.bestColumnInfo.list != null && !studyDataBean.bestColumnInfo.list.isEmpty()) {
            studyList.add(new StudyTitleBean("精品专栏", "n_app_knowledge_excellentcolumn_click", "studyapp://app.example/home/column", 0));
            for (int i = 0; i < studyDataBean.bestColumnInfo.list.size(); i++) {
                StudyLimitDiscountItemBean bestColumnItemBean = studyDataBean.bestColumnInfo.list.get(i);
                // studyType 4 makes the exposure listener report these items as bestColumn, even
                // though they share the limit-discount bean class.
                bestColumnItemBean.studyType = 4;
                bestColumnItemBean.isShowLine = i != studyDataBean.bestColumnInfo.list.size() - 1;
                studyList.add(bestColumnItemBean);
            }
        }

        // 添加猜你喜欢标题和列表数据
        titleInfo = new StudyTitleBean(-1);
        // titleInfo is replaced by a new title bean here, and later filter reads and writes go
        // through this object.
        studyList.add(titleInfo);
        if (studyDataBean.guessLikeInfo != null && studyDataBean.guessLikeInfo.list != null) {
            // Items are appended to guessLikeList, which is not emptied here, and the whole of
            // guessLikeList is then added to studyList.
            guessLikeList.addAll(studyDataBean.guessLikeInfo.list);
        }
        studyList.addAll(guessLikeList);

        // The adapter is created and bound once; later renders hand it the rebuilt list through
        // setDatas.
        if (contentAdapter == null) {
            // 初始化适配器
            contentAdapter = new StudyContentAdapter(getContext(), studyList);
            contentAdapter.setPrimaryTrace(current);
            contentAdapter.setSecondaryTrace(referer);
            // 绑定适配器
            recyclerView.setAdapter(contentAdapter);
            // The adapter's filter button calls back into onFilterEditClick.
            contentAdapter.setOnFilterClickListener(this);
        } else {
            contentAdapter.setDatas(studyList);
        }
    }

    public final void showFilterDialog() {
        if (getActivity() == null) return;
        try {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // The dialog receives all categories and the current selection so it can show what is
            // already chosen.
            StudyColumnFilterDialog filterDialog = new StudyColumnFilterDialog(filterCategories, titleInfo != null ? titleInfo.filterCategory : null);
            filterDialog.setFilterListener(this);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // 移除已存在fragment
            Fragment tagFragment = fragmentManager.findFragmentByTag(FILTER_TAG);
            // An existing dialog under the same tag is removed in its own committed transaction,
            // and a fresh transaction is started after it.
            if (tagFragment != null) {
                fragmentTransaction.remove(tagFragment).commit();
                fragmentTransaction = fragmentManager.beginTransaction();
            }
            fragmentTransaction.addToBackStack(null);
            // The dialog is shown under FILTER_TAG so the next call can find it.
            filterDialog.show(fragmentManager, FILTER_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * allowRequest is true only when a non-empty category list arrived with code 200 and was
     * stored.
     */
    public interface LoadCallback {
        void onResult(boolean allowRequest);
    }

    /**
     * 获取猜你喜欢可筛选类型列表
     */
    public final void loadFilterCategories(LoadCallback callback) {
        ApiClient.getInstance()
                .getColumnCategories()
                .enqueue(new ApiCallback<ResponseResult<List<ColumnCategoryBean>>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<List<ColumnCategoryBean>>> call, ApiResponse<ResponseResult<List<ColumnCategoryBean>>> response) {
                        ResponseResult body = response.body();
                        // A null body, a code other than 200, or a null or empty list counts as
                        // failure and leaves filterCategories as it was.
                        if (body == null || body.code != 200 || body.data == null || ((List<?>) body.data).isEmpty()) {
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            return;
                        }
                        // The list is reused and cleared rather than merged, so it holds only the
                        // latest server list.
                        if (filterCategories == null) {
                            filterCategories = new ArrayList<>();
                        } else {
                            filterCategories.clear();
                        }
                        filterCategories.addAll((List<ColumnCategoryBean>) body.data);
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<List<ColumnCategoryBean>>> call, Throwable t) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                });
    }

    /**
     * 获取猜你喜欢数据
     */
    public final void loadGuessLike(boolean showEmpty) {
        // showEmpty true means restart at page 1 and replace the guess-like items, used after a
        // filter change; false means fetch the next page.
        if (showEmpty) {
            pageNum = 1;
        } else {
            pageNum += 1;
        }
        // English names go to the request, and Chinese names are kept for display and reporting.
        // Categories [Java, Python] give "java,python" and their Chinese names joined the same
        // way.
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder cNameBuilder = new StringBuilder();
        List<ColumnCategoryBean> filterCategory = titleInfo != null ? titleInfo.filterCategory : null;
        if (filterCategory != null && !filterCategory.isEmpty()) {
            for (ColumnCategoryBean filterItem : filterCategory) {
                // Separators are keyed on cNameBuilder, so both strings stay aligned; a null item
                // still gets a separator but no name.
                if (cNameBuilder.length() > 0) {
                    cNameBuilder.append(",");
                    nameBuilder.append(",");
                }
                if (filterItem == null) continue;
                cNameBuilder.append(filterItem.categoryEnName);
                nameBuilder.append(filterItem.categoryName);
            }
        }
        ApiClient.getInstance().getGuessLike(pageNum, pageSize, cNameBuilder.toString()).enqueue(new ApiCallback<ResponseResult<StudyGuessLikeBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<StudyGuessLikeBean>> call, ApiResponse<ResponseResult<StudyGuessLikeBean>> response) {
                // A response that arrives before the first render has no list to update and is
                // dropped.
                if (contentAdapter == null || studyList == null) return;
                ResponseResult<StudyGuessLikeBean> responseResult = response.body();
                // On an empty page, a refresh removes the old guess-like items, while a load-more
                // lowers pageNum again so the next pull asks for the same page; pageNum 2 becomes
                // 3 for the request and returns to 2.
                if (responseResult == null || responseResult.data == null || responseResult.data.list == null || responseResult.data.list.isEmpty()) {
                    if (showEmpty) {
                        studyList.removeAll(guessLikeList);
                        guessLikeList.clear();
                        contentAdapter.setDatas(studyList);
                    } else {
                        pageNum -= 1;
                    }
                    ToastUtils.show("没有更多了");
                } else {
                    List<StudyGuessLikeItemBean> list = responseResult.data.list;
                    try {
                        // 记录当前筛选标签描述
                        categoryNames = nameBuilder.toString();
                        // categoryNames is updated only on success, so the reported and shown tags
                        // always match the items on screen.
                        if (showEmpty) {
                            // 刷新猜你喜欢标题列表
                            // 移除先前数据再刷新集合
                            studyList.removeAll(guessLikeList);
                            // removeAll drops the previous guess-like beans from studyList before
                            // the new page is added, leaving the sections above untouched.
                            guessLikeList.clear();
                            guessLikeList.addAll(list);
                            studyList.addAll(list);
                            contentAdapter.setDatas(studyList);
                        } else {
                            // 添加猜你喜欢标题列表
                            guessLikeList.addAll(list);
                            studyList.addAll(list);
                            // The new items occupy the last list.size() slots; with studyList at
                            // 10 after adding 3, the inserted range starts at 7 with count 3.
                            contentAdapter.notifyItemRangeInserted(studyList.size() - list.size(), list.size());
                        }
                        // The adapter gets the filter names for the guess-like title, and the
                        // exposure check then runs on the new rows right away instead of waiting
                        // for a scroll.
                        contentAdapter.setGuessLikeSource(categoryNames);
                        // 刷新曝光计算
                        recyclerView.checkExposure();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Load-more is finished on both the empty and the non-empty path so the footer
                // stops spinning.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<StudyGuessLikeBean>> call, Throwable t) {
                // Only a load-more advanced pageNum, so only a load-more rolls it back on failure.
                if (!showEmpty) {
                    pageNum -= 1;
                }
                refreshLayout.finishLoadMore();
                ToastUtils.show("网络异常");
            }
        });
    }

    /**
     * 获取页面数据
     */
    public final void loadData2() {
        // 获取筛选栏目列表
        loadFilterCategories(null);

        // 加载列表数据
        ApiClient.getInstance().getLangStudy().enqueue(new ApiCallback<ResponseResult<LangStudyBean>>() {
            // Code 200 with data renders the page, code 200 without data shows the empty state,
            // and any other outcome shows an error with reload.
            @Override
            public void onResponse(ApiCall<ResponseResult<LangStudyBean>> call, ApiResponse<ResponseResult<LangStudyBean>> response) {
                ResponseResult<LangStudyBean> responseResult = response.body();
                if (responseResult != null && responseResult.code == 200) {
                    if (responseResult.data != null) {
                        // The empty view is hidden before rendering because the rendered list
                        // replaces it.
                        emptyView.setVisibility(View.GONE);
                        // 处理<课程>数据
                        renderStudyData(responseResult.data);
                    } else {
                        // 数据为空
                        emptyView.showEmptyState(true);
                    }
                } else {
                    // 失败
                    emptyView.showErrorWithReload();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<LangStudyBean>> call, Throwable t) {
                // 失败
                Logger5.log("StudyTag", "t:" + t.getMessage());
                // A network failure shows the no-network state, which offers the same retry
                // through the refresh listener.
                emptyView.showNoNet();
            }
        });
    }

    @Override
    public void onFilterEditClick() {
        // Categories are fetched on demand when the earlier fetch in loadData2 failed or has not
        // returned yet, with a loading indicator until the callback runs.
        if (filterCategories == null) {
            KeyboardUtils.showLoading(getContext(), "请稍等..");
            loadFilterCategories(new LoadCallback() {
                @Override
                public void onResult(boolean b) {
                    KeyboardUtils.dismissLoading();
                    // The dialog opens only once categories are stored; otherwise a toast reports
                    // the failure.
                    if (b) {
                        showFilterDialog();
                    } else {
                        ToastUtils.show("获取筛选列表失败");
                    }
                }
            });
        } else {
            showFilterDialog();
        }
    }

    @Override
    public void onConfirm(List<ColumnCategoryBean> list) {
        // Filtering needs the rendered list, so a confirm before the first render is ignored.
        if (contentAdapter != null) {
            if (titleInfo != null) {
                // The selection is stored on the guess-like title bean, which buildFilterTags,
                // loadGuessLike and the dialog all read back.
                titleInfo.filterCategory = list;
                contentAdapter.refreshFilterItem();
            }
            // A new filter restarts paging at 1 and replaces the current guess-like items.
            loadGuessLike(true);
        }
    }
}
