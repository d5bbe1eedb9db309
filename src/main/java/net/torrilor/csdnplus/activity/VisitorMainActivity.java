/*
 * Shows a read-only visitor-mode feed. It requests pages of feed items from the API, filters and
 * decorates them, and hands them to a VisitorRecommendAdapter inside a pull-to-refresh list.
 * onCreate wires the views and fires the first load. initListener routes pull-down, pull-up and
 * the empty view's retry to loadFeed, whose callback passes good pages to handleLoadedItems and
 * errors to showLoadFailure. The refresh flag carried through these calls decides whether rows are
 * replaced or appended, and whether errors show in the empty view or as a toast. A button opens a
 * privacy dialog; confirming it leaves visitor mode and restarts the app.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.VisitorRecommendAdapter;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApolloConfigStore;
import unnamed.AppPreferences;
import unnamed.PrivacyDialog;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class VisitorMainActivity extends AppCompatActivity {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CSDNEmptyView emptyView;
    public TextView openAllFunView;
    public View statusBarView;
    /**
     * Owns the displayed rows: setDatas replaces them on refresh and addDatas appends them on
     * load-more.
     */
    public VisitorRecommendAdapter adapter;

    /**
     * Back sends the whole task to the background instead of finishing, so this screen cannot be
     * popped to reveal anything beneath it.
     */
    @Override
    public void onBackPressed() {
        // 设置界面不允许返回
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView, otherwise the
        // inflated views would not get the day or night style.
        setTheme(CSDNApp.isDayMode ? R.style.AppTheme_Day : R.style.AppTheme_Night);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_main);
        StatusBarUtils.setTranslucentStatusBar(this, true);
        statusBarView = findViewById(R.id.view_status_bar);
        openAllFunView = findViewById(R.id.tv_open_all_fun);
        refreshLayout = findViewById(R.id.view_refresh);
        recyclerView = findViewById(R.id.recycle_list);
        emptyView = findViewById(R.id.view_empty);
        // The empty view starts in its loading state and stays over the list until a non-empty
        // page arrives or an error replaces it.
        emptyView.showLoading(false);

        // The status bar is made translucent, so a spacer view is sized to the bar's height to
        // keep content from sliding under it. The cast requires the spacer's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams statusBarLayoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        statusBarLayoutParams.height = StatusBarUtils.getStatusBarHeight(this);
        statusBarView.setLayoutParams(statusBarLayoutParams);
        adapter = new VisitorRecommendAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(VisitorMainActivity.this));
        recyclerView.setAdapter(adapter);

        // The first load runs as a refresh, so a failure here shows the reload view rather than
        // only a toast.
        loadFeed(true);
        initListener();
    }


    /**
     * Requests one page of 20 items. refresh is sent to the server and also selects the UI path:
     * true replaces the list and reports problems in the empty view, while false appends and
     * reports them by toast.
     */
    public void loadFeed(final boolean refresh) {
        ApiClient.getService().getFeedList("app_feed_v9", "20",
                AppPreferences.getClientSid(), refresh, true).enqueue(new ApiCallback<ResponseResult<List<HomeItemV2>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<HomeItemV2>>> call, Throwable throwable) {
                if (refresh) {
                    emptyView.showErrorWithReload();
                } else {
                    ToastUtils.show("请求异常");
                }
                // Both the refresh and load-more indicators are stopped, whichever gesture started
                // the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<HomeItemV2>>> call, ApiResponse<ResponseResult<List<HomeItemV2>>> response) {
                // Outcomes: a null body reports a data error. A code other than 200 shows the
                // server message or a fallback. Code 200 with no items shows the empty state on
                // refresh, or a no-more-data toast when loading more.
                ResponseResult<List<HomeItemV2>> data = response.body();
                if (data != null) {
                    // 错误处理
                    if (data.code == 200) {
                        List<HomeItemV2> list = data.getData();
                        if (list != null && list.size() > 0) {
                            handleLoadedItems(refresh, list);
                        } else {
                            if (refresh) {
                                emptyView.showEmptyState(true);
                            } else {
                                ToastUtils.show("没有更多数据了");
                            }
                        }
                    } else {
                        if (StringUtils2.isNotEmpty(data.msg)) {
                            showLoadFailure(refresh, data.msg);
                        } else {
                            showLoadFailure(refresh, "请求异常");
                        }
                    }
                } else {
                    showLoadFailure(refresh, "数据异常");
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 处理数据，只保留博客，然后判断是否屏蔽
     */
    public final void handleLoadedItems(boolean refresh, List<HomeItemV2> list) {
        // Hides the placeholder, then filters the page. Items dropped through the iterator are
        // also removed from the caller's list, so afterwards it holds the same items as
        // filterList.
        emptyView.setVisibility(View.GONE);
        ApolloConfigBean.AndroidAuditSwitch androidAuditSwitch = null;
        // Host filtering applies only when the audit-switch preference is on and a remote config
        // is loaded. Otherwise androidAuditSwitch stays null and every blog item is kept.
        if (AppPreferences.isAndroidAuditSwitchOpen() && ApolloConfigStore.getConfig() != null) {
            androidAuditSwitch = ApolloConfigStore.getConfig().getAndroidAuditSwitch();
        }
        Iterator<HomeItemV2> iterator = list.iterator();
        List<HomeItemV2> filterList = new ArrayList<>();
        while (iterator.hasNext()) {
            HomeItemV2 i = iterator.next();
            // Only non-null items with an extend payload and style BLOG_V1 go further; all others
            // are removed.
            if (i != null && i.extend != null && "BLOG_V1".equals(i.style)) {
                HomeItemDataV2 dataV2 = i.extend;
                // 过滤博客
                boolean fil = false;
                // A blog is dropped when its title contains any entry of whiteListHost. The first
                // match removes it and jumps to the next item.
                if (androidAuditSwitch != null && androidAuditSwitch.whiteListHost != null && androidAuditSwitch.whiteListHost.size() > 0
                        && StringUtils2.isNotEmpty(dataV2.title)) {
                    for (String host : androidAuditSwitch.whiteListHost) {
                        if (dataV2.title.contains(host)) {
                            fil = true;
                            iterator.remove();
                            break;
                        }
                    }
                }
                if (fil) continue;
            } else {
                iterator.remove();
                continue;
            }

            HomeItemDataV2 data = i.extend;
            // 处理标题tag
            if (StringUtils2.isNotEmpty(data.title) && !data.isHandleTags) {
                StringBuilder stringBuilder = new StringBuilder();
                RedPacketBean packetBean = data.checkRedPacket;
                // Markers are prepended in a fixed order: red-packet JSON first, then the tag,
                // then the original title. Example: with no red packet, show_tag Hot and title
                // Foo, the title becomes [blogTag]Hot[/blogTag]Foo.
                if (packetBean != null && StringUtils2.isNotEmpty(packetBean.getCredPacketAmount())) {
                    stringBuilder.append("[blink_comment_red_packet]");
                    stringBuilder.append(JSON.toJSONString(data.checkRedPacket));
                    stringBuilder.append("[/blink_comment_red_packet]");
                }

                if (StringUtils2.isNotEmpty(data.show_tag)) {
                    stringBuilder.append("[blogTag]");
                    stringBuilder.append(data.show_tag);
                    stringBuilder.append("[/blogTag]");
                }

                stringBuilder.append(data.title);
                data.title = stringBuilder.toString();
                data.isHandleTags = true;
            }
            filterList.add(i);
        }
        // Refresh replaces the adapter's rows and load-more appends them. A page filtered down to
        // nothing therefore appends an empty list with no message.
        if (refresh) {
            adapter.setDatas(filterList);
        } else {
            adapter.addDatas(filterList);
        }
    }

    /**
     * The message is always shown as a toast. Only a refresh also switches the empty view to its
     * data-error state, because on load-more the existing rows stay visible.
     */
    public final void showLoadFailure(boolean refresh, String text) {
        ToastUtils.show(text);
        if (refresh) {
            emptyView.showDataError();
        }
    }

    public final void initListener() {
        // All three listeners reuse loadFeed; only pull-up passes false so that results are
        // appended.
        refreshLayout.setOnRefreshListener((refreshLayout) -> loadFeed(true));
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> loadFeed(false));
        emptyView.setRefreshListener(() -> loadFeed(true));
        openAllFunView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutDialog();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    public final void showLogoutDialog() {
        PrivacyDialog dialog = new PrivacyDialog(VisitorMainActivity.this);
        dialog.setOnDialogClickListener(new PrivacyDialog.PrivacyClickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                // Confirming records agreement, turns visitor mode off and runs the deferred
                // initialisation, all before restartApp is called. Cancelling only closes the
                // dialog.
                AppPreferences.setPrivacyAgreementConfig(-1);//同意隐私协议
                AppPreferences.setAgreePrivate(true); //同意协议
                AppPreferences.setOpenVisitor(false);
                CSDNApp.csdnApp.initAfterPrivate(false); //用户点击同意后继续后续sdk初始化
                dialog.dismiss();
                CSDNUtils.restartApp(VisitorMainActivity.this);
            }
        });
        dialog.show();
    }
}
