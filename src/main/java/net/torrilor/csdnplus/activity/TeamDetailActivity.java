/*
 * Shows one team's detail page for the group id passed in the intent extras, and lets the user
 * join the team. onCreate reads the id, sets up the leader grid and the feed list, and loads the
 * detail. Each onResume reloads the team config, which sets price and the join button text, and
 * checks membership so that an existing member is sent straight to the team feed page. A
 * join-button click passes a network check, then a login check, then performClick. For a free team
 * that goes through joinTeam's same two checks to joinGroupAdvice, while a paid team opens the
 * chat route; price and teamConfig are shared state filled by the config callback and read along
 * this click path.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import make.more.r2d2.round_corner.RoundText;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.TeamConfig;
import net.torrilor.csdnplus.bean.TeamDetail;
import net.torrilor.csdnplus.bean.TeamDetailFeedList;
import net.torrilor.csdnplus.bean.TeamDetailGroupInfo;
import net.torrilor.csdnplus.bean.TeamDetailUserInfo;
import net.torrilor.csdnplus.bean.TeamIsApply;
import net.torrilor.csdnplus.bean.TeamMemberStatus;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.event.TeamTransData;
import net.torrilor.csdnplus.bean.gw.GroupMemberRequest;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinListAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.TeamLeaderAdapter;

import unnamed.NeedLoginAspect;
import unnamed.NeedNetAspect;
import unnamed.ApiClient;
import unnamed.NetworkUtils;
import unnamed.AnalyticsHelper;
import unnamed.BlinkAnalytics;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils2;
import unnamed.DialogUtils;
import unnamed.UserManager;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.RouterHelper;

@NBSInstrumented
public class TeamDetailActivity extends BaseActivity {
  /**
   * Static descriptor of joinTeam, built once in initJoinPointcut and passed to
   * JoinPointFactory.makeJoinPoint on every joinTeam call.
   */
  private static JoinPoint.StaticPart joinTeamStaticPart;
  /**
   * Static descriptor of the join button's onClick method, used the same way when a click builds
   * its join point.
   */
  private static JoinPoint.StaticPart clickStaticPart;
  public NBSTraceUnit traceUnit;
  private @ViewInject(R.id.tv_bar_name)
  TextView barNameText;
  private @ViewInject(R.id.sv_content)
  NestedScrollView contentScroll;
  private @ViewInject(R.id.iv_cover)
  ImageView coverImage;
  private @ViewInject(R.id.tv_name)
  TextView nameText;
  private @ViewInject(R.id.tv_time)
  TextView timeText;
  private @ViewInject(R.id.tv_desc)
  TextView descText;
  private @ViewInject(R.id.rv_leader)
  RecyclerView leaderList;
  private @ViewInject(R.id.tv_member_count)
  TextView memberCountText;
  private @ViewInject(R.id.rv_content)
  RecyclerView contentList;
  private @ViewInject(R.id.empty_blin_content)
  RelativeLayout emptyBlinContainer;
  private @ViewInject(R.id.rl_title_second)
  RelativeLayout secondTitleLayout;
  private @ViewInject(R.id.rl_team_blin_content)
  RelativeLayout teamBlinContainer;
  private @ViewInject(R.id.empty_view)
  CSDNEmptyView emptyView;
  private @ViewInject(R.id.ll_join_bottom)
  LinearLayout joinBottomLayout;
  private @ViewInject(R.id.tv_charge_hit)
  TextView chargeHitText;
  private @ViewInject(R.id.tv_join_bottom)
  RoundText joinButton;
  private @ViewInject(R.id.rl_back)
  RelativeLayout backLayout;
  private @ResInject(id = R.string.team_apply_into, type = ResType.String)
  String teamApplyIntoText;
  private @ResInject(id = R.string.team_apply_into_long, type = ResType.String)
  String teamApplyIntoLongText;
  private @ResInject(id = R.string.team_into, type = ResType.String)
  String teamIntoText;
  private @ResInject(id = R.string.team_into_long, type = ResType.String)
  String teamIntoLongText;
  private @ResInject(id = R.string.team_appling, type = ResType.String)
  String teamApplingText;

  /**
   * Last detail loaded by loadTeamDetail; showTeamDetail reads it, so it must be assigned before
   * that call.
   */
  private TeamDetail teamDetail;
  private TeamLeaderAdapter leaderAdapter;
  /**
   * Created in setupViews before loadTeamDetail is started, so showTeamDetail can fill it.
   */
  private BlinListAdapter blinAdapter;
  /**
   * Null until the first successful config response, and assigned just before price, so a price
   * other than -1 implies this is set; joinGroupAdvice still checks for null and falls back to a
   * direct join.
   */
  private TeamConfig teamConfig;

  // 加入价格（元），-1 表示尚未获取到配置
  float price = -1F;
  // 组id
  int groupId;

  static {
    // Runs once when the class loads, so both static descriptors exist before any click or
    // joinTeam call builds a join point.
    initJoinPointcut();
  }

  /**
   * Sits between the network check and loginAdvice, so joinTeam checks the network first and login
   * second.
   */
  private static final void startJoinFlow(TeamDetailActivity teamDetailActivity, JoinPoint joinPoint) {
    loginJoinAdvice(teamDetailActivity, joinPoint);
  }

  private static final void loginJoinAdvice(TeamDetailActivity teamDetailActivity, JoinPoint joinPoint) {
    System.out.println("NeedLoginAspect!");
    // The join point is passed on as a ProceedingJoinPoint; loginAdvice only uses it to reach
    // joinGroupAdvice.
    loginAdvice(teamDetailActivity, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  /**
   * Entry point for the free-join path from performClick. It does not join by itself: it builds a
   * join point and runs networkAdvice, which on success continues through startJoinFlow and
   * loginAdvice to joinGroupAdvice; a failed check ends the chain with only a toast or the login
   * screen.
   */
  @NeedLogin
  @NeedNet
  final void joinTeam() {
    JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(joinTeamStaticPart, this, this);
    System.out.println("NeedNetAspect!");
    networkAdvice(this, makeJoinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) makeJoinPoint);
  }

  /**
   * Builds the two static descriptors from factories tied to this class; the signature strings
   * give the method name, declaring type, parameter types and names, and return type of joinTeam
   * and of the click listener's onClick.
   */
  private static void initJoinPointcut() {
    JoinPointFactory factory = new JoinPointFactory("TeamDetailActivity.java", TeamDetailActivity.class);
    joinTeamStaticPart = (factory.makeSJP("method-execution", factory.makeMethodSig("2", "joinTeam", "net.torrilor.csdnplus.activity.TeamDetailActivity", "", "", "", "void"), 304));
    JoinPointFactory factory2 = new JoinPointFactory("TeamDetailActivity.java", TeamDetailActivity.class);
    clickStaticPart = factory2.makeSJP("method-execution",
        factory2.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.TeamDetailActivity$3", "android.view.View", "v", "", "void"), 0);
  }

  /**
   * Second check of the joinTeam chain: with no logged-in user it opens the login screen through
   * the application context and stops, so nothing is joined and the user must click again after
   * logging in; otherwise joinGroupAdvice runs, and any Throwable from it is printed and
   * swallowed.
   */
  private static final void loginAdvice(TeamDetailActivity teamDetailActivity, JoinPoint joinPoint, NeedLoginAspect aspect, ProceedingJoinPoint pjp) {
    if (!UserManager.isLogin()) {
      try {
        LoginHelper.showLogin(CSDNApp.csdnApp);
        return;
      } catch (Exception e2) {
        e2.printStackTrace();
        return;
      }
    }
    try {
      joinGroupAdvice(teamDetailActivity, pjp);
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  /**
   * First check of the joinTeam chain: offline shows the off-line toast and stops; online
   * continues to startJoinFlow, again printing and swallowing any Throwable.
   */
  private static final void networkAdvice(TeamDetailActivity teamDetailActivity, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint pjp) {
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtils2.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
      return;
    }
    try {
      startJoinFlow(teamDetailActivity, pjp);
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
    // The theme's window background color is reused for the status bar and the empty view so they
    // match the page in day and night mode.
    int color = AnalyticsHelper.getThemeColor(this, R.attr.windowBackground);
    StatusBarUtils.setColor(this, color, CSDNApp.isDayMode);
    emptyView.setBackgroundColor(color);

    // Order matters: groupId must be read before setupViews, which copies it into the feed's
    // TeamTransData and requests the detail with it.
    this.readGroupId();
    this.setupViews();
    this.bindListeners();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    super.onResume();
    // Config is fetched on every resume, so price, the charge hint and the button text follow any
    // change made while the page was hidden.
    this.loadTeamConfig();
    BlinkAnalytics.trackPageResume();
    // Only an online, logged-in user is checked; a member is forwarded to the feed page and this
    // page closes.
    if (NetworkUtils.isNetworkAvailable() && UserManager.isLogin()) {
      this.checkMembership();
    }
    // Logged-out users see the plain long join text; the config response arrives asynchronously
    // and can still replace it.
    if (!UserManager.isLogin()) {
      joinButton.setText(teamIntoLongText);
    }
    NBSAppInstrumentation.activityResumeEndIns();
  }

  // 读取页面数据
  private void readGroupId() {
    Bundle data = this.getIntent()
        .getExtras();
    // A missing extras bundle or a missing id key leaves groupId at its default of 0.
    if (data != null && data.containsKey("id")) {
      this.groupId = data.getInt("id", 0);
    }
    // Any id of 0 or less, including a missing one, closes the page.
    if (this.groupId <= 0) {
      this.finish();
    }
  }

  // 初始化视图
  private void setupViews() {
    // The feed inside this page is read-only, with isClickable and hasPower both false.
    TeamTransData transData = new TeamTransData();
    transData.isClickable = false;
    transData.hasPower = false;
    transData.groupId = this.groupId;

    // Leaders are laid out in a four-column grid; for example, seven admins fill one row of four
    // and one row of three.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
    gridLayoutManager.setSmoothScrollbarEnabled(true);
    leaderAdapter = new TeamLeaderAdapter(this);
    leaderList.setLayoutManager(gridLayoutManager);
    leaderList.setAdapter(leaderAdapter);
    // Nested scrolling is off for both lists so the outer NestedScrollView does all the scrolling
    // and its listener sees every offset.
    leaderList.setNestedScrollingEnabled(false);
    leaderList.setFocusable(false);

    blinAdapter = new BlinListAdapter(this, "");
    blinAdapter.setTeamTransData(transData);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    contentList.setLayoutManager(linearLayoutManager);
    contentList.setAdapter(blinAdapter);
    contentList.setNestedScrollingEnabled(false);
    contentList.setFocusable(false);
    // Only setupViews requests the detail, so an offline start shows the empty view and the
    // request is not retried on resume.
    if (NetworkUtils.isNetworkAvailable()) {
      this.emptyView.setLoading(false);
      this.loadTeamDetail();
    } else {
      this.emptyView.show();
    }
  }

  // 列表滚动事件
  private void bindListeners() {
    // Shows the toolbar title once the big name has scrolled out: with nameText at y 200 and 40
    // high, a scrollY of 240 or more shows barNameText. The second title bar appears once scrollY
    // reaches the top of the feed section, and visibility is set only when it changes.
    this.contentScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float teamBlinListY = teamBlinContainer.getY();
        if (scrollY >= nameText.getY() + nameText.getHeight()) {
          if (barNameText.getVisibility() == View.GONE) {
            barNameText.setVisibility(View.VISIBLE);
          }
        } else {
          if (barNameText.getVisibility() == View.VISIBLE) {
            barNameText.setVisibility(View.GONE);
          }
        }
        if (scrollY >= teamBlinListY) {
          if (secondTitleLayout.getVisibility() == View.GONE) {
            secondTitleLayout.setVisibility(View.VISIBLE);
          }
        } else {
          if (secondTitleLayout.getVisibility() == View.VISIBLE) {
            secondTitleLayout.setVisibility(View.GONE);
          }
        }
      }
    });
    this.backLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TeamDetailActivity.this.finish();
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
      }
    });
    // The click is run through networkClickAdvice, then checkLoginClick and loginClickAdvice, and
    // reaches performClick only when the user is online and logged in; the two tracking calls
    // after it run on every click, whatever the checks decide.
    this.joinButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @NeedLogin
      @NeedNet
      public void onClick(View view) {
        JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, view);
        System.out.println("NeedNetAspect!");
        networkClickAdvice(TeamDetailActivity.this, this, view, makeJoinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) makeJoinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
      }
    });
  }

  /**
   * First check of the click chain: offline shows the off-line toast and stops before the login
   * check.
   */
  private static final void networkClickAdvice(TeamDetailActivity teamDetailActivity, View.OnClickListener onClickListener, View view, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint pjp) {
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtils2.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
      return;
    }
    try {
      checkLoginClick(teamDetailActivity, onClickListener, view, pjp);
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  /**
   * Passes the click on to the login check.
   */
  private static final void checkLoginClick(TeamDetailActivity teamDetailActivity, View.OnClickListener onClickListener, View view, ProceedingJoinPoint pjp) {
    System.out.println("NeedLoginAspect!");
    loginClickAdvice(teamDetailActivity, onClickListener, view, pjp, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) pjp);
  }

  /**
   * Second check of the click chain: a logged-out user gets the login screen and the click ends;
   * otherwise performClick runs, and any Throwable is printed.
   */
  private static final void loginClickAdvice(TeamDetailActivity teamDetailActivity, View.OnClickListener onClickListener, View view, JoinPoint joinPoint, NeedLoginAspect aspect, ProceedingJoinPoint pjp) {
    if (!UserManager.isLogin()) {
      try {
        LoginHelper.showLogin(CSDNApp.csdnApp);
        return;
      } catch (Exception e2) {
        e2.printStackTrace();
        return;
      }
    }
    try {
      performClick(teamDetailActivity, onClickListener, view, pjp);
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }

  /**
   * Decides what a click does from price, which only the config callback sets, and ignores the
   * click while price is -1. A price of 0 joins through joinTeam, which repeats the network and
   * login checks. Any positive price, for example 9.9 from a cent value of 990, opens the team
   * chat route for the group instead. The instrumentation exit call runs on both return paths.
   */
  private static final void performClick(TeamDetailActivity teamDetailActivity, View.OnClickListener onClickListener, View view, JoinPoint joinPoint) {
    NBSActionInstrumentation.onClickEventEnter(view, onClickListener);
    if (teamDetailActivity.price == -1F) {
      NBSActionInstrumentation.onClickEventExit();
      return;
    }
    BlinkAnalytics.trackJoinClick("" + teamDetailActivity.groupId, teamDetailActivity.price == -1F ? 0F : teamDetailActivity.price);
    if (teamDetailActivity.price == 0F) {
      teamDetailActivity.joinTeam();
    } else {
      RouterHelper.openTeamChat(teamDetailActivity, "" + teamDetailActivity.groupId);
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  /**
   * Last step of the join chain: shows a loading dialog and sends a request carrying only groupId.
   * When the config demands audit, applyToGroup submits an application; with no config or no
   * audit, joinGroup joins at once. The callbacks on each path dismiss the dialog.
   */
  private static final void joinGroupAdvice(TeamDetailActivity teamDetailActivity, JoinPoint joinPoint) {
    DialogUtils.showLoading(teamDetailActivity, "申请加入中...");
    GroupMemberRequest request = new GroupMemberRequest();
    request.groupId = teamDetailActivity.groupId;
    if (teamDetailActivity.teamConfig != null && teamDetailActivity.teamConfig.join_need_audit) {
      teamDetailActivity.applyToGroup(request);
    } else {
      teamDetailActivity.joinGroup(request);
    }
  }

  // 加载话题详情
  private void loadTeamDetail() {
    // A null response, body or data is treated like a network failure and shows the error view.
    ApiClient.service().getTeamDetail(this.groupId).enqueue(new ApiCallback<ResponseResult<TeamDetail>>() {
      @Override
      public void onResponse(ApiCall<ResponseResult<TeamDetail>> call, ApiResponse<ResponseResult<TeamDetail>> response) {
        if (response == null || response.body() == null || response.body().getData() == null) {
          TeamDetailActivity.this.emptyView.showError();
          return;
        }
        teamDetail = response.body().getData();
        TeamDetailActivity.this.showTeamDetail();
      }

      @Override
      public void onFailure(ApiCall<ResponseResult<TeamDetail>> call, Throwable t) {
        TeamDetailActivity.this.emptyView.showError();
      }
    });
  }

  // 检查自己是否已加入话题
  private void checkMembership() {
    // Failures and empty answers are ignored, which leaves the user on this page with the join
    // button.
    ApiClient.service().getMemberStatus(this.groupId).enqueue(new ApiCallback<ResponseResult<TeamMemberStatus>>() {
      @Override
      public void onResponse(ApiCall<ResponseResult<TeamMemberStatus>> call, ApiResponse<ResponseResult<TeamMemberStatus>> response) {
        if (response == null || response.body() == null || response.body().getData() == null) {
          return;
        }
        boolean isMember = response.body().getData().isMember();
        if (isMember) {
          ToastUtils2.show("已加入大本营");
          TeamDetailActivity.this.openTeamBlinList();
          TeamDetailActivity.this.finish();
        }
      }

      @Override
      public void onFailure(ApiCall<ResponseResult<TeamMemberStatus>> call, Throwable t) {

      }
    });
  }

  // 加入话题
  private void joinGroup(GroupMemberRequest request) {
    // On an ok result the dialog is dismissed, the join is tracked, and the user moves to the team
    // feed page while this page closes; a null or non-ok result goes to onJoinFailed.
    ApiClient.service().joinGroup(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
      @Override
      public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
        if (response == null || response.body() == null || response.body().getData() == null) {
          TeamDetailActivity.this.onJoinFailed();
          return;
        }
        SimpleDataBean bean = response.body().getData();
        if (bean.isOk()) {
          DialogUtils.dismissLoading();
          // The tracked price falls back to 0 while the config is still unknown.
          BlinkAnalytics.trackJoin("" + TeamDetailActivity.this.groupId, false, TeamDetailActivity.this.price == -1F ? 0F : price);
          ToastUtils2.showSuccess("加入成功");
          TeamDetailActivity.this.openTeamBlinList();
          TeamDetailActivity.this.finish();
        } else {
          TeamDetailActivity.this.onJoinFailed();
        }
      }

      @Override
      public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
        TeamDetailActivity.this.onJoinFailed();
      }
    });
  }

  // 申请加入话题
  private void applyToGroup(GroupMemberRequest request) {
    // Success does not make the user a member: the button is disabled and shows the applying text
    // while the application waits for review.
    ApiClient.service().applyToGroup(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
      @Override
      public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
        if (response == null || response.body() == null || response.body().getData() == null) {
          TeamDetailActivity.this.onApplyFailed();
          return;
        }
        SimpleDataBean bean = response.body().getData();
        if (bean.isOk()) {
          DialogUtils.dismissLoading();
          ToastUtils2.showSuccess("已申请，请等待审核");
          TeamDetailActivity.this.joinButton.setEnabled(false);
          TeamDetailActivity.this.joinButton.setText(TeamDetailActivity.this.teamApplingText);
        } else {
          TeamDetailActivity.this.onApplyFailed();
        }
      }

      @Override
      public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
        TeamDetailActivity.this.onApplyFailed();
      }
    });
  }

  // 获得话题配置
  private void loadTeamConfig() {
    // A failure or an empty answer leaves price at its previous value, which is -1 on first load,
    // so clicks stay ignored.
    ApiClient.service().getTeamConfig(this.groupId).enqueue(new ApiCallback<ResponseResult<TeamConfig>>() {
      @Override
      public void onResponse(ApiCall<ResponseResult<TeamConfig>> call, ApiResponse<ResponseResult<TeamConfig>> response) {
        if (response == null || response.body() == null || response.body().getData() == null) {
          return;
        }
        teamConfig = response.body().getData();
        // cent is in hundredths: 990 gives 9.9, and 0 gives a free team.
        price = teamConfig.cent / 100F;
        String applyText = teamApplyIntoLongText,
            addText = teamIntoLongText;
        // A pay_term_day of 0 selects the perpetual charge hint; any other value selects the
        // ordinary one.
        if (teamConfig.pay_term_day == 0) {
          chargeHitText.setText(getResources().getString(R.string.charge_hit_perpetual));
        } else {
          chargeHitText.setText(getResources().getString(R.string.charge_hit));
        }
        // Only a positive price is put in front of the button text; for example, cent 990 yields
        // ¥9.9 followed by the long join or apply text.
        if (price > 0) {
          applyText = "¥" + price + " " + teamApplyIntoLongText;
          addText = "¥" + price + " " + teamIntoLongText;
        }
        // Audited teams show the apply text and then ask whether the user already applied, which
        // can disable the button.
        joinButton.setText(teamConfig.join_need_audit ? applyText : addText);
        if (teamConfig.join_need_audit) {
          loadApplyStatus();
        }
      }

      @Override
      public void onFailure(ApiCall<ResponseResult<TeamConfig>> call, Throwable t) {

      }
    });
  }

  // 获得是否有申请过话题
  private void loadApplyStatus() {
    ApiClient.service().getApplyStatus(this.groupId).enqueue(new ApiCallback<ResponseResult<TeamIsApply>>() {
      @Override
      public void onResponse(ApiCall<ResponseResult<TeamIsApply>> call, ApiResponse<ResponseResult<TeamIsApply>> response) {
        if (response == null || response.body() == null || response.body().getData() == null) {
          return;
        }
        TeamIsApply isApply = response.body().getData();
        // An earlier application disables the button and shows the applying text; otherwise the
        // button is enabled again.
        joinButton.setEnabled(!isApply.isApply);
        if (isApply.isApply) {
          joinButton.setText(teamApplingText);
        }
      }

      @Override
      public void onFailure(ApiCall<ResponseResult<TeamIsApply>> call, Throwable t) {
      }
    });
  }

  // 显示话题详情
  private void showTeamDetail() {
    // Each section is filled only when the server sent it, so a missing part keeps its layout
    // defaults.
    TeamDetailGroupInfo info = teamDetail.getGroupInfo();
    if (info != null) {
      ImageLoader.getInstance().loadImage(this, info.getPic(), this.coverImage);
      barNameText.setText(info.getName());
      nameText.setText(info.getName());
      timeText.setText(getResources().getString(R.string.team_create_time, info.getCompareTimeNow()));
      descText.setText(info.getDesc());
    }
    TeamDetailUserInfo userInfo = teamDetail.getUserInfo();
    if (userInfo != null) {
      String memberCountString = getResources()
          .getString(R.string.team_member_count, "" + userInfo.getCount());
      memberCountText.setText(memberCountString);
      // A missing or empty admin list leaves the leader grid untouched.
      if (userInfo.getAdmin() != null && userInfo.getAdmin().size() > 0) {
        leaderAdapter.setData(userInfo.getAdmin());
      }
    }
    TeamDetailFeedList teamDetailFeedList = teamDetail.getFeedList();
    if (teamDetailFeedList != null) {
      List<Blin> blinList = teamDetailFeedList.getList();
      // The empty-feed placeholder is hidden only when at least one post arrived.
      if (blinList != null && blinList.size() > 0 && blinAdapter != null) {
        blinAdapter.setData(blinList);
        this.emptyBlinContainer.setVisibility(View.GONE);
      }
    }
    // The loading and error view is hidden once any detail has been received, even if every
    // section was missing.
    this.emptyView.setVisibility(View.GONE);
  }

  /**
   * Failure handler for the direct join: tracks the failure with price, or 0 when price is
   * unknown, shows a toast and dismisses the loading dialog.
   */
  private void onJoinFailed() {
    BlinkAnalytics.trackJoinFailed(price == -1F ? 0F : price);
    ToastUtils2.show("加入失败");
    DialogUtils.dismissLoading();
  }

  /**
   * Same as onJoinFailed, but for the application path and with its own message.
   */
  private void onApplyFailed() {
    BlinkAnalytics.trackJoinFailed(price == -1F ? 0F : price);
    ToastUtils2.show("申请失败");
    DialogUtils.dismissLoading();
  }

  /**
   * Passes groupId under the key id, the same key this page reads its own id from.
   */
  private void openTeamBlinList() {
    Intent intent = new Intent(this, TeamBlinListActivity.class);
    intent.putExtra("id", this.groupId);
    startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    // Layout that holds every view injected above.
    return R.layout.activity_team_detail;
  }

  /**
   * Reports the key press to the tracing agent before normal handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
    return super.onKeyDown(keyCode, keyEvent);
  }

  /**
   * Lifecycle hooks from here on only report start and end to the tracing agent around the default
   * behaviour.
   */
  @Override
  protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance()
        .activityStarted(this.getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance()
        .activityStopped(this.getClass().getName());
    super.onStop();
  }
}
