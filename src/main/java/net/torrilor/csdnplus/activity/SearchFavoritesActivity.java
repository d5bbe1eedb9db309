/*
 * Searches favorites by keyword and shows the results in a paged list with pull-to-refresh and
 * load-more. A search starts from the keyboard's search action or from the search button, and both
 * call requestFavorites with reset. The refresh layout's refresh and load-more callbacks adjust
 * page before they request. Results pass through showFavorites into the favorites list that the
 * adapter renders. Paging state lives in page and nextFavoriteId: the cursor the server returns
 * with each non-empty page is stored and sent with the next load-more, and page is rolled back
 * whenever a load-more is refused or fails.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectFileBean;
import net.torrilor.csdnplus.bean.FavoritesBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.FavoritesListAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

public class SearchFavoritesActivity extends BaseActivity implements RefreshListener3, OnLoadMoreListener {

    @BindView(R.id.et_search_content)
    EditTextWithCustom et_search_content;
    @BindView(R.id.tv_search_search)
    public TextView tvSearch;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.empty_view)
    CSDNEmptyView empty_view;
    @BindView(R.id.recycle_file_list)
    RecyclerView recycle_file_list;
    @BindString(R.string.search_empty)
    String search_empty;
    @BindString(R.string.not_net_toast)
    String no_net;

    /**
     * Trimmed search box text, read again on every request that gets past the cursor check; a
     * blank value stops the request.
     */
    public String searchKey;
    public boolean hasMore = true;
    /**
     * 1-based page number sent as "page". onLoadMore raises it before requesting, and every
     * refused or failed load-more lowers it again, so after a failure it still names the last page
     * shown.
     */
    public int page = 1;
    public Map<String, String> requestParams = new HashMap<>();
    /**
     * Cursor from the last non-empty response. Empty or "0" means there is no further page, and
     * requestFavorites then refuses to load more.
     */
    public String nextFavoriteId;
    /**
     * Backing list shared with favoritesAdapter; showFavorites changes it in place and then
     * notifies the adapter, so it must keep being the same list object.
     */
    public List<FavoritesBean> favorites = new ArrayList<>();
    public FavoritesListAdapter favoritesAdapter;
    /**
     * Read from the intent in onCreate before initView, which hands it to the adapter's
     * setShowFolder.
     */
    public boolean isMine = false;
    public String username;


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public int getLayoutId() {
        return R.layout.activity_search_favorites;
    }

    public final void initListener() {

        refresh_layout.setOnRefreshListener(this);

        refresh_layout.setOnLoadMoreListener(this);

    }

    /**
     * Must run after ButterKnife.bind and after isMine is read from the intent, because it uses
     * the bound list view and that flag.
     */
    public final void initView() {
        recycle_file_list.setLayoutManager(new LinearLayoutManager(this));
        favoritesAdapter = new FavoritesListAdapter(this, favorites);
        favoritesAdapter.setEditMode(false);
        favoritesAdapter.setSourceFilter("搜索结果页");
        favoritesAdapter.setShowFolder(isMine);
        recycle_file_list.setAdapter(favoritesAdapter);
    }

    @Override
    public void onBackPressed() {
        resetSearchAndExit();
    }

    /**
     * Back press comes here to clear the query and hide the keyboard before a fade exit; the
     * on-screen back icon calls finish directly, without the fade.
     */
    public final void resetSearchAndExit() {
        et_search_content.setText("");
        KeyboardUtils.hideKeyboard(et_search_content);
        finishWithAnimation();
    }

    public final void finishWithAnimation() {
        finish();
        // Called right after finish so the fade animations replace the default exit transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the @BindView and @BindString fields below.
        ButterKnife.bind(this);
        current = new PageTrace("fav.search");

        // Both extras are optional; without them isMine stays false and username stays null.
        if (getIntent().hasExtra("isMine")) {
            isMine = getIntent().getBooleanExtra("isMine", false);
        }
        if (getIntent().hasExtra("username")) {
            username = getIntent().getStringExtra("username");
        }

        initView();
        initListener();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        et_search_content.setHint("");
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a request; returning false for other actions
                // leaves them to the text view.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtils.showMessage(no_net);
                        return true;
                    }
                    // A new search always restarts at page 1 with no cursor.
                    triggerRequest(SearchFavoritesActivity.this, true);
                    return true;
                }
                return false;
            }
        });
        et_search_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.showKeyboard(et_search_content);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtils.showMessage(no_net);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                triggerRequest(SearchFavoritesActivity.this, true);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(et_search_content);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page is raised before the request, and requestFavorites undoes this if it refuses or
        // fails: page 3 becomes 4, and a network failure sets it back to 3.
        page += 1;
        requestFavorites(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // requestFavorites(true) repeats this reset, so pull-to-refresh acts like a new search
        // with the current box text.
        page = 1;
        nextFavoriteId = "";
        requestFavorites(true);
    }


    /**
     * A non-empty batch replaces the list on page 1 and is appended on later pages. A null or
     * empty batch shows the empty view on page 1 and a no-more-data toast on later pages.
     */
    public final void showFavorites(List<FavoritesBean> favoritesBeans) {
        if (favoritesBeans != null && favoritesBeans.size() > 0) {
            empty_view.setVisibility(View.GONE);
            // On page 1 the old rows are dropped, so a new search with 5 hits leaves 5 rows
            // instead of adding them to the previous results.
            if (page == 1 && favorites.size() > 0) {
                favorites.clear();
            }
            favorites.addAll(favoritesBeans);
            favoritesAdapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                empty_view.showEmpty();
            }else
            {
                Toast.makeText(SearchFavoritesActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * isReset true starts from page 1 with no cursor; false continues from nextFavoriteId. The
     * keyboard is hidden first so it does not cover the results.
     */
    public final void requestFavorites(boolean isReset) {
        KeyboardUtils.hideKeyboard(et_search_content);
        if (isReset) {
            nextFavoriteId = "";
            page = 1;
        } else if (StringUtils.isEmpty(nextFavoriteId) || "0".equals(nextFavoriteId)) {
            page -= 1;
            refresh_layout.finishLoadMore();
            ToastUtils.show("没有更多数据了");
            return;
        }
        // The box text is read here, so a load-more uses whatever the box holds now, which may
        // differ from the query that produced the earlier pages.
        searchKey = et_search_content.getText().toString().trim();
        if (StringUtils.isEmpty(searchKey)) {
            // Both spinners are stopped because either a refresh or a load-more can reach this
            // point.
            if (!isReset) page -= 1;
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
            ToastUtils.show("搜索内容不能为空");
            return;
        }
        // The map is reused across requests, so clearing it drops the previous call's cursor; on a
        // reset nextFavoriteId is empty and no cursor is sent.
        requestParams.clear();
        requestParams.put("page", page + "");
        if (StringUtils.isNotEmpty(nextFavoriteId)) {
            requestParams.put("nextFavoriteId", nextFavoriteId);
        }
        requestParams.put("searchKey", searchKey);
        // The callbacks capture isReset, so each response adjusts page according to the kind of
        // request that sent it.
        ApiClient.service().searchFavorites(requestParams).enqueue(new ApiCallback<ResponseResult<CollectFileBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<CollectFileBean>> call, Throwable t) {
                if (!isReset) page -= 1;
                refresh_layout.finishLoadMore();
                refresh_layout.finishRefresh();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<CollectFileBean>> call, ApiResponse<ResponseResult<CollectFileBean>> response) {
                // Responses that arrive while the activity is finishing or destroyed are ignored,
                // so no views are touched after it closes.
                if (isFinishing() || isDestroyed()) return;
                refresh_layout.finishLoadMore();
                refresh_layout.finishRefresh();
                // A null response, a null body or any code other than 200 counts as failure: a
                // load-more rolls page back, and the layout is marked as failed.
                if (response == null || response.body() == null || response.body().getCode() != 200) {
                    if (!isReset) page -= 1;
                    refresh_layout.setLoadFailed();
                    return;
                }
                if (response.body() != null && response.body().data != null && response.body().getData().getList() != null && response.body().getData().getList().size() > 0) {
                    showFavorites(response.body().getData().getList());
                    // The cursor is saved only after a non-empty page; an empty page leaves the
                    // previous cursor in place.
                    nextFavoriteId = response.body().data.nextFavoriteId;
                } else {
                    // When the list comes back empty, a reset shows the empty view and a load-more
                    // shows a no-more-data toast.
                    if (isReset)
                        empty_view.showEmpty();
                    else
                    {
                        Toast.makeText(SearchFavoritesActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * These static helpers forward to the instance methods with an explicit target; the listeners
     * in onCreate use triggerRequest.
     */
    public static void appendFavorites(SearchFavoritesActivity target, List<FavoritesBean> favorites) {
        target.showFavorites(favorites);
    }

    public static void triggerRequest(SearchFavoritesActivity target, boolean isReset) {
        target.requestFavorites(isReset);
    }

    public static void setNextFavoriteId(SearchFavoritesActivity target, String nextFavoriteId) {
        target.nextFavoriteId = nextFavoriteId;
    }

}
