/*
 * Shows a user's favorites in one RecyclerView, either as a paged list of collected items or as a
 * list of folders, or as a paged list of folders the user follows, depending on the type given to
 * setCollectParams. The first load waits until both onViewCreated and setUserVisibleHint(true)
 * have happened. After that, pull-to-refresh, load-more, the mode toggle, the empty view's retry
 * and EventBus CollectEvents all go through loadData, which picks one of three network loaders.
 * Each loader's callback stops the refresh and load-more animations, fills the matching adapter,
 * updates the count label and switches between the list and the empty view. Visibility changes
 * also report page views and time spent on the page.
 */
package net.torrilor.csdnplus.fragment.collect;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.NewCollectDetailActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Collect3CollectBean;
import net.torrilor.csdnplus.bean.CollectContentBean;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.CollectListContentBean;
import net.torrilor.csdnplus.bean.FollowCollectDirBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.CollectContentAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.CollectFolderAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.BaseListAdapter;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;
import net.torrilor.view.refreshlayout.constant.RefreshState;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.Logger5;
import unnamed.ToastUtils;
import unnamed.DeepLinkRouter;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.CollectEvent;

public class CollectFragment extends BaseFragment {

    /**
     * Negative type codes: TYPE_MINE shows a user's own collection with a content/folder toggle,
     * and TYPE_FOLLOW shows folders the user follows, with the header hidden.
     */
    public static final int TYPE_MINE = -1;
    public static final int TYPE_FOLLOW = -2;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CSDNEmptyView emptyView;
    private TextView countText;
    private TextView displayChangeText;
    private ImageView displayImage;
    private CollectFolderAdapter folderAdapter;
    private CollectContentAdapter contentAdapter;

    /**
     * Only read for TYPE_MINE; loadData ignores this flag when collectType is TYPE_FOLLOW.
     */
    private boolean contentMode = true; // 当前文件夹方式还是内容方式
    private int collectType = TYPE_MINE; // 当前收藏页是关注列表页还是我的收藏页
    /**
     * Last content page that was loaded with data; it is advanced only after a non-empty response
     * arrives.
     */
    private int contentPage = 1;
    /**
     * Advanced before the followed-folders request is sent, and stepped back if that request
     * fails.
     */
    private int folderPage = 1;
    /**
     * Set by setContentMode; loadData reads it only to decide whether the no-network state should
     * replace an empty list.
     */
    private BaseListAdapter currentAdapter; // 当前的列表数据源
    /**
     * viewCreated and userVisible must both be true before the first load; dataLoaded lets
     * CollectEvents trigger reloads only after that first load.
     */
    private boolean viewCreated;
    private boolean userVisible;
    private boolean dataLoaded;
    private String pageUser; // 当前收藏页访问的用户
    /**
     * Label passed to the favorite-click and page-view tracking; setCollectParams picks the
     * own-user or other-user wording.
     */
    private String trackPrefix;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        contentAdapter.setOnItemClickListener(
                data -> {
                    onContentClick(data);
                }
        );

        folderAdapter.setClickListener(
                data -> {
                    onFolderClick(data);
                }
        );

        // Mode toggle: with no network it only stops the animations and keeps the current mode;
        // while a refresh is running the tap is ignored, so the mode never changes under a request
        // that is still in flight.
        displayChangeText.setOnClickListener(view -> {
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.show("当前网络不可用");
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The click is reported on every exit path, including the ignored ones.
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            if(refreshLayout.getState() == RefreshState.Refreshing){
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            setContentMode(!contentMode);
            // setContentMode has just changed pageKey, so on the user's own page a new page view
            // is reported under the new mode's key, with the previous referer kept as its referer.
            if (UserSession.isSelf(pageUser)) {
                    PageTrace parentReferer = AnalysisConstants.getReferer();
                    current = new PageTrace(pageKey);
                    referer = parentReferer;
                    AnalysisConstants.setTrace(current, referer);

                    Map<String, Object> eventTrans = null;

                    LogReportUtils.uploadPageView(eventTrans, current, referer);
            }
            // Starts the refresh animation; the refresh listener then runs refreshFirstPage, which
            // loads data for the mode that was just chosen.
            refreshLayout.autoRefresh(0, 250, 1, false);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshFirstPage();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
        });

        // Retry from the empty view reloads page one, just as a pull-to-refresh does.
        emptyView.setRefreshListener(() -> {
            refreshFirstPage();
        });
    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.refresh_collect);
        recyclerView = view.findViewById(R.id.recycle_collect_list);
        emptyView = view.findViewById(R.id.view_collect_empty);
        countText = view.findViewById(R.id.tv_collect_count);
        displayChangeText = view.findViewById(R.id.tv_collect_display_change);
        RelativeLayout headLayout = view.findViewById(R.id.rl_collect_head);
        displayImage = view.findViewById(R.id.img_display);

        // Both adapters are built here, but neither is attached; the load callbacks call
        // setAdapter once their data has arrived.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        folderAdapter = new CollectFolderAdapter(getContext());
        contentAdapter = new CollectContentAdapter(getContext());
        // Items can be edited only on the signed-in user's own TYPE_MINE page. pageUser and
        // collectType come from setCollectParams; if it has not been called, TYPE_MINE and a null
        // user apply.
        if (UserSession.isSelf(pageUser) && collectType == TYPE_MINE) {
            contentAdapter.setEditMode(true);
        } else {
            contentAdapter.setEditMode(false);
        }
        contentAdapter.setCollectPageUser(pageUser);
        // When the file dialog closes, its callback reloads the first page through
        // resetNoMoreData.
        contentAdapter.setFileDialogListener(this::resetNoMoreData);
        folderAdapter.setUserId(pageUser);
        // Followed folders belong to other users, so only that list shows owner names.
        folderAdapter.setShowOwnerName(collectType == TYPE_FOLLOW);

        headLayout.setVisibility(collectType == TYPE_FOLLOW ? View.GONE : View.VISIBLE);

        // The empty view shows its loading state until the first response replaces it.
        emptyView.showLoading(false);
    }

    /**
     * Applies a mode to the UI without loading anything; the caller has to start the load. The
     * user's folder list comes in one request, so paging is turned on only for the content list or
     * the followed list.
     */
    private void setContentMode(boolean mode) {
        contentMode = mode;
        // 内容列表和关注列表支持分页
        refreshLayout.setEnableLoadMore(contentMode || collectType == TYPE_FOLLOW);

        // The label and icon name the mode that a tap switches to, not the mode shown now; the
        // icon also has day and night variants.
        displayChangeText.setText(contentMode ? "按收藏夹查看" : "按内容查看");
        if (contentMode) {
            if (CSDNApp.isDayMode) {
                displayImage.setBackground(getResources().getDrawable(R.drawable.ic_collection_folder_n_w));
            } else {
                displayImage.setBackground(getResources().getDrawable(R.drawable.ic_collection_folder_n_b));
            }
        } else {
            if (CSDNApp.isDayMode) {
                displayImage.setBackground(getResources().getDrawable(R.drawable.ic_collection_content_n_w));
            } else {
                displayImage.setBackground(getResources().getDrawable(R.drawable.ic_collection_content_n_b));
            }
        }
        displayImage.setSelected(contentMode);
        currentAdapter = contentMode ? contentAdapter : folderAdapter;
        if (contentMode) {
            pageKey = "fav.createContent";
        } else {
            pageKey = "fav.createFile";
        }
    }

    private void refreshFirstPage() {
        loadData(true);
    }

    private void loadMore() {
        loadData(false);
    }

 

    /**
     * With no network it shows a toast; the no-network state replaces the list only when the
     * current adapter holds nothing, so a list of 20 shown items stays on screen. Otherwise it
     * dispatches to the loader for collectType and contentMode.
     */
    private void loadData(boolean refresh) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show("当前网络不可用");
            if(currentAdapter == null || currentAdapter.getDatas() == null || currentAdapter.getDatas().size() <= 0){
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showNoNet();
            }
            return;
        }
        if (collectType == TYPE_FOLLOW) {
            loadFollowedFolders(refresh);
        } else {
            if (!contentMode) {
                // Folders are not paged, so the refresh flag does not apply here.
                loadUserFolders();
            } else {
                loadContents(refresh);
            }
        }
    }

    private void loadUserFolders() {
        // Fetches all of pageUser's folders in one request; each response replaces the folder list
        // rather than adding to it.
        ApiClient.getService()
                .getCollectFolders(pageUser).enqueue(new ApiCallback<ResponseResult<Collect3CollectBean>>() {
                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<Collect3CollectBean>> call, @NonNull Throwable t) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failure replaces the screen with the failure state only when no
                        // folders are shown yet; otherwise the old list stays.
                        if(folderAdapter == null || folderAdapter.getDatas() == null || folderAdapter.getDatas().size() <= 0){
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showLoadFailed();
                        }
                    }

                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<Collect3CollectBean>> call, @NonNull ApiResponse<ResponseResult<Collect3CollectBean>> response) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (response.body() != null) {
                            if (response.body().data == null || response.body().data.getResult() == null || response.body().data.getResult().size() <= 0) {
                                countText.setText("0个收藏夹");
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.showNoData();
                                return;
                            }
                            Collect3CollectBean bean = response.body().data;
                            // The count uses the server's total, not the size of the returned
                            // list.
                            countText.setText(bean.getTotal() + "个收藏夹");
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (folderAdapter != null) {
                                folderAdapter.setDatas(bean.getResult());
                                // The adapter is attached only if the user is still in folder
                                // mode; a response that arrives after a toggle updates
                                // folderAdapter's data without taking over the screen.
                                if (collectType == TYPE_MINE && !contentMode) {
                                    recyclerView.setAdapter(folderAdapter);
                                }
                            }
                        } else if(folderAdapter == null || folderAdapter.getDatas() == null || folderAdapter.getDatas().size() <= 0){
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showLoadFailed();
                        }
                    }
                });
    }

    private void onContentClick(CollectContentBean data) {
        // Tracking runs only when the signed-in user is viewing their own page.
        if (UserSession.isSelf(pageUser)) {
            AnalysisTrackingUtils.trackFavoriteClick(trackPrefix, data.getTitle());
            LogReportUtils.upCollectionListClick(data.getSource(),current,referer);
        }
        // Items without a URL cannot be opened and show a toast instead.
        if (data != null && StringUtils2.isNotEmpty(data.getUrl())) {
            DeepLinkRouter.openUrl(getActivity(), data.getUrl(), null);
        } else {
            ToastUtils.show("暂不支持跳转");
        }
    }

    private void onFolderClick(CollectDirBean data) {
        if (UserSession.isSelf(pageUser)) {
            AnalysisTrackingUtils.trackFavoriteClick(trackPrefix, data.getName());
            LogReportUtils.upCollectionFolderListClick(getTrackPageName(),data.getName(),current,referer);
        }
        // The numeric folder id is passed as a string. collect2collect tells the detail screen
        // that the folder comes from the followed list.
        Intent intent = new Intent(getContext(), NewCollectDetailActivity.class);
        intent.putExtra("dir_id", "" + data.getId());
        intent.putExtra("username", data.getUsername());
        intent.putExtra("collect_page_user", pageUser);
        intent.putExtra("collect2collect", collectType == TYPE_FOLLOW);
        startActivity(intent);
    }

    private void loadContents(boolean refresh) {
        // Example: with contentPage at 3, load-more asks for page 4; contentPage becomes 4 only if
        // page 4 comes back non-empty, so a failed load-more asks for page 4 again.
        int newPage = refresh ? 1 : contentPage + 1;
        Map<String, String> params = new HashMap<>();
        params.put("username", pageUser);
        params.put("page", String.valueOf(newPage));
        params.put("pageSize", String.valueOf(20));
        ApiClient.getService()
                .getCollectContents(params).enqueue(new ApiCallback<ResponseResult<CollectListContentBean>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<CollectListContentBean>> call, Throwable throwable) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // On failure the shown items stay; only an empty list is replaced by the
                        // failure state and a zero count.
                        if(contentAdapter == null || contentAdapter.getDatas() == null || contentAdapter.getDatas().size() <= 0){
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showLoadFailed();
                            countText.setText("0个内容");
                        }
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<CollectListContentBean>> call, ApiResponse<ResponseResult<CollectListContentBean>> response) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A missing body, data or list shows the server's message if there is one,
                        // or a generic toast, and keeps any items already shown.
                        if (response.body() == null || response.body().data == null || response.body().data.getList() == null) {
                            if(response.body() != null && StringUtils2.isNotEmpty(response.body().msg)){
                                ToastUtils.show(response.body().msg);
                            } else {
                                ToastUtils.show("数据异常");
                            }
                            if(contentAdapter == null || contentAdapter.getDatas() == null || contentAdapter.getDatas().size() <= 0){
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.showEmpty(false);
                                countText.setText("0个内容");
                            }
                            return;
                        }
                        // An empty page on refresh means the user has no items; on load-more it
                        // only means the end was reached, so the list stays and contentPage does
                        // not move.
                        if (response.body().data.getList().size() <= 0) {
                            if (refresh) {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.showEmpty(false);
                                countText.setText("0个内容");
                            } else {
                                ToastUtils.show("没有更多了");
                            }
                            return;
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // 去除 BLINK 来源的内容
                        List<CollectContentBean> showList = removeBlinkContents(response.body().data.getList());
                        countText.setText(response.body().data.getTotal() + "个内容");
                        if (refresh) {
                            // A refresh replaces all items and puts paging back to page 1.
                            contentPage = 1;
                            if (contentAdapter != null) {
                                contentAdapter.setDatas(showList);
                                // As with folders, the adapter is attached only if content mode is
                                // still active when the response arrives.
                                if (collectType == TYPE_MINE && contentMode) {
                                    recyclerView.setAdapter(contentAdapter);
                                }
                            }
                        } else {
                            contentPage += 1;
                            contentAdapter.addDatas(showList);
                        }
                    }
                });
    }

    /**
     * Removes items whose source is exactly "BLINK" from the list it is given and returns that
     * same list. Removal goes through the iterator so the loop does not throw
     * ConcurrentModificationException. An item with a null source is kept, because equals on the
     * literal gives false for null.
     */
    private List<CollectContentBean> removeBlinkContents(List<CollectContentBean> list) {
        Iterator<CollectContentBean> it = list.iterator();
        while (it.hasNext()) {
            if ("BLINK".equals(it.next().getSource())) {
                it.remove();
            }
        }
        return list;
    }


    /**
     * Example: with folderPage at 2, load-more sets it to 3 before the request; if the request
     * fails, onFailure sets it back to 2 so the next attempt asks for page 3 again.
     */
    private void loadFollowedFolders(boolean refresh) {
        if (refresh) {
            folderPage = 1;
        } else {
            folderPage++;
        }
        ApiClient.getService()
                .getFollowedFolders(pageUser, folderPage, 20)
                .enqueue(new ApiCallback<ResponseResult<Collect3CollectBean>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<Collect3CollectBean>> call, Throwable throwable) {
                        if (!refresh) {
                            folderPage--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if(folderAdapter == null || folderAdapter.getDatas() == null || folderAdapter.getDatas().size() <= 0){
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showLoadFailed();
                        }
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<Collect3CollectBean>> call, ApiResponse<ResponseResult<Collect3CollectBean>> response) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (response.body() != null) {
                            ResponseResult<Collect3CollectBean> result = response.body();
                            if (result.getData() == null || result.getData().getResult() == null || result.getData().getResult().size() <= 0) {
                                // An empty result shows the empty state only on page one; an empty
                                // later page leaves the list as it is.
                                if (folderPage == 1) {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.showNoData();
                                }
                                return;
                            }
                            List<CollectDirBean> folderList = result.getData().getResult();
                            // copy folder info onto the list item
                            for (CollectDirBean bean : folderList) {
                                FollowCollectDirBean.FolderBean folderBean = bean.folder;
                                bean.setUsername(folderBean.username);
                                bean.nickname = folderBean.nickname;
                                bean.setName(folderBean.name);
                                bean.setId(bean.folderId);
                                bean.setIsPrivate(folderBean.isPrivate);
                                bean.setDescription(folderBean.description);
                                bean.setFavoriteNum(folderBean.favoriteNum);
                            }
                            if (refresh) {
                                // A refresh replaces the list and sets paging back to page 1;
                                // load-more adds to the end.
                                folderPage = 1;
                                if (folderAdapter != null) {
                                    folderAdapter.setDatas(folderList);
                                    if (collectType == TYPE_FOLLOW) {
                                        recyclerView.setAdapter(folderAdapter);
                                    }
                                }
                            } else {
                                folderAdapter.addDatas(folderList);
                            }
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * autoRefresh starts the refresh listener, which runs refreshFirstPage.
     */
    private void resetNoMoreData() {
        refreshLayout.autoRefresh();
    }



    /**
     * Runs the first load once the view exists and the page is visible, whichever happens last.
     * viewCreated is cleared so later visibility changes do not reload; it becomes true again only
     * after the view is created anew. setContentMode first applies the mode's label, paging and
     * adapter choice.
     */
    private void loadIfReady() {
        if (viewCreated && userVisible) {
            viewCreated = false;
            dataLoaded = true;
            setContentMode(contentMode);
            loadData(true);
        }
    }

    /**
     * An empty or null list puts the empty view in its loading state; otherwise the folders are
     * shown with a count taken from the list size, not from a server total.
     */
    private void showFolders(List<CollectDirBean> folderList) {
        if (folderList == null || folderList.size() <= 0) {
            emptyView.showLoading(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            folderAdapter.setDatas(folderList);
            countText.setText(folderList.size() + "个收藏夹");
        }
    }

    /**
     * Sets the page type and the user that the page shows, plus the tracking prefix and pageKey.
     * TYPE_MINE takes its key from contentMode, while any other type uses one key for both modes.
     */
    public void setCollectParams(int type, String pageUser) {
        collectType = type;
        this.pageUser = pageUser;
        if (type == TYPE_MINE) {
            trackPrefix = UserSession.isSelf(pageUser) ? "我收藏的" : "Ta收藏的";
            if (contentMode) {
                pageKey = "fav.createContent";
            } else {
                pageKey = "fav.createFile";
            }
        } else {
            trackPrefix = UserSession.isSelf(pageUser) ? "我关注的" : "Ta关注的";
            pageKey = "fav.favfile";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the subscriber that onViewCreated registered, so each view lifetime
        // registers exactly once.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it ends up changing views. It is ignored until the first
     * load has run; refresh and delete events reload page one in the current mode, and other event
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(CollectEvent event) {
        if (!dataLoaded) {
            return;
        }
        switch (event.getType()) {
            // 删除或刷新事件后重新加载列表
            case "collect.refresh":
            case "collect.delete":
                loadData(true);
                break;
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for CollectEvents for as long as this view exists.
        EventBus.getDefault().register(this);
        viewCreated = true;
        loadIfReady();
    }

    /**
     * Records visibility and may start the first load. On show, it starts the timer and reports a
     * page view under the current pageKey. On hide, it reports the time visible in whole seconds:
     * shown at 10000 ms and hidden at 73500 ms gives 63500 / 1000 = 63.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        loadIfReady();
        if (isVisibleToUser) {
            Logger5.log("CollectFragment", "page:" + (collectType == TYPE_MINE ? "我的收藏" : "关注收藏"));
            view_start_time = SystemClock.elapsedRealtime();
            PageTrace parentReferer = AnalysisConstants.getReferer();
            current = new PageTrace(pageKey);
            referer = parentReferer;
            AnalysisConstants.setTrace(current, referer);

            Map<String, Object> eventTrans = null;

            LogReportUtils.uploadPageView(eventTrans, current, referer);
            AnalysisTrackingUtils.trackFavoritePv(trackPrefix);
        } else if (view_start_time != -1) {
            long totalTime = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
            Map<String, Object> map = new HashMap<>();
            map.put("totalTime", totalTime);
            LogReportUtils.uploadEventWithDuration("page_view_time", map, current, referer, totalTime);

            // -1 means no timer is running, so a second hide in a row reports nothing.
            view_start_time = -1;
        }
    }

    /**
     * Name sent with folder-click tracking. For TYPE_MINE it depends on the current mode; any
     * other type uses the followed-list name.
     */
    private String getTrackPageName() {
        if (collectType == TYPE_MINE) {
            return contentMode ? "我收藏的按内容查看" : "我收藏的按收藏夹查看";
        } else {
            return "我关注的收藏夹列表";
        }
    }

}
