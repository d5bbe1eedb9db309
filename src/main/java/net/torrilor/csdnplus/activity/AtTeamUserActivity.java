/*
 * Lists a group's admins and members and returns the tapped person as an at-mention string. The
 * group id comes from a TeamTransData extra. loadManagers fetches the admins and restarts member
 * paging. loadMembers pages through members with the nextMsgTime cursor: it replaces the list on
 * the first page and appends on later pages. Pull-to-refresh reruns loadManagers, and load-more
 * calls loadMembers. Tapping a member sets RESULT_OK with the mention text, while back sets
 * RESULT_CANCELED.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.At;
import net.torrilor.csdnplus.bean.GroupMemberBean;
import net.torrilor.csdnplus.bean.MemberBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.TeamTransData;
import net.torrilor.csdnplus.dataviews.feed.adapter.AtTeamAdapter;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;

import unnamed.ApiClient;
import unnamed.JsonUtils;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.ResponseCallback;
import unnamed.ToastUtils2;

@NBSInstrumented
public class AtTeamUserActivity extends BaseActivity implements AtTeamAdapter.MemberClickListener {

    public NBSTraceUnit traceUnit;

    @ViewInject(R.id.recycle_manager_list)
    private RecyclerView managerList;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.recycle_member_list)
    private RecyclerView memberList;
    @ViewInject(R.id.slidBack)
    private ImageView backButton;

    /**
     * Stays null when the Intent lacks "group_trans_data". loadManagers then returns without
     * sending any request.
     */
    private TeamTransData transData;
    /**
     * Paging cursor for the member list. A null value means the next response is treated as the
     * first page.
     */
    private String nextMsgTime;

    private AtTeamAdapter managerAdapter;
    private AtTeamAdapter memberAdapter;

    /**
     * Both lists are owned here and passed to their adapters by reference. The callbacks mutate
     * them in place and then call notifyDataSetChanged.
     */
    private List<MemberBean> managers = new ArrayList<>();
    private List<MemberBean> members = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        readIntentData();
        // Must come before bindListeners, because initViews creates the two adapters that
        // bindListeners registers this activity on.
        initViews();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void bindListeners() {
        //监听群成员事件
        managerAdapter.setListener(this);
        memberAdapter.setListener(this);
        //监听返回事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    private void readIntentData() {
        if (getIntent().hasExtra("group_trans_data")) {
            transData = (TeamTransData) getIntent().getSerializableExtra("group_trans_data");
        }
    }

    private void initViews() {
        ((TextView)findViewById(R.id.tvtitle)).setText("大本营成员");
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this::refreshManagers);
        refreshLayout.setOnLoadMoreListener(this::loadMoreMembers);
        // Neither list scrolls vertically on its own. Both sit inside the refresh layout, which
        // handles the pull and load-more gestures.
        managerList.setLayoutManager(new WrapContentLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        memberList.setLayoutManager(new WrapContentLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        managerAdapter = new AtTeamAdapter(this, managers);
        memberAdapter = new AtTeamAdapter(this, members);
        managerList.setAdapter(managerAdapter);
        memberList.setAdapter(memberAdapter);
        // The first load starts here, once the adapters and lists are attached, so the callbacks
        // can notify them.
        loadManagers();
    }

    private void refreshManagers(RefreshLayout layout) {
        loadManagers();
    }

    private void loadMoreMembers(RefreshLayout layout) {
        loadMembers();
    }

    private void loadManagers() {
        if (transData == null)
            return;
        // The admin list is replaced only when a body with data arrives. finishRefresh runs on
        // every result, including failures, so the refresh spinner always stops.
        ApiClient.getService().getGroupAdmins(transData.groupId).enqueue(new ResponseCallback<ResponseResult<GroupMemberBean>>() {
            @Override
            public void onResult(boolean isSuc, ResponseResult<GroupMemberBean> data, Throwable e) {
                if (data != null && data.data != null) {
                    managers.clear();
                    if (data.data.getAdmin() != null)
                        managers.addAll(data.data.getAdmin());
                    if (managerAdapter != null) {
                        managerAdapter.notifyDataSetChanged();
                    }
                }
                refreshLayout.finishRefresh();
            }
        });
        // Runs right after the admin request is queued, without waiting for it, so both requests
        // are in flight together. Clearing the cursor first makes the member callback treat its
        // response as page one and replace the list.
        nextMsgTime = null;
        loadMembers();
    }

    private void loadMembers() {
        // Sends the current cursor. A null cursor asks for the first page.
        ApiClient.getService().getGroupMembers(transData.groupId, nextMsgTime).enqueue(new ResponseCallback<ResponseResult<GroupMemberBean>>() {
            @Override
            public void onResult(boolean isSuc, ResponseResult<GroupMemberBean> data, Throwable e) {
                if (data != null && data.data != null) {
                    // Example: the first call has a null cursor, so members are cleared and
                    // refilled, and the cursor becomes the response's next_msg_time, say T. A
                    // later load-more sends T and appends. If that page has no users, a toast
                    // reports that there are no more.
                    if (nextMsgTime == null) {
                        members.clear();
                        if (data.data.getUser() != null && data.data.getUser().size() > 0)
                            members.addAll(data.data.getUser());
                    } else {
                        if (data.data.getUser() != null && data.data.getUser().size() > 0)
                            members.addAll(data.data.getUser());
                        else
                            ToastUtils2.show("没有更多了");
                    }
                    if (memberAdapter != null)
                        memberAdapter.notifyDataSetChanged();
                    // The cursor is updated even when the page had no users. If the server returns
                    // null here, the next load-more is handled as a first page and replaces the
                    // list.
                    nextMsgTime = data.data.getNext_msg_time();
                }
                // Called on every result, whether or not data arrived, so the load-more indicator
                // is always cleared.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onMemberClick(MemberBean bean) {
        // The At object holds the username in u and the nickname in n. It is serialized to JSON
        // and wrapped as "[at]" + json + "[/at]", which the caller reads from the "resultAt"
        // extra.
        At at = new At();
        at.u = bean.getUsername();
        at.n = bean.getNickName();
        String atText = "[at]" + JsonUtils.toJson(at) + "[/at]";
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("resultAt", atText);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The cancelled result is set before super finishes the activity, so it is in place when
        // the caller is notified.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_at_team_user;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
