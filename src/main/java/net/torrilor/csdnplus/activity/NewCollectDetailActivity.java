/*
 * Shows one collection folder: its name and counts in a header, and its favorites in a paged,
 * pull-to-refresh list. onCreate binds views, reads the folder id and user names from the intent,
 * sets up the adapter and buttons, fills the shared params map and requests page 1. Each
 * getFolderFiles response goes through applyFolder for the header and applyFiles for the list, and
 * pageIndex tracks the last page requested. When username is the current user and fromCollect is
 * false, an edit button is shown; otherwise a follow toggle appears, and its state lives in
 * followed. Any CollectEvent, and the string event refreshCollect, reload page 1.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.CollectFileBean;
import net.torrilor.csdnplus.bean.FavoritesBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.NewCollectDetailListAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CollectEvent;
import unnamed.DensityUtils3;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.LoginNavigator;
import unnamed.NetworkMonitor;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class NewCollectDetailActivity extends BaseActivity implements RefreshListener3, OnLoadMoreListener {
    @BindView(R.id.layout_title)
    FrameLayout layout_title;
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.tv_folder_name)
    TextView tv_folder_name;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rel_folder_info)
    LinearLayout rel_folder_info;
    @BindView(R.id.tv_collect_edit_focus)
    RoundTextView tv_collect_edit_focus;
    @BindView(R.id.tv_file_num)
    TextView tv_file_num;
    @BindView(R.id.tv_add_cancel)
    TextView tv_add_cancel;
    @BindView(R.id.recycle_file_list)
    RecyclerView recycle_file_list;
    @BindView(R.id.empty_view)
    CSDNEmptyView empty_view;
    @BindView(R.id.img_back)
    ImageView img_back;
    public NewCollectDetailListAdapter adapter;
    /**
     * Query sent with every getFolderFiles call; buildParams fills the fixed keys and loadFiles
     * overwrites page on each call.
     */
    public Map<String, String> params;
    public String dirId;
    public String username = "";
    public String collectPageUser = "";
    /**
     * Last page requested, starting at 1. Load-more raises it before the request, and a failure or
     * an empty page lowers it again.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * The list given to the adapter in initView; it is only cleared and appended to, never
     * reassigned.
     */
    public List<FavoritesBean> favorites = new ArrayList<>();
    /**
     * Last folder received from the server; null until the first successful load.
     */
    public CollectDirBean collectDir;
    /**
     * Current user's follow state for this folder, set by checkFollowState and by the follow and
     * unfollow calls. A tap on tv_add_cancel reads it to choose which request to send.
     */
    public boolean followed = false;
    /**
     * Taken from the collect2collect extra; when true, the edit controls stay hidden even on the
     * user's own folder.
     */
    public boolean fromCollect = false;

    /**
     * Static accessor that NewCollectDetailActivity$1 uses to read the folder for the edit dialog.
     */
    public static CollectDirBean getCollectDir(NewCollectDetailActivity activity) {
        return activity.collectDir;
    }

    public static void setFollowed(NewCollectDetailActivity activity, boolean followed) {
        activity.followed = followed;
    }

    public static void dispatchFiles(NewCollectDetailActivity activity, List list) {
        activity.applyFiles(list);
    }

    public static void dispatchFolder(NewCollectDetailActivity activity, CollectDirBean folder) {
        activity.applyFolder(folder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_collect_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.current = new PageTrace("fav.detail");
        ButterKnife.bind(this);
        initStatusBar();
        readIntentExtras();
        initView();
        initListener();
        // buildParams must run before loadFiles, because loadFiles writes the page key into params
        // without creating the map.
        buildParams();
        loadFiles();
    }

    public final void initStatusBar() {
        StatusBarUtils.applyStatusBarMode(this, true);
        StatusBarUtils.fitStatusBarView(this, view_status_bar);
    }

    public final void readIntentExtras() {
        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            dirId = getIntent().getStringExtra("dir_id");
        }
        if (getIntent().hasExtra("username")) {
            username = getIntent().getStringExtra("username");
        }
        if (getIntent().hasExtra("collect_page_user")) {
            collectPageUser = getIntent().getStringExtra("collect_page_user");
        }

        fromCollect = getIntent().getBooleanExtra("collect2collect", false);
    }

    public final void initView() {
        if (NetworkMonitor.isNetworkConnected(this)) {
            empty_view.showLoading(false);
        } else {
            empty_view.showNoNet();
        }
        recycle_file_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewCollectDetailListAdapter(this, favorites);
        // The source label passed to the adapter depends on fromCollect.
        adapter.setCollectSource(fromCollect ? "我关注的收藏夹详情页" : "我收藏的收藏夹详情页");
        adapter.setShowTitle(UserSession.isCurrentUser(collectPageUser));
        // Manage mode is on only when username is the current user and the page was not opened
        // with collect2collect; initListener repeats this test to choose the button.
        if (UserSession.isCurrentUser(username) && !fromCollect) {
            adapter.setManageMode(true);
        } else {
            adapter.setManageMode(false);
        }
        recycle_file_list.setAdapter(adapter);
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int desWidth = DensityUtils3.dp2px(this, 56.0F);
        // Caps the title width at the screen width minus 56dp. For example, on a 1080-pixel screen
        // where 56dp converts to 168 pixels, the name gets at most 912 pixels.
        tv_folder_name.setMaxWidth(screenWidth - desWidth);
    }

    public final void initListener() {
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
        // Exactly one of the edit button and the follow button is visible, and the follow state is
        // queried only when the follow button is shown.
        if (UserSession.isCurrentUser(username) && !fromCollect) {
            tv_collect_edit_focus.setVisibility(View.VISIBLE);
            tv_add_cancel.setVisibility(View.GONE);
            tv_collect_edit_focus.setOnClickListener(new NewCollectDetailActivity$1(this));
        } else {
            tv_collect_edit_focus.setVisibility(View.GONE);
            tv_add_cancel.setVisibility(View.VISIBLE);
            checkFollowState();
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        tv_add_cancel.setOnClickListener(v -> {
            // A logged-out tap only opens the login page; no follow request is sent.
            if (!UserSession.isLoggedIn()) {
                gotoLogin();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // followed picks the request: true sends unfollow and false sends follow.
            if (followed) {
                unfollowFolder();
            } else {
                followFolder();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void buildParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("username", username);
        // folderId is dirId as read from the intent, so it is null when dir_id was absent.
        params.put("folderId", dirId);
        params.put("pageSize", pageSize + "");
    }

    //检查是否关注的focus状态，如果关注了的话就是已关注
    public final void checkFollowState() {
        // Without a login no request is made, and the button shows the unfollowed state.
        if (!UserSession.isLoggedIn()) {
            followed = false;
            tv_add_cancel.setText("关注");
            tv_add_cancel.setTextColor(CSDNUtils.getThemeColor(this, R.attr.firstTitleColor));
            tv_add_cancel.setVisibility(View.VISIBLE);
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("folderId", dirId);
        ApiClient.getService().checkFollow(param).enqueue(new ApiCallback<ResponseResult>() {
            @Override
            public void onResponse(ApiCall<ResponseResult> call, ApiResponse<ResponseResult> response) {
                // Responses that arrive after the activity is finishing or destroyed are dropped,
                // so the views of a closed screen are not touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (response.body() != null && response.body().code == 200) {
                    // data is unboxed as a double: exactly 1 means followed and any other value
                    // means not followed. Non-200 bodies and failures leave the button unchanged.
                    double mData = (double) response.body().data;
                    if (mData == 1) {
                        followed = true;
                        tv_add_cancel.setText("已关注");
                        tv_add_cancel.setTextColor(getResources().getColor(R.color.color_8F8FA6));
                    } else {
                        followed = false;
                        tv_add_cancel.setText("关注");
                        tv_add_cancel.setTextColor(CSDNUtils.getThemeColor(NewCollectDetailActivity.this, R.attr.firstTitleColor));
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult> call, Throwable t) {

            }
        });
    }

    public final void loadFiles() {
        // The page key is rewritten on every call, so refresh and load-more share the same map.
        params.put("page", pageIndex + "");
        ApiClient.getService().getFolderFiles(params).enqueue(new ApiCallback<ResponseResult<CollectFileBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<CollectFileBean>> call, ApiResponse<ResponseResult<CollectFileBean>> response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                // Both are closed because either a pull-to-refresh or a load-more may have started
                // this request.
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                if (response != null && response.body() != null && response.body().getCode() == 200) {

                    CollectDirBean folder = response.body().getData().getFolder();
                    applyFolder(folder);
                    applyFiles(response.body().getData().getList());

                } else if (pageIndex > 1) {
                    // For example, load-more raised pageIndex to 3 and the call did not return
                    // code 200, so it goes back to 2 and the next load-more asks for page 3 again.
                    // Page 1 stays at 1.
                    pageIndex--;
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<CollectFileBean>> call, Throwable t) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                // Same step-back as for a non-200 response.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * Page 1 replaces the list and later pages append to it. An empty result on page 1 shows the
     * empty view; on later pages it shows a toast and steps pageIndex back.
     */
    public final void applyFiles(List<FavoritesBean> list) {
        if (list != null && list.size() > 0) {
            empty_view.setVisibility(View.GONE);
            if (pageIndex == 1 && favorites.size() > 0) {
                favorites.clear();
            }
            favorites.addAll(list);

            adapter.notifyDataSetChanged();
        } else {
            if (pageIndex == 1) {
                favorites.clear();
                adapter.notifyDataSetChanged();
                empty_view.showNoData();
            } else {
                // For example, load-more moved pageIndex from 2 to 3 and page 3 came back empty,
                // so it returns to 2.
                pageIndex--;
                Toast.makeText(NewCollectDetailActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void applyFolder(CollectDirBean folder) {
        if (folder == null) {
            return;
        }
        // Stored so that the edit dialog opened from NewCollectDetailActivity$1 shows the latest
        // folder fields.
        collectDir = folder;
        tv_folder_name.setText(folder.getName() + "");

        // An isPrivate of 1 shows the private label without a follow count; any other value shows
        // the public label with one, so 5 favorites and 2 followers give 公开 · 5个内容 · 2关注.
        if (folder.getIsPrivate() == 1) {
            tv_file_num.setText("私密 · " + folder.getFavoriteNum() + "个内容");
        } else {
            tv_file_num.setText("公开 · " + folder.getFavoriteNum() + "个内容 · " + folder.getFollowNum() + "关注");
        }
    }

    public final void followFolder() {
        // No request is sent without a folder id.
        if (StringUtils2.isEmpty(dirId)) {
            return;
        }
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("id", dirId);
        dataMap.put("source", "app");
        ApiClient.getService().followFolder(dataMap).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                // A null response or body is ignored, and a non-200 code shows the server's
                // message.
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        followed = true;
                        tv_add_cancel.setText("已关注");
                        tv_add_cancel.setTextColor(getResources().getColor(R.color.color_8F8FA6));
                        // The CollectEvent posted next also reaches onEventMainThread in this
                        // activity, which reloads page 1 so the header counts update.
                        ToastUtils.showSuccess("关注成功");
                        //刷新列表
                        EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                    } else {
                        ToastUtils.showError(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {

            }
        });
    }

    public final void unfollowFolder() {
        // Mirrors followFolder with the unfollow endpoint; on success followed becomes false and
        // the same CollectEvent reload follows.
        if (StringUtils2.isEmpty(dirId)) {
            return;
        }
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("id", dirId);
        dataMap.put("source", "app");
        ApiClient.getService().unfollowFolder(dataMap).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        followed = false;
                        tv_add_cancel.setText("关注");
                        ToastUtils.showSuccess("已取消关注");
                        tv_add_cancel.setTextColor(CSDNUtils.getThemeColor(NewCollectDetailActivity.this, R.attr.firstTitleColor));
                        //刷新列表
                        EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                    } else {
                        ToastUtils.showError(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {

            }
        });
    }

    public final void gotoLogin() {
        LoginNavigator.openLoginPage(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 1, and applyFiles clears the old items once data arrives.
        pageIndex = 1;
        loadFiles();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; loadFiles and applyFiles lower it again on a failure or an
        // empty page.
        pageIndex++;
        loadFiles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in readIntentExtras.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(String refreshType) {
        // Only the exact string refreshCollect triggers a reload; any other string posted on the
        // bus is ignored.
        if ("refreshCollect".equals(refreshType)) {
            pageIndex = 1;
            loadFiles();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1000 with RESULT_OK and a non-empty dir_name changes anything, and
            // then only the title text; collectDir keeps the old name until the next load.
            case 1000:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            String dirName = data.getStringExtra("dir_name");
                            if (StringUtils2.isNotEmpty(dirName)) {
                                tv_folder_name.setText(dirName);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectEvent event) {
        // Every CollectEvent reloads page 1, whatever its content, including the events this
        // activity posts after a follow or unfollow.
        pageIndex = 1;
        loadFiles();
    }
}
