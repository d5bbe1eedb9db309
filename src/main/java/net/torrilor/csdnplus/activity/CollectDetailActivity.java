/*
 * Shows one collection folder with its name, item count and description, plus a paged list of
 * saved items. The list is loaded through a shared query map whose page entry is rewritten before
 * each request. onCreate reads the intent extras first, then sets up the views, listeners and
 * query map that depend on them, and requests the first page last. When the signed-in user matches
 * the username extra and the page was not opened as a followed folder, edit and delete icons
 * appear; otherwise a follow toggle is shown and its state is fetched from the server. Successful
 * follow, unfollow and delete post a collect.refresh event on the default EventBus, and the list
 * reloads from page 1 on pull-to-refresh or a refreshCollect message.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.CollectFileBean;
import net.torrilor.csdnplus.bean.FavoritesBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.gw.DelCollectFolderRequest;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.FavoritesListAdapter;
import net.torrilor.csdnplus.module.common.utils.RecycleViewDivider;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CollectEvent;
import unnamed.DialogCallback;
import unnamed.DensityUtils3;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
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

/**
 * @ClassName CollectDetailActivity
 * @Description: 收藏夹详情页
 */
public class CollectDetailActivity extends BaseActivity implements RefreshListener3, OnLoadMoreListener {
    @BindView(R.id.layout_title)
    FrameLayout layout_title;

    @BindView(R.id.tv_folder_name)
    TextView tv_folder_name;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @BindView(R.id.img_edit)
    ImageView img_edit;

    @BindView(R.id.tv_file_num)
    TextView tv_file_num;

    @BindView(R.id.tv_folder_desc)
    TextView tv_folder_desc;

    @BindView(R.id.tv_add_cancel)
    TextView tv_add_cancel;

    @BindView(R.id.recycle_file_list)
    RecyclerView recycle_file_list;

    @BindView(R.id.empty_view)
    CSDNEmptyView empty_view;

    @BindView(R.id.img_more)
    ImageView img_more;

    @BindView(R.id.img_back)
    ImageView img_back;

    /**
     * Folder owner from the username extra; it stays empty when the extra is absent and is sent as
     * the username query value.
     */
    public String username = "";

    /**
     * Folder id from the dir_id extra. It is used by the list, follow-state, follow, unfollow and
     * delete requests, and passed to the edit page.
     */
    public String dirId;

    /**
     * Owner of the collection page this one was opened from; the adapter shows folder info only
     * when that is the signed-in user.
     */
    public String collectPageUser = "";

    /**
     * Query map reused for every list request. initParams sets the fixed keys once and
     * loadFavorites replaces only page, so initParams must run before loadFavorites.
     */
    public Map<String, String> params;

    /**
     * 1-based page of the next list request. onLoadMore raises it before the request, and a failed
     * request for a later page lowers it again.
     */
    public int page = 1;

    public int pageSize = 10;

    public FavoritesListAdapter adapter;

    public List<FavoritesBean> favorites = new ArrayList<>();

    /**
     * Folder metadata from the latest successful list response. It is null until then, and the
     * edit listener ignores clicks while it is null.
     */
    public CollectDirBean dirBean;

    /**
     * Follow state behind tv_add_cancel. Only checkFollowState and successful follow or unfollow
     * responses change it.
     */
    public boolean isFollowed = false;

    /**
     * From the collect2collect extra. When true, even the folder owner gets the follow toggle
     * instead of edit controls.
     */
    public boolean isCollectToCollect = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: readIntentExtras fills dirId and username before initView and
        // initListener branch on them. initParams creates the map that loadFavorites writes page
        // into.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initStatusBar();
        readIntentExtras();
        initView();
        initListener();
        initParams();
        loadFavorites();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in readIntentExtras, so refreshList stops receiving
        // messages once the page is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarTransparent(this, true, layout_title);
    }

    public final void readIntentExtras() {
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            dirId = getIntent().getStringExtra("dir_id");
        }
        if (getIntent().hasExtra("username"))
            username = getIntent().getStringExtra("username");
        if (getIntent().hasExtra("collect_page_user"))
            collectPageUser = getIntent().getStringExtra("collect_page_user");
        isCollectToCollect = getIntent().getBooleanExtra("collect2collect", false);
    }

    public final void initView() {
        // Online, the page starts in the loading state. Offline, it shows the no-network state at
        // once, although loadFavorites still sends its request.
        if (NetworkMonitor.isNetworkConnected(this)) {
            empty_view.showLoading(false);
        } else {
            empty_view.showNoNet();
        }
        recycle_file_list.setLayoutManager(new LinearLayoutManager(this));
        recycle_file_list.addItemDecoration(new RecycleViewDivider(this, 0, 10, CSDNUtils.getThemeColor(this, R.attr.colorCollectDetailDivide)));
        adapter = new FavoritesListAdapter(this, favorites);
        // The adapter reports a different source label for a followed folder than for the user's
        // own collected folder.
        adapter.setSourceFilter(isCollectToCollect ? "我关注的收藏夹详情页" : "我收藏的收藏夹详情页");
        adapter.setShowFolder(UserSession.isCurrentUser(collectPageUser));
        // Item editing uses the same owner test as initListener uses for the edit icon.
        if (UserSession.isCurrentUser(username) && !isCollectToCollect) {
            adapter.setEditMode(true);
        } else {
            adapter.setEditMode(false);
        }
        recycle_file_list.setAdapter(adapter);
        // Caps the title width at screen width minus 56dp. For example, a 1080px screen at density
        // 3 gives 1080 - 168 = 912px.
        int maxWidth = DisplayUtils.getScreenWidth(this) - DensityUtils3.dp2px(this, 56.0F);
        tv_folder_name.setMaxWidth(maxWidth);
    }

    public final void initParams() {
        // Created lazily, so a repeated call reuses the same map and overwrites its values.
        if (params == null)
            params = new HashMap<>();
        params.put("username", username);
        params.put("folderId", dirId);
        params.put("pageSize", "" + pageSize);
    }

    public final void initListener() {
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
        // Owner view shows edit and delete icons and no follow toggle. Any other viewer sees the
        // toggle, and its current state is requested.
        if (UserSession.isCurrentUser(username) && !isCollectToCollect) {
            img_edit.setVisibility(View.VISIBLE);
            img_more.setVisibility(View.VISIBLE);
            tv_add_cancel.setVisibility(View.GONE);
            img_edit.setOnClickListener(new CollectDetailActivity$1(this));
        } else {
            img_edit.setVisibility(View.GONE);
            tv_add_cancel.setVisibility(View.VISIBLE);
            img_more.setVisibility(View.GONE);
            checkFollowState();
        }
        // The delete listener is attached in both branches, but img_more is visible only in the
        // owner branch.
        img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        tv_add_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the login page instead of following, and the tap is
                // still tracked.
                if (!UserSession.isLoggedIn()) {
                    showLogin();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // The local isFollowed flag picks the request. The flag flips only when the server
                // answers with code 200.
                if (isFollowed) {
                    unfollowCollect();
                } else {
                    followCollect();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public final void checkFollowState() {
        // Logged-out visitors are shown as not following, and no request is made.
        if (!UserSession.isLoggedIn()) {
            isFollowed = false;
            tv_add_cancel.setText("关注");
            tv_add_cancel.setVisibility(View.VISIBLE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("folderId", dirId);
        ApiClient.getService().checkFollowed(params).enqueue(new ApiCallback<ResponseResult>() {
            @Override
            public void onFailure(ApiCall<ResponseResult> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<ResponseResult> call, ApiResponse<ResponseResult> response) {
                // The reply may arrive after the page has closed; the views are left alone then.
                // On failure the label keeps its current text.
                if (isFinishing() || isDestroyed())
                    return;
                if (response.body() == null || response.body().code != 200)
                    return;
                // The data arrives as a number. 1.0 sets the followed label (已关注); any other value
                // resets it to 关注.
                if ((Double) response.body().data == 1.0) {
                    isFollowed = true;
                    tv_add_cancel.setText("已关注");

                } else {
                    isFollowed = false;
                    tv_add_cancel.setText("关注");

                }
            }
        });

    }

    public final void loadFavorites() {
        // Writes the current page into the shared map, so refresh, load-more and refreshList
        // requests differ only in page.
        params.put("page", "" + page);
        ApiCall<ResponseResult<CollectFileBean>> fileBeanCall = ApiClient.getService().getCollectFiles(params);
        fileBeanCall.enqueue(new ApiCallback<ResponseResult<CollectFileBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<CollectFileBean>> call, Throwable t) {
                // Both spinners stop on failure, whichever gesture started the request.
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                // A failed later page rolls page back. For example, if load-more from 2 to 3
                // fails, page returns to 2 and the next load-more retries page 3. A failed first
                // page shows no-network only if nothing is listed yet.
                if (page > 1) {
                    page--;
                } else if (favorites.isEmpty()) {
                    empty_view.showNoNet();
                }
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<CollectFileBean>> call, ApiResponse<ResponseResult<CollectFileBean>> response) {
                if (isFinishing() || isDestroyed())
                    return;
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                if (response == null || response.body() == null)
                    return;
                // Any non-200 code leaves both the list and the folder header unchanged.
                if (response.body().getCode() != 200)
                    return;
                CollectDirBean dirBean = response.body().getData().getFolder();
                bindDirInfo(dirBean);
                appendFavorites(response.body().getData().getList());
            }
        });
    }

    public final void bindDirInfo(CollectDirBean dirBean) {
        // A null folder keeps the earlier header and dirBean. The description is set only when
        // non-empty, so otherwise the earlier text stays.
        if (dirBean == null)
            return;
        this.dirBean = dirBean;
        tv_folder_name.setText(dirBean.getName() + "");
        // The count gets the 个内容 (items) suffix; for example, 5 becomes 5个内容.
        tv_file_num.setText(dirBean.getFavoriteNum() + "个内容");
        if (StringUtils2.isNotEmpty(dirBean.getDescription())) {
            tv_folder_desc.setText(dirBean.getDescription());
        }
    }

    public final void appendFavorites(List<FavoritesBean> list) {
        // A non-empty result replaces the list on page 1 and appends on later pages. An empty page
        // 1 clears the list and shows the no-data view. An empty later page only shows a
        // no-more-data toast, and page is not rolled back, so the next load-more asks for the page
        // after it.
        if (list != null && list.size() > 0) {
            empty_view.setVisibility(View.GONE);
            if (page == 1 && favorites.size() > 0) {
                favorites.clear();
            }
            favorites.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                favorites.clear();
                adapter.notifyDataSetChanged();
                empty_view.showNoData();
            } else {
                Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void followCollect() {
        // No request is sent without a folder id.
        if (StringUtils2.isEmpty(dirId))
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", dirId);
        params.put("source", "app");
        // Goes through the collect API instead of the general service. A failure is ignored and
        // the label keeps its text.
        ApiClient.collectApi().follow(params).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                if (response == null || response.body() == null)
                    return;
                if (response.body().getCode() == 200) {
                    isFollowed = true;
                    tv_add_cancel.setText("已关注");
                    // Posts collect.refresh so subscribers elsewhere can reload.
                    EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                } else {
                    // The server's message is shown for any non-200 code.
                    ToastUtils.showToast(response.body().getMsg());
                }
            }
        });
    }

    /**
     * Same as followCollect but uses the unfollow endpoint; on success isFollowed becomes false
     * and the label reads 关注.
     */
    public final void unfollowCollect() {
        if (StringUtils2.isEmpty(dirId))
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", dirId);
        params.put("source", "app");
        ApiClient.collectApi().unfollow(params).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                if (response == null || response.body() == null)
                    return;
                if (response.body().getCode() == 200) {
                    isFollowed = false;
                    tv_add_cancel.setText("关注");
                    EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                } else {
                    ToastUtils.showToast(response.body().getMsg());
                }
            }
        });
    }

    public final void showDeleteDialog() {
        // The dialog is shown on the app's top activity. Only the onSecond callback deletes the
        // folder; onFirst does nothing.
        DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "删除", "删除后收藏内容也将一并删除", new DialogCallback() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                deleteFolder();
            }
        }).setButtonTexts("取消", "确定").show();
    }

    public final void deleteFolder() {
        // The delete request is an object rather than a map, keyed by dirId.
        DelCollectFolderRequest request = new DelCollectFolderRequest();
        request.id = dirId;
        request.source = "app";
        ApiClient.getService().removeFolder(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                if (isFinishing() || isDestroyed())
                    return;
                ToastUtils.showMessage("删除失败");
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                if (isFinishing() || isDestroyed())
                    return;
                if (response == null)
                    return;
                // A non-200 code shows the server message when there is a body; a missing body
                // shows nothing.
                if (response.body() == null || response.body().getCode() != 200) {
                    if (response.body() != null) {
                        ToastUtils.showMessage(response.body().msg);
                    }
                } else {
                    // On success the deletion is broadcast and the page closes.
                    ToastUtils.showMessage("删除成功");
                    EventBus.getDefault().post(new CollectEvent("collect.refresh"));
                    finish();
                }
            }
        });
    }

    public final void showLogin() {
        LoginNavigator.openLoginPage(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1, which makes appendFavorites replace the list rather
        // than append to it.
        page = 1;
        loadFavorites();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; the failure path in loadFavorites undoes it.
        page++;
        loadFavorites();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used by openCreateDirPage. Only the title and description views
        // are updated, not dirBean. An empty name keeps the old title, but an empty description
        // clears the shown one.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            String dirName = data.getStringExtra("dir_name");
            String dirDesc = data.getStringExtra("dir_desc");
            if (StringUtils2.isNotEmpty(dirName)) {
                tv_folder_name.setText(dirName);
            }
            tv_folder_desc.setText(StringUtils2.isNotEmpty(dirDesc) ? dirDesc : "");
        }
    }

    /**
     * 收到 refreshCollect 消息时重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(String message) {
        // Only the exact string "refreshCollect" reloads, starting again from page 1.
        if ("refreshCollect".equals(message)) {
            page = 1;
            loadFavorites();
        }
    }

}
