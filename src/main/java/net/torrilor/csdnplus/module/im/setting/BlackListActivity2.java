/*
 * Shows two separate lists of blocked users, one for chat and one for comments. Each list has its
 * own SmartRefreshLayout, RecyclerView, adapter, page counter and has-more flag, and the two tabs
 * switch between them through showTitle. Both lists are fetched as soon as the screen opens, in
 * pages of 50 starting at page 1. Later pages load only when the user pulls up to load more, and
 * each response either replaces or extends the adapter's list. Removing a user first asks for
 * confirmation, then sends a removal request and drops the row locally without waiting for the
 * server's reply.
 */
package net.torrilor.csdnplus.module.im.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.notify.BlackUserRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.module.black.BlackListBean;
import net.torrilor.csdnplus.module.black.CommentBlackListAdapter;
import net.torrilor.csdnplus.module.im.setting.bean.BlackListEntity;
import net.torrilor.csdnplus.module.im.setting.bean.BlackListItem;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DialogCallback;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class BlackListActivity2 extends BaseActivity {

    TextView tvtitle;
    TextView tv_comment;
    TextView tv_im;

    SmartRefreshLayout refresh_layout;

    RecyclerView mRV;

    SmartRefreshLayout refresh_layout2;

    RecyclerView mRV2;
    private BlackListAdapter2 mRVAdapter;
    private CommentBlackListAdapter mRVAdapter2;
    /**
     * Paging stays open while these are true. A page that comes back empty sets them false, which
     * stops further load-more requests for that list.
     */
    private boolean haveMore = true;
    private boolean haveMore2 = true;
    /**
     * One-based page numbers. Each load-more increments them before the request goes out, so the
     * second request asks for page 2.
     */
    private int mNetPage = 1;
    private int mNetPage2 = 1;
    private List<BlackListItem> mList = new ArrayList<>();
    private List<BlackListBean.DataItemBean> mList2 = new ArrayList<>();

    /**
     * Page sizes, sent to the server as strings along with the page number.
     */
    private int pagesize = 50;
    private int pagesize2 = 50;

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores a page trace keyed "chat.blacklist" in the inherited current field.
        current = new PageTrace("chat.blacklist");
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_im = (TextView) findViewById(R.id.tv_im);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRV = (RecyclerView) findViewById(R.id.list_im_conversation_list);

        refresh_layout2 = (SmartRefreshLayout) findViewById(R.id.refresh_layout2);
        mRV2 = (RecyclerView) findViewById(R.id.list_comment_list);

        tvtitle.setText("黑名单管理");
        findViewById(R.id.rlslidBack).setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        // Both adapters are created before the first requests start, because the response
        // callbacks write straight into mRVAdapter and mRVAdapter2.
        initRv();
        initRv2();
        getDataForNet();

        getDataForNet2();
        // Opens on the chat tab while the comment list still loads in the background.
        showTitle(0);

        tv_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitle(0);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitle(1);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    /**
     * Fetches one page of the chat blacklist for mNetPage and pagesize and merges it into mList. A
     * failed request ends the load-more spinner and shows the offline message.
     */
    private void getDataForNet() {
        ApiClient.getImService().getBlackList(String.valueOf(mNetPage), String.valueOf(pagesize)).enqueue(new ApiCallback<ResponseResult<BlackListEntity>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<BlackListEntity>> call, @NonNull Throwable t) {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
                ToastUtils.showError(getString(R.string.network_off_line));
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<BlackListEntity>> call, @NonNull ApiResponse<ResponseResult<BlackListEntity>> response) {
                try {
                    // With no body or no data, the spinner stops and the current list and page
                    // number stay as they are.
                    if (response.body() == null || response.body().getData() == null) {
                        refresh_layout.finishLoadMore();
                        return;

                    }
                    BlackListEntity data = response.body().getData();
                    List<BlackListItem> records = response.body().getData().getRecords();
                    // A non-empty page keeps paging open. An empty page also turns off load-more
                    // on the layout, so the user can no longer pull for more.
                    if (records != null && records.size() > 0) {
                        haveMore = true;
                        refresh_layout.finishLoadMore();
                    } else {
                        haveMore = false;
                        refresh_layout.finishLoadMore();
                        refresh_layout.setEnableLoadMore(false);
                    }
                    // Page 1 replaces the whole list with the returned records, and later pages
                    // append. For example, 50 rows followed by a 12-row page 2 gives 62 rows.
                    if (mNetPage == 1) {
                        mList.clear();
                        mList = records;
                    } else {
                        mList.addAll(records);
                    }
                    // The adapter keeps its own list reference, and page 1 can swap mList for a
                    // different object, so the reference is set again before notifying.
                    mRVAdapter.mDatas = mList;
                    mRVAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    refresh_layout.finishLoadMore();
                }

            }
        });
    }

    /**
     * Same paging flow as getDataForNet, for the comment blacklist. The request also carries the
     * logged-in username, and the records are read from the bean's getData list.
     */
    private void getDataForNet2() {
        ApiClient.getCommentService().getCommentBlackList(UserSession.getUsername(), String.valueOf(mNetPage2), String.valueOf(pagesize2)).enqueue(new ApiCallback<ResponseResult<BlackListBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<BlackListBean>> call, @NonNull Throwable t) {
                if (refresh_layout2 != null) {
                    refresh_layout2.finishLoadMore();
                }
                ToastUtils.showError(getString(R.string.network_off_line));
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<BlackListBean>> call, @NonNull ApiResponse<ResponseResult<BlackListBean>> response) {
                try {
                    if (response.body() == null || response.body().getData() == null) {
                        refresh_layout2.finishLoadMore();
                        return;

                    }
                    BlackListBean data = response.body().getData();
                    List<BlackListBean.DataItemBean> records = response.body().getData().getData();
                    if (records != null && records.size() > 0) {
                        haveMore2 = true;
                        refresh_layout2.finishLoadMore();
                    } else {
                        haveMore2 = false;
                        refresh_layout2.finishLoadMore();
                        refresh_layout2.setEnableLoadMore(false);
                    }
                    if (mNetPage2 == 1) {
                        mList2.clear();
                        mList2 = records;
                    } else {
                        mList2.addAll(records);
                    }
                    // The reference is reset for the same reason as with mRVAdapter, since page 1
                    // can replace mList2 with a new list.
                    mRVAdapter2.dataList = mList2;
                    mRVAdapter2.notifyDataSetChanged();
                } catch (Exception e) {
                    refresh_layout2.finishLoadMore();
                }


            }
        });
    }

    // 初始化RV
    private void initRv() {
        mRV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRVAdapter = new BlackListAdapter2(this, mList);
        mRV.setLayoutManager(new LinearLayoutManager(this));
        mRV.setAdapter(mRVAdapter);

        // Only taps on the remove button do anything. A dialog asks for confirmation, and only the
        // second button, labelled "确定", carries out the removal.
        mRVAdapter.setRecyclerViewOnItemClickListener(new BlackListAdapter2.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                switch (view.getId()) {
                    case R.id.tv_remove:
                        DialogHelper.createConfig(CSDNApp.csdnApp.topActivity,
                                "", "移出黑名单", new DialogCallback() {
                                    @Override
                                    public void onFirst() {

                                    }

                                    @Override
                                    public void onSecond() {
                                        // The username is read before the row is removed, because
                                        // removing shifts every later position down by one.
                                        CanceBlacklUser(mList.get(pos).getUsername());
                                        mList.remove(pos);
                                        mRVAdapter.notifyDataSetChanged();
                                    }
                                })
                                .setButtonTexts("取消", "确定")
                                .show();
                        break;
                    default:
                        break;
                }
            }
        });
        // Pull-to-refresh is off, so pull-up load-more is the only gesture that fetches data.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A new page is requested only when the network is up and the last page was not
                // empty. Otherwise the indicator is closed at once and the page counter stays the
                // same.
                if (NetworkUtil.isNetworkAvailable() && haveMore) {
                    mNetPage++;
                    getDataForNet();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    // 初始化RV
    private void initRv2() {
        // Unlike initRv, this list sets no drawing cache quality. It otherwise gets the same
        // adapter, click and load-more wiring.
        mRVAdapter2 = new CommentBlackListAdapter(this, mList2);
        mRV2.setLayoutManager(new LinearLayoutManager(this));
        mRV2.setAdapter(mRVAdapter2);

        mRVAdapter2.setRecyclerViewOnItemClickListener(new CommentBlackListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                switch (view.getId()) {
                    case R.id.tv_remove:
                        DialogHelper.createConfig(CSDNApp.csdnApp.topActivity,
                                "", "移出黑名单", new DialogCallback() {
                                    @Override
                                    public void onFirst() {

                                    }

                                    @Override
                                    public void onSecond() {
                                        // The comment list identifies the user by getBlackUsername
                                        // rather than getUsername. As in the chat list, the name
                                        // is read before the row is removed.
                                        CanceBlacklUser2(mList2.get(pos).getBlackUsername());
                                        mList2.remove(pos);
                                        mRVAdapter2.notifyDataSetChanged();
                                    }
                                })
                                .setButtonTexts("取消", "确定")
                                .show();
                        break;
                    default:
                        break;
                }
            }
        });
        refresh_layout2.setEnableRefresh(false);
        refresh_layout2.setEnableLoadMore(true);
        refresh_layout2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same gate as the chat list, but it uses haveMore2 and mNetPage2.
                if (NetworkUtil.isNetworkAvailable() && haveMore2) {
                    mNetPage2++;
                    getDataForNet2();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Index 0 shows the chat list and its layout, and any other value shows the comment list. The
     * selected tab gets the theme's itemTitleSelect color, and the other tab gets color_8F8FA6.
     */
    private void showTitle(int i) {
        if (i == 0) {
            mRV.setVisibility(View.VISIBLE);
            mRV2.setVisibility(View.GONE);
            refresh_layout.setVisibility(View.VISIBLE);
            refresh_layout2.setVisibility(View.GONE);
            tv_im.setTextColor(CSDNUtils.getThemeColor(this, R.attr.itemTitleSelect));
            tv_comment.setTextColor(getResources().getColor(R.color.color_8F8FA6));
        } else {
            mRV.setVisibility(View.GONE);
            mRV2.setVisibility(View.VISIBLE);
            refresh_layout.setVisibility(View.GONE);
            refresh_layout2.setVisibility(View.VISIBLE);
            tv_comment.setTextColor(CSDNUtils.getThemeColor(this, R.attr.itemTitleSelect));
            tv_im.setTextColor(getResources().getColor(R.color.color_8F8FA6));
        }
    }

    //取消黑名单
    public void CanceBlacklUser(String username) {

        // Shows the success toast for any non-null response and does not inspect the body. A
        // transport failure shows the offline message.
        ApiCallback callback = new ApiCallback<LoginResponseResult>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult> call, Throwable t) {
                ToastUtils.showError(getString(R.string.network_off_line));
            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult> call, ApiResponse<LoginResponseResult> response) {
                if (response != null) {
                    ToastUtils.show("移出黑名单成功");
                }
            }
        };
        // Sends a BlackUserRequest for the given username with the flag false to the user service.
        ApiClient.getUserService().setBlackUser(new BlackUserRequest(username, false)).enqueue(callback);
    }

    /**
     * Sends a request body holding the logged-in user's name and a one-element usernameList array
     * with the user to remove.
     */
    public void CanceBlacklUser2(String username) {
        Map map = new HashMap();
        map.put("username", UserSession.getUsername());
        map.put("usernameList", new String[]{username});
        ApiClient.getCommentService().removeCommentBlackUsers(map).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
                ToastUtils.show("移出黑名单失败");
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                // Success means the body is present and its code is 200. Anything else, including
                // a transport failure, shows the failure toast.
                if (response.body() == null || response.body().code != 200) {
                    ToastUtils.show("移出黑名单失败");
                    return;
                }
                ToastUtils.show("移出黑名单成功");
            }
        });
    }

}
