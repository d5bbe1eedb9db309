/*
 * Shows the settings page for one team, identified by the integer "id" intent extra. onCreate
 * reads the id and starts a single team-detail load, while every onResume, when online and logged
 * in, refreshes the config, the user's role and the nickname/task badge in parallel. Those async
 * callbacks write shared fields (teamDetail, teamConfig, isOwner, price, nickName) that the click
 * handlers later read, so each handler checks for null before acting. EventBus events TeamUpdate
 * and TeamMemberOption trigger detail reloads, and exiting the team posts TeamExit before the page
 * closes.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import make.more.r2d2.round_corner.RoundLinear;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.TeamConfig;
import net.torrilor.csdnplus.bean.TeamDetail;
import net.torrilor.csdnplus.bean.TeamDetailGroupInfo;
import net.torrilor.csdnplus.bean.TeamDetailUserInfo;
import net.torrilor.csdnplus.bean.TeamMemberStatus;
import net.torrilor.csdnplus.bean.event.TeamExit;
import net.torrilor.csdnplus.bean.event.TeamMemberOption;
import net.torrilor.csdnplus.bean.event.TeamUpdate;
import net.torrilor.csdnplus.bean.gw.BbsTaskCount;
import net.torrilor.csdnplus.bean.gw.GroupMemberRequest;
import net.torrilor.csdnplus.bean.gw.TeamNick;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.TeamLeaderAdapter;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AnalyticsHelper;
import unnamed.BlinkAnalytics;
import unnamed.ConfirmDialog;
import unnamed.DialogUtils;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;
import net.torrilor.csdnplus.utils.ShareUtils;
import unnamed.StatusBarUtils;
import unnamed.TeamEditDialog;
import unnamed.TextHelper;
import unnamed.ToastUtils2;
import unnamed.UserManager;

public class TeamOptionActivity extends BaseActivity {

    @ViewInject(R.id.tv_bar_name)
    private TextView barName;
    @ViewInject(R.id.tv_update)
    private TextView updateView;
    @ViewInject(R.id.sv_content)
    private NestedScrollView contentScroll;
    @ViewInject(R.id.iv_cover)
    private ImageView coverImage;
    @ViewInject(R.id.tv_name)
    private TextView nameView;
    @ViewInject(R.id.tv_time)
    private TextView timeView;
    @ViewInject(R.id.tv_desc)
    private TextView descView;
    @ViewInject(R.id.rv_leader)
    private RecyclerView leaderList;
    @ViewInject(R.id.ll_member_list)
    private LinearLayout memberListLayout;
    @ViewInject(R.id.layout_nick)
    private LinearLayout nickLayout;
    @ViewInject(R.id.tv_nick)
    private TextView nickView;
    @ViewInject(R.id.layout_mgr)
    private LinearLayout managerLayout;
    @ViewInject(R.id.tv_member_count)
    private TextView memberCountView;
    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;
    @ViewInject(R.id.tv_exit)
    private TextView exitView;
    @ViewInject(R.id.tv_group_id)
    private TextView groupIdView;
    @ViewInject(R.id.member_mgr_red)
    private View memberMgrRedDot;
    @ViewInject(R.id.rl_share_team)
    private RoundLinear shareLayout;
    @ViewInject(R.id.rl_back)
    private RelativeLayout backLayout;

    /**
     * Injected from the string resource not_net_toast; not read anywhere in this class.
     */
    @ResInject(id = R.string.not_net_toast, type = ResType.String)
    private String notNetToast;
    /**
     * Set only from the intent; values of zero or below make parseIntent finish the activity.
     */
    private int teamId;
    /**
     * Stays null unless a config arrives with cent of zero or less, in which case it becomes the
     * empty string.
     */
    private String centLabel = null;

    private TeamLeaderAdapter leaderAdapter;
    //当前用户是否是管理员或群主
    private boolean isManager;
    /**
     * Last group nickname returned by the server; passed to TeamNickActivity, with the empty
     * string when it is still null or empty.
     */
    private String nickName;

    /**
     * Config cent divided by 100, e.g. cent 1990 gives 19.9; stays 0 until a positive cent
     * arrives, which makes the share dialog's paid flag false.
     */
    private float price;
    /**
     * Null until the first successful detail load; the share and edit handlers do nothing while it
     * or its group info is null.
     */
    private TeamDetail teamDetail;
    /**
     * Only ever set to true, when the identity is "owner"; it lets the member list bypass
     * show_user_list.
     */
    private boolean isOwner;
    private TeamConfig teamConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // emptyView is used just below, so the injected views must already be bound once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Registered before any load so TeamUpdate and TeamMemberOption events reach this page;
        // onDestroy unregisters it.
        EventBusHelper.getInstance().register(this);
        int color = AnalyticsHelper.getThemeColor((Context) this, R.attr.windowBackground);
        StatusBarUtils.setStatusBar(TeamOptionActivity.this, color, CSDNApp.isDayMode);
        emptyView.setBackgroundColor(color);
        // finish() only schedules closing, so setupViews and bindClickListeners still run even for
        // an invalid id.
        parseIntent();
        setupViews();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The team detail is not reloaded here; only config, role and badge data are refreshed on
        // each return to the page.
        if (NetworkUtils.isConnected() && UserManager.isLogin()) {
            loadTeamConfig();
            loadMemberStatus();
            loadNickAndTaskBadge();
        }
    }

    /**
     * Fetches the team config into teamConfig and price; a failure shows the error state, but a
     * response without data changes nothing.
     */
    private void loadTeamConfig() {
        ApiClient.getService().getTeamConfig(teamId).enqueue(new ApiCallback<ResponseResult<TeamConfig>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<TeamConfig>> call, ApiResponse<ResponseResult<TeamConfig>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    teamConfig = response.body().getData();
                    if (teamConfig.cent > 0) {
                        price = teamConfig.cent / 100f;
                    } else {
                        centLabel = "";
                    }
                    // The owner's member list is forced visible by loadMemberStatus, so the config
                    // may only hide or show it for other users; since both requests run in
                    // parallel, this guard keeps a late config from hiding it for the owner.
                    if (!isOwner) {
                        if (teamConfig.show_user_list) {
                            memberListLayout.setVisibility(View.VISIBLE);
                        } else {
                            memberListLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<TeamConfig>> call, Throwable t) {
                emptyView.showError();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * A missing bundle or missing "id" key leaves teamId at 0, which also closes the page.
     */
    private void parseIntent() {
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("id")) {
            this.teamId = b.getInt("id", 0);
        }
        if (this.teamId <= 0) {
            finish();
        }
    }

    private void setupViews() {
        // Four columns, so admins are laid out four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);

        leaderAdapter = new TeamLeaderAdapter(this);
        leaderList.setLayoutManager(layoutManager);
        leaderList.setAdapter(leaderAdapter);
        // Nested scrolling is turned off so the grid scrolls together with the outer
        // NestedScrollView instead of on its own.
        leaderList.setNestedScrollingEnabled(false);
        leaderList.setFocusable(false);

        groupIdView.setText("大本营ID:" + teamId);

        // Loads the detail with a null update so bindTeamDetail does not repost an event; when
        // offline the no-network view stays, and no later lifecycle step retries the detail.
        if (NetworkUtils.isConnected()) {
            emptyView.showLoading(false);
            loadTeamDetail(null);
        } else {
            emptyView.showNoNet();
        }
    }

    private void bindClickListeners() {
        // Shows the title in the bar once the team name has scrolled past the top: with nameView
        // at y 300 and height 60, the bar name appears at scrollY 360 and hides again below it.
        contentScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= (nameView.getY() + nameView.getHeight())) {
                if (barName.getVisibility() == View.GONE) {
                    barName.setVisibility(View.VISIBLE);
                }
            } else {
                if (barName.getVisibility() == View.VISIBLE) {
                    barName.setVisibility(View.GONE);
                }
            }
        });
        shareLayout.setOnClickListener(view -> {
            if (teamDetail != null && teamDetail.getGroupInfo() != null) {
                TeamDetailGroupInfo groupInfo = teamDetail.getGroupInfo();
                String d = "https://www.devhub.example/apps/grouppay?groupId=" + teamId;
                // The paid-invite flag is true only when the user is owner and the config gave a
                // positive price; the result callback ignores isSuccess.
                ShareUtils.showTeamInviteDialog(this, groupInfo.getPic(), teamId, groupInfo.getName(), groupInfo.getDesc(), d, isOwner && price > 0f, isSuccess -> {
                });
            }
        });

        backLayout.setOnClickListener(v -> finish());

        updateView.setOnClickListener(v -> {
            if (teamDetail != null && teamDetail.getGroupInfo() != null) {
                TeamEditDialog editDialog = new TeamEditDialog(TeamOptionActivity.this);
                editDialog.setOnItemClickListener(new TeamEditDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int type) {
                        // Opens the edit page at the tab the dialog returned as type, passing the
                        // current cover, name and description so the form starts filled in.
                        if (teamId != -1) {
                            Intent i = new Intent(TeamOptionActivity.this, TeamUpdateActivity.class);
                            i.putExtra("group_state", 1);
                            i.putExtra("group_page", type);
                            i.putExtra("id", teamId);
                            i.putExtra("group_cover", teamDetail.getGroupInfo().getPic());
                            i.putExtra("group_name", teamDetail.getGroupInfo().getName());
                            i.putExtra("group_desc", teamDetail.getGroupInfo().getDesc());
                            startActivity(i);
                        }
                    }
                });
                editDialog.show();
            }
        });

        nickLayout.setOnClickListener(v -> {
            // checkLogin returns false when the user is not logged in, and the handler stops
            // there.
            if (!LoginHelper.checkLogin(this)) return;
            TeamNickActivity.start(TeamOptionActivity.this, teamId, StringUtils.isNotEmpty(nickName) ? nickName : "");
        });

        memberListLayout.setOnClickListener(v -> {
            if (!LoginHelper.checkLogin(this)) return;
            // && binds tighter than ||, so the owner always opens the member list and others only
            // when the config allows it.
            if (teamConfig != null && teamConfig.show_user_list || isOwner) {
                TeamMemberActivity.start(TeamOptionActivity.this, teamId);
            }
        });

        managerLayout.setOnClickListener(v -> {
            if (!LoginHelper.checkLogin(this)) return;
            TeamManageActivity.start(TeamOptionActivity.this, teamId);
        });

        // Tapping exit only opens a confirmation; the request is sent after the user affirms, and
        // the dialog is dismissed first.
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            @NeedLogin
            @NeedNet
            public void onClick(View view) {
                ConfirmDialog confirmDialog;
                (confirmDialog = new ConfirmDialog(TeamOptionActivity.this)).setContentText("确认要退出该大本营？");
                confirmDialog.setAffirmText("退出");
                confirmDialog.setAffirmClickListener(new ConfirmDialog.AffirmClickListener() {
                    @Override
                    public void onAffirmClick() {
                        confirmDialog.dismiss();
                        requestTeamExit();
                    }
                });
                confirmDialog.show();
            }
        });
    }

    /**
     * Sends two independent requests: the user's group nickname, and the task count that drives
     * the red dot on the manage row.
     */
    private void loadNickAndTaskBadge() {
        ApiClient.getService().getTeamNick(teamId).enqueue(new ResponseCallback<ResponseResult<TeamNick>>() {
            @Override
            public void onResult(boolean loadOriginCache, ResponseResult<TeamNick> originCache, Throwable e) {
                // The nickname view is only written when a non-null nickname arrives, so an error
                // keeps the previous text.
                if (originCache != null && originCache.data != null && originCache.data.groupNickName != null) {
                    nickName = originCache.data.groupNickName;
                    nickView.setText(nickName);
                }
            }
        });
        ApiClient.getService().getBbsTaskCount(teamId).enqueue(new ResponseCallback<ResponseResult<BbsTaskCount>>() {
            @Override
            public void onResult(boolean loadOriginCache, ResponseResult<BbsTaskCount> originCache, Throwable e) {
                // The dot is shown only for a positive count; a null result, missing data or a
                // count of zero hides it.
                if (originCache != null && originCache.data != null && originCache.data.count > 0) {
                    memberMgrRedDot.setVisibility(View.VISIBLE);
                } else {
                    memberMgrRedDot.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the nickname page reloads the detail; onResume runs
        // afterwards and refreshes the nickname itself.
        if (requestCode == TeamNickActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            loadTeamDetail(null);
        }
    }

    /**
     * Fetches the detail into teamDetail and binds it; update is passed through so bindTeamDetail
     * can fill and repost it, and both a failure and an empty body show the error view.
     */
    private void loadTeamDetail(TeamUpdate update) {
        ApiClient.service().getTeamDetail(teamId).enqueue(new ApiCallback<ResponseResult<TeamDetail>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<TeamDetail>> call, ApiResponse<ResponseResult<TeamDetail>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    teamDetail = response.body().getData();
                    bindTeamDetail(update);
                } else {
                    emptyView.showError();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<TeamDetail>> call, Throwable t) {
                emptyView.showError();
            }
        });
    }

    /**
     * Maps the server identity onto the visible actions: empty or unknown identities are plain
     * members with exit only; "admin" also keeps exit and has edit and manage hidden; "owner" gets
     * edit, manage and the member list, with exit hidden.
     */
    private void loadMemberStatus() {
        ApiClient.getService().getMemberStatus(teamId).enqueue(new ApiCallback<ResponseResult<TeamMemberStatus>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<TeamMemberStatus>> call, ApiResponse<ResponseResult<TeamMemberStatus>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    String identity = response.body().getData().getIdentity();
                    if (TextHelper.isEmpty(identity) || (!identity.equals("admin") && !identity.equals("owner"))) {
                        isManager = false;
                        updateView.setVisibility(View.GONE);
                        managerLayout.setVisibility(View.GONE);
                        exitView.setVisibility(View.VISIBLE);
                    } else {
                        if (identity.equals("owner")) {
                            isOwner = true;
                            memberListLayout.setVisibility(View.VISIBLE);
                        }
                        isManager = true;
                        updateView.setVisibility(identity.equals("owner") ? View.VISIBLE : View.GONE);
                        managerLayout.setVisibility(identity.equals("owner") ? View.VISIBLE : View.GONE);
                        exitView.setVisibility(identity.equals("owner") ? View.GONE : View.VISIBLE);
                    }
                }
            }

            // A failed role request leaves the current visibility and role flags as they were.
            @Override
            public void onFailure(ApiCall<ResponseResult<TeamMemberStatus>> call, Throwable t) {
            }
        });
    }

    @NeedLogin
    @NeedNet
    final void requestTeamExit() {
        // The loading dialog is dismissed on every path, either right before finish() or in
        // onExitFailed.
        DialogUtils.showLoading(this, "请求提交中...");
        GroupMemberRequest request = new GroupMemberRequest();
        request.groupId = teamId;
        ApiClient.getService().exitTeam(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    if (response.body().getData().isOk()) {
                        BlinkAnalytics.trackTeamExit();
                        ToastUtils2.showSuccess("已退出大本营");
                        // TeamExit is posted before finish() so other screens can react to the
                        // user leaving this team.
                        EventBusHelper.getInstance().post(new TeamExit());
                        DialogUtils.dismissLoading();
                        finish();
                    } else {
                        // A response whose data reports not ok counts the same as a network
                        // failure.
                        onExitFailed();
                    }
                } else {
                    onExitFailed();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                onExitFailed();
            }
        });
    }

    /**
     * Copies the loaded detail into the header and member section, then hides the empty view even
     * if group or user info was missing.
     */
    private void bindTeamDetail(TeamUpdate update) {
        TeamDetailGroupInfo groupInfo = teamDetail.getGroupInfo();
        if (groupInfo != null) {
            ImageLoader.getInstance().loadUrl(this, groupInfo.getPic(), coverImage);
            barName.setText(groupInfo.getName());
            nameView.setText(groupInfo.getName());
            timeView.setText(getResources().getString(R.string.team_create_time, groupInfo.getCompareTimeNow()));
            descView.setText(groupInfo.getDesc());
            // Only event-driven reloads pass an update; it is filled with the fresh cover, title,
            // description and id and reposted so other subscribers see the edited team.
            if (update != null) {
                update.cover = groupInfo.getPic();
                update.title = groupInfo.getName();
                update.desc = groupInfo.getDesc();
                update.id = teamId;
                EventBusHelper.getInstance().post(update);
            }
        }
        TeamDetailUserInfo userInfo = teamDetail.getUserInfo();
        if (userInfo != null) {
            // The count is formatted into the team_member_count_simple string resource as text.
            String countStr = getResources().getString(R.string.team_member_count_simple, "" + userInfo.getCount());
            memberCountView.setText(countStr);
            // The admin grid is only replaced by a non-empty list, so an empty or null admin list
            // keeps whatever was shown before.
            if (userInfo.getAdmin() != null && userInfo.getAdmin().size() > 0) {
                leaderAdapter.setData(userInfo.getAdmin());
            }
        }
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Shared failure path of requestTeamExit: tells the user and closes the loading dialog while
     * keeping the page open.
     */
    final void onExitFailed() {
        ToastUtils2.show("退出失败");
        DialogUtils.dismissLoading();
    }

    @Subscribe
    public void onTeamUpdate(TeamUpdate update) {
        // bindTeamDetail reposts this same object, and this activity is also subscribed; setting
        // isUpdateList before reloading makes the reposted event skip here, so the reload runs
        // once instead of looping.
        if (!update.isUpdateList) {
            update.isUpdateList = true;
            loadTeamDetail(update);
        }
    }

    /**
     * Any member change reloads the detail without reposting, refreshing the member count and
     * admin grid.
     */
    @Subscribe
    public void onTeamMemberOption(TeamMemberOption option) {
        loadTeamDetail(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_option;
    }

}
