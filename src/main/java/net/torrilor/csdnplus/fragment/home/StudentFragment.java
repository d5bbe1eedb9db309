/*
 * Builds the student zone of the home feed from three chained requests. initData shows a loading
 * state and fetches competition tags. Up to four tags are stored in categoryList, and the first
 * tag's product_id starts the student feed request. bindFeed turns that response into four fixed
 * sections for a single StudentAdapter. Tapping a category in the adapter fetches competition
 * items and passes them to the adapter without rebuilding the sections. Network failures, non-200
 * codes and empty data each put emptyView into a different state.
 */
package net.torrilor.csdnplus.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AppFeedStudentBean;
import net.torrilor.csdnplus.bean.CompetitionTagBean;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.HomeStudentBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.StudyTitleBean;
import net.torrilor.csdnplus.bean.TagBean;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.StudentAdapter;
import net.torrilor.csdnplus.fragment.AutoPageFragment;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.Logger5;

/**
 * description: 学生专区
 */
public class StudentFragment extends AutoPageFragment {

    public SmartRefreshLayout refreshLayout;
    public CSDNEmptyView emptyView;
    public ExpoRecycleView contentList;
    /**
     * The four section entries built by bindFeed; each call replaces this with a new list.
     */
    public List<HomeStudentBean> items;
    public StudentAdapter adapter;
    public StudyTitleBean studyTitle;
    /**
     * Competition tags kept from the tag response. bindFeed reads them, and loadCategoryTags
     * assigns them before it starts the student feed request, so they are in place when that feed
     * arrives.
     */
    public List<TagBean> categoryList;
    /**
     * The last category string passed up by the adapter's click listener.
     */
    public String selectedCategory;
    public static final String FILTER_TAG = "FilterTag";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_student;
    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.view_refresh);
        emptyView = view.findViewById(R.id.view_empty);
        contentList = view.findViewById(R.id.rv_study_content);
        // A vertical list that holds the four sections.
        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initData() {
        // The loading state covers the page until one of the request callbacks replaces it; the
        // tag request is the first step of the chain.
        emptyView.showLoading(false);
        loadCategoryTags();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public PageTrace createPageTrace() {
        return new PageTrace("home.studentZone");
    }

    /**
     * 加载比赛知识
     *
     */
    public final void loadCompetitionFeed(String productId) {
        // The fixed type string and the 20 are passed as they are; the argument comes from the
        // adapter's category click.
        ApiClient.getService().getFeedByType("app_feed_competition",20,productId).enqueue(new ApiCallback<ResponseResult<List<HomeItemV2>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<HomeItemV2>>> apiCall, Throwable t) {
                // A transport failure switches the whole page to the no-network state, even when
                // sections are already shown.
                emptyView.showNoNet();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<HomeItemV2>>> apiCall, ApiResponse<ResponseResult<List<HomeItemV2>>> apiResponse) {
                ResponseResult<List<HomeItemV2>> body = apiResponse.body();
                // A non-200 response or an empty one is ignored, so the competition section keeps
                // its previous items.
                if (body != null && body.code == 200) {
                    if(body.data!=null && !body.data.isEmpty()){
                        updateAdapterList(body.data);
                    }
                }
            }
        });
    }

    /**
     * 根据tag加载
     * @param productId
     */
    public final void loadTagFeed(String productId){
        // Called only after categoryList is set; the 10 is passed through unchanged.
        ApiClient.getService().getStudentFeed(productId,10).enqueue(new ApiCallback<ResponseResult<AppFeedStudentBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<AppFeedStudentBean>> apiCall, Throwable t) {
                Logger5.log("StudyTag","t:" + t.getMessage());
                emptyView.showNoNet();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<AppFeedStudentBean>> apiCall, ApiResponse<ResponseResult<AppFeedStudentBean>> apiResponse) {
                ResponseResult<AppFeedStudentBean> body = apiResponse.body();
                // The overlay is hidden only when data exists. A null payload shows the empty
                // state, and a null body or non-200 code shows the error with a reload option.
                if (body != null && body.code == 200) {
                    if(body.data!=null){
                        emptyView.setVisibility(View.GONE);
                        bindFeed(body.data);
                    }else {
                        emptyView.showEmptyState(true);
                    }
                }else {
                    emptyView.showErrorWithReload();
                }

            }
        });
    }

    public final void bindFeed(AppFeedStudentBean data){
        // A fresh list on each call, so the adapter receives new section objects on every refresh.
        items = new ArrayList<>();
        List<HomeItemV2> feedKnowledge = data.app_feed_knowledge;
        List<HomeItemV2> feedCompetition = data.app_feed_competition;
        List<HomeItemV2> feedQuestion = data.app_feed_question;
        // i runs from 0 to 3, giving exactly four sections with itemType 1 to 4 in order:
        // knowledge (i=0), a section with no list (i=1), competition with the category tabs (i=2)
        // and questions (i=3).
        for(int i = 0;i <= 3;i++){
            HomeStudentBean  homeStudentBean = new HomeStudentBean();
            if(i==0){
                homeStudentBean.itemType = 1;
                // A null source list leaves the section's list as HomeStudentBean initialises it.
                if(feedKnowledge != null) {
                    homeStudentBean.list = feedKnowledge;
                }
            }else if(i==1){
                homeStudentBean.itemType = 2;

            }else if(i==2){
                homeStudentBean.itemType = 3;
                if(feedCompetition != null) {
                    homeStudentBean.list = feedCompetition;
                    // The tags go only with the competition section, and only when that feed is
                    // not null.
                    homeStudentBean.categoryList = categoryList;
                }
            }else{
                homeStudentBean.itemType = 4;
                if(feedQuestion != null) {
                    homeStudentBean.list = feedQuestion;
                }
            }
            items.add(homeStudentBean);
        }

        // The adapter is built once. Later calls only swap its data, so the click listener and
        // page traces set here are kept.
        if(adapter == null){
            adapter = new StudentAdapter(getContext(),items);
            // Hands the adapter the fragment's current and referer page traces.
            adapter.setPageTrace(current);
            adapter.setSubPageTrace(referer);
            adapter.setOnCategoryClickListener(new StudentAdapter.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(String  categoryName) {
                    // The clicked category string is stored and sent as the competition request's
                    // argument; only the competition data is refreshed, through updateAdapterList.
                    selectedCategory = categoryName;
                    loadCompetitionFeed(categoryName);
                }
            });
            contentList.setAdapter(adapter);
        }else {
            adapter.setDatas(items);
        }
    }

    public final void loadCategoryTags(){
        // On success the chain continues with loadTagFeed; on failure it stops at an error state
        // and no feed request is made.
        ApiClient.getService().getCompetitionTags(30).enqueue(new ApiCallback<ResponseResult<CompetitionTagBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<CompetitionTagBean>> apiCall, Throwable t) {
                Logger5.log("StudyTag","t:" + t.getMessage());
                emptyView.showNoNet();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<CompetitionTagBean>> apiCall, ApiResponse<ResponseResult<CompetitionTagBean>> apiResponse) {
                ResponseResult<CompetitionTagBean> body = apiResponse.body();
                if (body != null && body.code == 200) {
                    // An empty tag list stops the chain at the empty state, so the student feed is
                    // never requested.
                    if(body.data!=null && !body.data.items.isEmpty()){
                        // Up to four tags are kept; with one to three, all of them.
                        // subList is a view over the response list, not a copy.
                        categoryList = body.data.items.subList(0, Math.min(4, body.data.items.size()));
                        // The first kept tag selects the initial feed: for tags A, B, C, D, E, the
                        // tags A to D are kept and A's product_id is requested.
                        loadTagFeed(categoryList.get(0).product_id);
                    }else {
                        emptyView.showEmptyState(true);
                    }
                }else {
                    emptyView.showErrorWithReload();
                }
            }
        });
    }

    public final void updateAdapterList(List<HomeItemV2> data){
        // Data that arrives before bindFeed has created the adapter is dropped.
        if(adapter!=null){
            adapter.updateItemList(data);
        }
    }
}
