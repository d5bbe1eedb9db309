/*
 * Shows a paged list of groups, either every group or those of one user, and shows a create button
 * only when the server grants that right. onCreate reads the type and username from the intent,
 * builds the views and starts the first load. The activity is itself the callback for every list
 * request, so each response goes through handleGroupResult. nextMsgId is the paging cursor shared
 * by all loads: when it is empty the response replaces the list, otherwise the rows are appended.
 * Event bus events for group create, update and exit either reset the cursor and reload, or patch
 * one row in place.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.GroupBean;
import net.torrilor.csdnplus.bean.GroupListBean;
import net.torrilor.csdnplus.bean.PowerBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.TeamCreate;
import net.torrilor.csdnplus.bean.event.TeamExit;
import net.torrilor.csdnplus.bean.event.TeamUpdate;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.TeamListAdapter;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.EventBusHelper;
import unnamed.LoginInterceptor;
import unnamed.NetworkUtils;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.ToastUtils2;
import unnamed.UserManager;

@NBSInstrumented
@RouterUri(path = {"/me/group"}, interceptors = {LoginInterceptor.class})
public class TeamListActivity extends BaseActivity implements ApiCallback<ResponseResult<GroupListBean>> {

    public NBSTraceUnit traceUnit;

    @ViewInject(R.id.toDo)
    private TextView createButton;

    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;
    // Passed to the adapter in initViews; handleGroupResult and onTeamUpdate change this same list
    // in place and then notify the adapter, so it must not be swapped for a new list.
    private List<GroupBean> groups = new ArrayList<>();
    // Set true only in checkCreatePermission; the create button's click listener reads it before
    // opening the create screen.
    boolean canCreate = false;

    @ViewInject(R.id.slidBack)
    private ImageView backButton;
    private TeamListAdapter adapter;

    @ViewInject(R.id.recycle_team_list)
    private RecyclerView recyclerView;

    @ViewInject(R.id.refresh_layout)
    private SmartRefreshLayout refreshLayout;
    // Read from the intent only for the user and ta types; for the all type it stays null.
    String username;

    @ViewInject(R.id.tvtitle)
    private TextView titleView;
    // Selects the query that loadGroups sends; for a value other than the three constants below,
    // including null, loadGroups sends nothing.
    private String type;

    public static final String TYPE_ALL = "all";
    public static final String TYPE_TA = "ta";
    public static final String TYPE_USER = "user";
    // Paging cursor: empty means the next load is a first page. It is set from each successful
    // response's next_msg_id and reset to empty before a full reload.
    private String nextMsgId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_list;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // Paired with the unregister in onDestroy; the @Subscribe methods below get events only
        // while registered.
        EventBusHelper.getDefault().register(this);
        // Must run before initViews, which passes type to the adapter, and before loadGroups,
        // which needs both type and username.
        readArguments();
        initViews();
        initListeners();
        loadGroups();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Checked again on every resume, so the button follows the server's latest answer after
        // returning from another screen.
        checkCreatePermission();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void checkCreatePermission() {
        ApiClient.getService().getPower().enqueue(new ApiCallback<ResponseResult<PowerBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<PowerBean>> apiCall, ApiResponse<ResponseResult<PowerBean>> apiResponse) {
                // A missing body, a non-200 code, null data or a refused right each hide the
                // button.
                if (apiResponse == null || apiResponse.body() == null) {
                    TeamListActivity.this.createButton.setVisibility(View.GONE);
                    return;
                }
                if (apiResponse.body().code == 200 && apiResponse.body().data != null) {
                    if (apiResponse.body().data.isCreateGroup()) {
                        // Even when creation is granted, the button shows only for a logged-in
                        // user with user info who is either viewing all groups or viewing their
                        // own; a ta list for another user keeps it hidden.
                        if (UserManager.isLoggedIn() && UserManager.getUserInfo() != null && ("all".equals(TeamListActivity.this.type) || UserManager.isCurrentUser(TeamListActivity.this.username))) {
                            TeamListActivity.this.canCreate = true;
                            TeamListActivity.this.createButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        TeamListActivity.this.createButton.setVisibility(View.GONE);
                        return;
                    }
                    TeamListActivity.this.createButton.setVisibility(View.GONE);
                    return;
                }
                TeamListActivity.this.createButton.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<PowerBean>> apiCall, Throwable th) {
                TeamListActivity.this.createButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    private void readArguments() {
        this.type = getIntent().getStringExtra("type");
        // The all type reads no username and leaves the page trace unchanged; a user's own list
        // and another user's list get different trace names.
        if ("user".equals(this.type) || "ta".equals(this.type)) {
            this.username = getIntent().getStringExtra("username");
            if (UserManager.isLoggedIn() && UserManager.getUserInfo() != null && UserManager.isCurrentUser(this.username)) {
                this.current = new PageTrace("me.group", "app.example/me/group");
            } else {
                this.current = new PageTrace("other.group", "app.example/other/group");
            }
        }
    }

    private void initViews() {
        this.titleView.setText("大本营");
        this.createButton.setText("创建大本营");
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new TeamListAdapter(this, this.groups, this.type);
        this.recyclerView.setAdapter(this.adapter);
        // Starts in a loading state when online; handleGroupResult later hides the empty view or
        // switches it to the empty state.
        if (NetworkUtils.isConnected()) {
            this.emptyView.showLoading(false);
        } else {
            this.emptyView.showNoNetwork();
        }
    }

    private void initListeners() {
        this.emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A retry keeps the current cursor, so after a failed first page it asks for the
                // first page again.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils2.show(TeamListActivity.this.getString(R.string.not_net_toast));
                } else {
                    TeamListActivity.this.loadGroups();
                }
            }
        });
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the cursor makes the response replace the list instead of appending to
                // it.
                TeamListActivity.this.nextMsgId = "";
                TeamListActivity.this.loadGroups();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Keeps the cursor, so the next page is appended.
                TeamListActivity.this.loadGroups();
            }
        });
        this.createButton.setOnClickListener(new TeamListClickListener(this));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TeamListActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    private void loadGroups() {
        // Each request asks for 20 items after the cursor. The user type sends an empty first
        // argument and the ta type sends owner. Neither sends anything without a username.
        if ("user".equals(this.type) && StringUtils.isNotEmpty(this.username)) {
            ApiClient.getService().getUserGroups("", this.username, 20, this.nextMsgId).enqueue(this);
        } else if ("all".equals(this.type)) {
            ApiClient.getService().getAllGroups(20, this.nextMsgId).enqueue(this);
        } else if ("ta".equals(this.type) && StringUtils.isNotEmpty(this.username)) {
            ApiClient.getService().getUserGroups("owner", this.username, 20, this.nextMsgId).enqueue(this);
        }
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<GroupListBean>> apiCall, ApiResponse<ResponseResult<GroupListBean>> apiResponse) {
        handleGroupResult(apiResponse);
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<GroupListBean>> apiCall, Throwable th) {
        // Both the load-more and refresh indicators are stopped, whichever one started the
        // request. The empty state appears only when a first page failed, so a failed load-more
        // keeps the rows already shown.
        this.refreshLayout.finishLoadMore();
        this.refreshLayout.finishRefresh();
        if (StringUtils.isEmpty(this.nextMsgId)) {
            this.emptyView.showEmpty();
        }
    }

    private void handleGroupResult(ApiResponse<ResponseResult<GroupListBean>> apiResponse) {
        this.refreshLayout.finishLoadMore();
        this.refreshLayout.finishRefresh();
        if (apiResponse == null || apiResponse.body() == null) {
            if (StringUtils.isEmpty(this.nextMsgId)) {
                this.emptyView.showEmpty();
                return;
            }
            return;
        }
        if (apiResponse.body().code == 200) {
            if (apiResponse.body().data != null) {
                GroupListBean groupListBeanF = apiResponse.body().data;
                // A non-empty page hides the empty view, and the list is cleared first only on a
                // first-page load.
                if (groupListBeanF.getList() != null && groupListBeanF.getList().size() > 0) {
                    this.emptyView.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(this.nextMsgId)) {
                        this.groups.clear();
                    }
                    this.groups.addAll(groupListBeanF.getList());
                    TeamListAdapter teamListAdapter = this.adapter;
                    if (teamListAdapter != null) {
                        teamListAdapter.notifyDataSetChanged();
                    }
                } else if (StringUtils.isEmpty(this.nextMsgId)) {
                    this.emptyView.showEmpty();
                } else {
                    this.emptyView.setVisibility(View.GONE);
                    ToastUtils2.show("没有更多数据了");
                }
                // Updated even for an empty page. For example, a first load with an empty cursor
                // returns 20 rows and next id X; load-more then sends X and appends the rows that
                // come back.
                this.nextMsgId = groupListBeanF.getNext_msg_id();
                return;
            }
            if (StringUtils.isEmpty(this.nextMsgId)) {
                this.emptyView.showEmpty();
                return;
            }
            return;
        }
        // A non-200 code is handled like a missing body: the empty state appears only on a first
        // page.
        if (StringUtils.isEmpty(this.nextMsgId)) {
            this.emptyView.showEmpty();
        }
    }

    @Subscribe
    public void onTeamCreate(TeamCreate teamCreate) {
        // A new group resets the cursor and reloads the first page for every type.
        this.nextMsgId = "";
        loadGroups();
    }

    @Subscribe
    public void onTeamUpdate(TeamUpdate teamUpdate) {
        // Ids of zero or below are ignored. Otherwise only the first row with a matching id gets
        // the new name, description and cover, and only that row is redrawn.
        if (teamUpdate.id <= 0) {
            return;
        }
        if (this.groups != null && this.groups.size() > 0) {
            for (int i = 0; i < this.groups.size(); i++) {
                GroupBean groupBean = this.groups.get(i);
                if (groupBean.getId() == teamUpdate.id) {
                    groupBean.setName(teamUpdate.title);
                    groupBean.setDesc(teamUpdate.desc);
                    groupBean.setPic(teamUpdate.cover);
                    this.adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Subscribe
    public void onTeamExit(TeamExit teamExit) {
        // Only the user type reloads after an exit; the all and ta lists keep their rows.
        if ("user".equals(this.type) && StringUtils.isNotEmpty(this.username)) {
            this.nextMsgId = "";
            loadGroups();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        // The result comes from the superclass unchanged; the call before it only reports the key
        // press.
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
