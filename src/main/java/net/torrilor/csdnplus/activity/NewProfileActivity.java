/*
 * Shows a user's profile page, either the signed-in user's own page or another user's, and is
 * registered for the router path "/me". onCreate reads the target username from the intent and
 * decides isSelf, then starts several independent asynchronous requests: groups, recent activity
 * and, for other users, the profile itself. Their callbacks fill the views directly. onResume
 * refreshes the follow relation for others, or the profile for oneself, and the VIP state on every
 * return to the screen. The shared fields username, relation and my are written by these callbacks
 * and read later by click handlers, which lead to follow and unfollow, private chat, remarks and
 * the related list and detail screens.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analysys.AnalysysAgent;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.netease.nim.uikit.api.NimUIKit;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.DynamicBean;
import net.torrilor.csdnplus.bean.GroupListBean;
import net.torrilor.csdnplus.bean.MedalBean;
import net.torrilor.csdnplus.bean.My;
import net.torrilor.csdnplus.bean.PersonInfoBean;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.notify.OtherAttentionRequest;
import net.torrilor.csdnplus.bean.notify.OtherAttentionState;
import net.torrilor.csdnplus.bean.notify.TokenRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.ObservableScrollView;
import net.torrilor.csdnplus.dataviews.ProfileTitleLayout;
import net.torrilor.csdnplus.dataviews.feed.adapter.DynamicAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.ProfileDynamicAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.TaGroupAdapter;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsRouter;
import unnamed.ApiClient;
import unnamed.ChatPermissionChecker;
import unnamed.CommonUtils;
import unnamed.DataUtils;
import unnamed.FollowButtonState;
import unnamed.ImageLoader;
import unnamed.LevelIcons;
import unnamed.MemberApi;
import unnamed.PageRouter;
import unnamed.PageTitleLogger;
import unnamed.PlayerLog;
import unnamed.ScreenUtils;
import unnamed.StatusBarHeightUtil;
import unnamed.ToastUtils;
import unnamed.UmengEvents;
import unnamed.UserCardDialog;
import unnamed.UserPreference;
import unnamed.UserSession;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.cga;
import unnamed.chn;
import unnamed.dy;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.fm;
import unnamed.ft;
import unnamed.mc;
import unnamed.md;
import unnamed.mv;

/**
 * @desc: 个人主页
 */
@NBSInstrumented
@RouterUri(path = "/me")
public class NewProfileActivity extends BaseActivity implements ProfileDynamicAdapter.OnDynamicClickListener {

    /**
     * Its scroll offset drives the title bar's fade through initListeners and updateTitleStyle.
     */
    @ViewInject(R.id.profile_scroll)
    public ObservableScrollView scrollView;

    /**
     * A compact title bar that repeats the name, avatar and follow state. Its follow button is
     * routed to the same onAttentionClick handler as the main button.
     */
    @ViewInject(R.id.profile_title_layout)
    public ProfileTitleLayout titleLayout;

    /**
     * On Lollipop and later its height grows by the status bar height. Once the avatar bitmap
     * arrives, its background is set to the avatar's dominant color.
     */
    @ViewInject(R.id.header)
    public RelativeLayout headerLayout;

    //用户头像
    @ViewInject(R.id.avatar)
    public CircleImageView avatarView;

    //用户昵称
    @ViewInject(R.id.profile_name)
    public TextView nameTv;

    /**
     * Vertical list that loadDynamics fills. Nested scrolling is turned off so it scrolls together
     * with scrollView instead of on its own.
     */
    @ViewInject(R.id.profile_dynamic_list)
    public RecyclerView dynamicRecycler;

    /**
     * Shows the edit label on one's own page. On another user's page it shows the follow label,
     * which FollowButtonState.update rewrites whenever a relation arrives.
     */
    @ViewInject(R.id.attention_or_edit)
    public TextView attentionOrEditTv;

    //用户简介
    @ViewInject(R.id.profile_abstract)
    public TextView abstractTv;

    @ViewInject(R.id.profile_blog_bbs)
    public LinearLayout blogBbsLayout;

    @ViewInject(R.id.profile_other_info)
    public TagFlowLayout otherInfoFlow;

    /**
     * Passed to titleLayout.dynamicHover on every scroll event.
     */
    @ViewInject(R.id.profile_dynamic_tv)
    public TextView dynamicTv;


    //闪影影响力属性

    @ViewInject(R.id.profile_blink_influence)
    public LinearLayout blinkInfluenceLayout;

    //闪影影响力，本周发布闪影数目
    @ViewInject(R.id.blink_week_publish_num)
    public TextView weekPublishNumTv;

    //闪影影响力，本周累计获赞数目
    @ViewInject(R.id.blink_week_like_num)
    public TextView weekLikeNumTv;

    //闪影影响力，本周闪影排名
    @ViewInject(R.id.blink_week_rank)
    public TextView weekRankTv;

    //闪影影响力更新时间
    @ViewInject(R.id.profile_update)
    public TextView updateTv;

    //闪影影响力，勋章标题
    @ViewInject(R.id.profile_medal_ll)
    public LinearLayout medalTitleLayout;

    //闪影影响力，勋章图片
    @ViewInject(R.id.profile_medal)
    public LinearLayout medalLayout;


    //最新动态主体
    @ViewInject(R.id.profile_dynamic_ll)
    public LinearLayout dynamicLayout;

    /**
     * Clicking this block opens the group list only when teamCount is non-zero.
     */
    @ViewInject(R.id.ll_my_team)
    public LinearLayout myTeamLayout;


    /**
     * Set to the size of the returned group list, but only when the list itself is non-null.
     */
    @ViewInject(R.id.tv_group_count)
    public TextView groupCountTv;

    @ViewInject(R.id.tv_my_group)
    public TextView myGroupTv;

    /**
     * These four counters are filled by loadMyInfo. An empty value becomes "0", and the ranking
     * shows "--" when it is empty or "0".
     */
    @ViewInject(R.id.profile_attention_num)
    public TextView attentionNumTv;

    @ViewInject(R.id.profile_fans_num)
    public TextView fansNumTv;

    @ViewInject(R.id.profile_visit_num)
    public TextView visitNumTv;

    @ViewInject(R.id.profile_ranking_num)
    public TextView rankingNumTv;

    /**
     * Hidden on one's own page. On other pages loadRelation makes it visible only for relation
     * status 1 or 3.
     */
    @ViewInject(R.id.tv_remark)
    public TextView remarkTv;

    public int colorInt = Color.parseColor("#FFFFFF");

    protected @ResInject(id = R.string.gender_man, type = ResType.String)
    String genderManStr;
    protected @ResInject(id = R.string.gender_woman, type = ResType.String)
    String genderWomanStr;
    /**
     * Chosen in initUserState by isSelf to label the group section.
     */
    protected @ResInject(id = R.string.my_group, type = ResType.String)
    String myGroupStr;
    protected @ResInject(id = R.string.ta_group, type = ResType.String)
    String taGroupStr;

    //闪影标题
    @ViewInject(R.id.profile_blink_tv)
    private TextView profileBlinkTv;

    //本周发布闪影标题
    @ViewInject(R.id.week_publish_title)
    private TextView weekPublishTitleTv;

    //计取获赞数目
    @ViewInject(R.id.week_like_title)
    private TextView weekLikeTitleTv;

    //本周闪影排名
    @ViewInject(R.id.week_rank_title)
    private TextView weekRankTitleTv;

    /**
     * Made visible only when a start year or a school is present; otherwise it keeps the layout's
     * own visibility.
     */
    @ViewInject(R.id.tv_in_time)
    private TextView inTimeTv;

    @ViewInject(R.id.tv_user_name)
    private TextView userNameTv;

    @ViewInject(R.id.profile_position)
    private TextView positionTv;

    /**
     * Shown when the group list is non-empty and hidden in every failure branch of loadGroups.
     */
    @ViewInject(R.id.rl_profile_team)
    private RelativeLayout teamLayout;

    @ViewInject(R.id.recycle_team_list)
    private RecyclerView teamRecycler;

    @ViewInject(R.id.tv_team_more)
    private TextView teamMoreTv;

    /**
     * Rebuilt from scratch by showUserTags each time a profile arrives.
     */
    @ViewInject(R.id.ll_user_identity)
    private LinearLayout identityLayout;

    /**
     * Both level images are replaced only when LevelIcons returns a resource other than -1, so an
     * unknown level keeps the previous image.
     */
    @ViewInject(R.id.ivbbslevel)
    private ImageView bbsLevelIv;

    @ViewInject(R.id.ivbloglevel)
    private ImageView blogLevelIv;

    @ViewInject(R.id.layout_week_rank)
    private LinearLayout weekRankLayout;

    @ViewInject(R.id.tv_blog_count)
    public TextView blogCountTv;

    @ViewInject(R.id.tv_bbs_count)
    public TextView bbsCountTv;

    @ViewInject(R.id.tv_blin_count)
    public TextView blinkCountTv;

    @ViewInject(R.id.tv_team_count)
    public TextView teamCountTv;

    private ProfileDynamicAdapter profileDynamicAdapter;

    /**
     * Both follow labels are handed to FollowButtonState.update together with the status code.
     */
    @ResInject(id = R.string.have_follow, type = ResType.String)
    private String haveFollowStr;

    @ResInject(id = R.string.follow_ta, type = ResType.String)
    private String followTaStr;

    @ResInject(id = R.string.edit, type = ResType.String)
    private String editStr;

    @ResInject(id = R.string.count, type = ResType.String)
    private String countStr;

    @ResInject(id = R.string.tiao, type = ResType.String)
    private String tiaoStr;

    /**
     * Shown in place of an empty self description.
     */
    @ResInject(id = R.string.his_main_no_desc, type = ResType.String)
    private String hisMainNoDescStr;

    @ResInject(id = R.string.no_other_info, type = ResType.String)
    private String noOtherInfoStr;

    /**
     * Key for every request and every outgoing intent. It stays null if the intent carries no
     * extras.
     */
    private String username;
    private String nickname;
    /**
     * Starts as the intent's avatar extra and is replaced by the avatar in each loaded profile.
     * While it is empty, loadAvatar and onAvatarClick do nothing.
     */
    private String avatarUrl;

    /**
     * Decided once, in initUserState. It selects labels, the onResume refresh path and what the
     * main button does.
     */
    private boolean isSelf;
    private int fromMy;

    /**
     * Latest relation from loadRelation, followUser or unfollowUser. While it is null, follow
     * clicks and the remark screen do nothing.
     */
    private Relation relation;
    private List<String> tagList;
    /**
     * Latest loaded profile. It is null until loadMyInfo's callback runs, and trend and medalList
     * check it first.
     */
    private My my;
    private DynamicAdapter dynamicAdapter;
    /**
     * Holds the merged medals. Once it or medalLayout is non-empty, later showMedals calls return
     * early, so refreshing the profile on each resume does not add the medals again.
     */
    private List<MedalBean> medalList;

    private boolean isGenderEmpty = false;

    public static final int REQUEST_FLAG = 1;
    /**
     * Reset to 0 by every failure branch of loadGroups, which keeps myTeam from opening an empty
     * list.
     */
    private int teamCount = 0;
    public NBSTraceUnit traceUnit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_profile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Reads headerLayout's layout params, so the views must already be bound when this runs.
        initStatusBar();
        // Must run before initUserState and every loader, because they all read username, nickname
        // and avatarUrl.
        readIntentExtras();
        initUserState();
        initRecyclerViews();
        loadDynamics();
        initListeners();
        loadGroups();
        // For other users the profile is fetched once here. For oneself it is fetched in onResume
        // instead, so returning from another screen shows fresh data.
        if (!isSelf) {
            loadMyInfo();
            PageTitleLogger.uploadOthersPageView();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 沉浸式状态栏
     */
    private void initStatusBar() {
        // Content is drawn under a transparent status bar. The header is then made taller by the
        // status bar height so its contents stay below the bar.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //内容延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置titleView沉浸
            ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
            // Adds to the existing pixel height. For example, a 150px header with a 63px status
            // bar becomes 213px.
            layoutParams.height += StatusBarHeightUtil.getStatusBarHeight(this);
            headerLayout.setLayoutParams(layoutParams);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //状态栏透明
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (!isSelf) {
            // Only other users have a follow relation to refresh. On one's own page both the
            // profile and the person info are reloaded instead.
            loadRelation();
        } else {
            loadMyInfo();
            loadPersonInfo();
        }
        // Runs for both kinds of page, on every resume.
        loadVipState();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void loadGroups() {
        // Requests the groups of type "owner" for username with a page size of 20 and an empty
        // fourth argument.
        ApiClient.getApi().getGroupList("owner", username, 20, "").enqueue(new Callback<ResponseResult<GroupListBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<GroupListBean>> call, Response<ResponseResult<GroupListBean>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        if (response.body().getData() != null && response.body().getData().getList() != null) {
                            // The group strip appears only for a non-empty list. The count and
                            // teamCount are still updated when the list is empty, becoming 0.
                            if (response.body().getData().getList().size() > 0) {
                                teamLayout.setVisibility(View.VISIBLE);
                                teamRecycler.setAdapter(new TaGroupAdapter(NewProfileActivity.this, response.body().getData().getList()));
                            } else {
                                teamLayout.setVisibility(View.GONE);
                            }
                            teamCount = response.body().getData().getList().size();
                            groupCountTv.setText(teamCount + "");
                        } else {
                            // A null data or list, a non-200 code, a missing body and a network
                            // failure all end the same way: count 0 and the strip hidden.
                            teamCount = 0;
                            teamLayout.setVisibility(View.GONE);
                        }
                    } else {
                        teamCount = 0;
                        teamLayout.setVisibility(View.GONE);
                    }
                } else {
                    teamCount = 0;
                    teamLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<GroupListBean>> call, Throwable error) {
                teamCount = 0;
                teamLayout.setVisibility(View.GONE);
            }
        });

    }

    private void initUserState() {
        // isSelf needs all three checks to pass: logged in, cached user info present, and username
        // matching the current user. If any one fails, the page is treated as another user's.
        if (UserSession.isLogin() && UserSession.getUserInfo() != null && UserSession.isCurrentUser(username)) {
            isSelf = true;
            // No chat button on one's own page.
            findViewById(R.id.tv_chat).setVisibility(View.GONE);
            if (CSDNApp.isNightMode) {
                attentionOrEditTv.setTextColor(getResources().getColor(R.color.profile_edit));
                titleLayout.setTitleFollowTvColor(getResources().getColor(R.color.profile_edit));
            }
            remarkTv.setVisibility(View.GONE);
        } else {
            isSelf = false;
        }
        // Sent on both kinds of page, since it is not inside the isSelf branch.
        AnalyticsRouter.uploadEvent(this, "others");
        myGroupTv.setText(isSelf ? myGroupStr : taGroupStr);
        attentionOrEditTv.setText(isSelf ? editStr : followTaStr);
        titleLayout.setTitle(isSelf);
        titleLayout.setTitleFollowTv(isSelf ? editStr : followTaStr);
        // Shows the nickname from the intent at once. loadMyInfo overwrites it when the profile
        // arrives.
        nameTv.setText(nickname != null ? nickname : "");
        titleLayout.setTitleMemberName(nickname != null ? nickname : "");
        // Uses the intent's avatar URL, if any, so the avatar can show before the profile request
        // returns.
        loadAvatar();
    }


    private void loadPersonInfo() {
        // Called only from onResume on one's own page. It stores the returned person info and
        // ignores failures and empty responses.
        ApiClient.getApi().getPersonInfo().enqueue(new Callback<ResponseResult<PersonInfoBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<PersonInfoBean>> call, Response<ResponseResult<PersonInfoBean>> response) {

                try {
                    if (response == null) {
                        return;
                    }
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getData() == null) {
                        return;
                    }
                    PersonInfoBean personInfoBean = response.body().getData();
                    // The check is repeated here, so only the signed-in user's own data is written
                    // to preferences.
                    if (isSelf) {
                        UserPreference.savePersonInfo(personInfoBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<PersonInfoBean>> call, Throwable error) {

            }
        });
    }


    private void loadMyInfo() {
        MemberApi.getUserInfo(this, new MemberApi.UserInfoCallback<My>() {
            @Override
            public void onResult(My my) {
                // A null profile leaves every view as it was.
                if (my == null) {
                    return;
                }
                // The fields are refreshed so that later clicks (trend, remark, blog, bbs) and
                // loadAvatar use the loaded values instead of the intent extras.
                NewProfileActivity.this.my = my;
                NewProfileActivity.this.nickname = my.getNickname();
                NewProfileActivity.this.avatarUrl = my.getAvatar();
                nameTv.setText(nickname != null ? nickname : "");
                titleLayout.setTitleMemberName(nickname != null ? nickname : "");
                if (isSelf) {
                    // Only one's own profile is cached locally.
                    UserPreference.saveUserInfo(my);
                }
                loadAvatar();
                // Joins company and job with "・" only when both are present. For example, company
                // "A" with job "B" gives "A・B", and only one of them gives just that one. With
                // neither, a placeholder text is shown instead.
                StringBuffer positionBuffer = new StringBuffer();
                if (StringUtils.isNotEmpty(my.getCompany())) {
                    positionBuffer.append(my.getCompany() + (StringUtils.isNotEmpty(my.getJob()) ? "・" : ""));
                }
                if (StringUtils.isNotEmpty(my.getJob())) {
                    positionBuffer.append(my.getJob());
                }
                if (StringUtils.isNotEmpty(positionBuffer.toString())) {
                    String positionStr = positionBuffer.toString();
                    positionTv.setText(positionStr);
                } else {
                    positionTv.setText("暂无填写职位信息");
                }
                // Same joining rule for start years and school, e.g. "2015・X". When both are empty
                // the view is left unchanged rather than hidden.
                StringBuffer inSchoolBuffer = new StringBuffer();
                if (StringUtils.isNotEmpty(my.getYears())) {
                    inSchoolBuffer.append(my.getYears() + (StringUtils.isNotEmpty(my.getSchool()) ? "・" : ""));
                }
                if (StringUtils.isNotEmpty(my.getSchool())) {
                    inSchoolBuffer.append(my.getSchool());
                }
                if (StringUtils.isNotEmpty(inSchoolBuffer.toString())) {
                    inTimeTv.setVisibility(View.VISIBLE);
                    inTimeTv.setText(inSchoolBuffer.toString());
                }
                visitNumTv.setText(nonEmptyOrZero(my.getViewCount()));
                fansNumTv.setText(nonEmptyOrZero(my.getFansNum()));
                attentionNumTv.setText(nonEmptyOrZero(my.getFollowNum()));
                // A rank of empty or "0" counts as unranked. Otherwise it is formatted by
                // DataUtils.formatNumber.
                if (StringUtils.isEmpty(my.getRank()) || "0".equals(my.getRank())) {
                    rankingNumTv.setText("--");
                } else {
                    rankingNumTv.setText(DataUtils.formatNumber(nonEmptyOrZero(my.getRank())));
                }
                abstractTv.setText(StringUtils.isEmpty(my.getSelfdesc()) ? hisMainNoDescStr : my.getSelfdesc());
                // The bbs count is the topic count plus the reply count, with empty strings
                // counted as 0. For example, "12" and "" give 12. Both values must be numeric
                // strings for Integer.valueOf.
                int bbsCount = Integer.valueOf(nonEmptyOrZero(my.getTopicsCount())) + Integer.valueOf(nonEmptyOrZero(my.getReplyCount()));
                bbsCountTv.setText(bbsCount + countStr);
                blinkCountTv.setText(my.getBlinkCount() + tiaoStr);
                // The blog count comes from the getEnable value, with an empty value shown as 0.
                blogCountTv.setText(nonEmptyOrZero(my.getEnable()) + countStr);
                // An empty level string becomes 0 before the icon is looked up.
                int blogLevel = LevelIcons.getBlogLevelIcon(Integer.valueOf(nonEmptyOrZero(my.getBlogLevel())));
                if (blogLevel != -1) {
                    blogLevelIv.setImageResource(blogLevel);
                }
                int bbsLevel = LevelIcons.getBbsLevelIcon(Integer.valueOf(nonEmptyOrZero(my.getBbsLevel())));
                if (bbsLevel != -1) {
                    bbsLevelIv.setImageResource(bbsLevel);
                }

                // Identity icons, blink impact and medals are each redrawn from the same profile
                // object.
                showUserTags(my.getUserIdIcon());
                showBlinkImpact(my);
                showMedals(my);
            }
        }, username);
    }

    private void showUserTags(List<CommentUserInfo> userInfoList) {
        try {
            // Returns quietly when the identity row is not bound.
            if (identityLayout == null) {
                return;
            }
            // An empty or null list hides the whole identity row.
            if (userInfoList == null || userInfoList.size() <= 0) {
                identityLayout.setVisibility(View.GONE);
                return;
            }
            // Removes the icons from the previous load first, so repeated profile loads do not
            // stack them.
            if (identityLayout.getChildCount() > 0) {
                identityLayout.removeAllViews();
            }
            for (int i = 0; i < userInfoList.size(); i++) {
                CommentUserInfo info = userInfoList.get(i);
                // Null entries are skipped without stopping the loop.
                if (info == null) {
                    continue;
                }
                // The entry named "gender" is skipped while UserPreference.getGender() returns 0.
                if ("gender".equals(info.name) && UserPreference.getGender() == 0) {
                    continue;
                }
                // Only entries with a small image produce an icon. Entries without one are
                // silently dropped.
                if (StringUtils.isNotEmpty(info.small_img)) {
                    ImageView imageIv = createTagImageView((int) getResources().getDimension(R.dimen.user_img_tag_size),
                            (int) getResources().getDimension(R.dimen.user_img_tag_size), (int) getResources().getDimension(R.dimen.user_space_tag_size));
                    ImageLoader.getInstance().loadUrl(this, info.small_img, imageIv);
                    // Each icon is inserted at index 0, so the row shows entries in reverse order.
                    // For example, a, b, c appear as c, b, a.
                    identityLayout.addView(imageIv, 0);
                    imageIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // The "vip" icon logs a click and opens the "me" route through
                            // PageRouter. Every other icon opens a UserCardDialog for that entry,
                            // and any error while showing it is only printed.
                            if ("vip".equals(info.name)) {
                                PageTitleLogger.vipEnterClick("他人页面");
                                PageRouter.open(NewProfileActivity.this, "me", false);
                            } else {
                                try {
                                    UserCardDialog dialog = new UserCardDialog(NewProfileActivity.this);
                                    dialog.setUserInfo(info);
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
            // The row becomes visible even when no entry had an image.
            identityLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBlinkImpact(My my) {
        // The section appears only when a blink impact object exists and its isShow flag is set.
        // Otherwise it is hidden.
        if (my != null && (my.getBlinkImpact() != null && my.getBlinkImpact().isShow())) {
            blinkInfluenceLayout.setVisibility(View.VISIBLE);
            // Each title is replaced only when the server sends a non-empty one, so the layout's
            // default texts stay otherwise.
            if (StringUtils.isNotEmpty(my.getBlinkImpact().getTitle())) {
                profileBlinkTv.setText(my.getBlinkImpact().getTitle());
            }
            if (StringUtils.isNotEmpty(my.getBlinkImpact().getWeekBlinkTitle())) {
                weekPublishTitleTv.setText(my.getBlinkImpact().getWeekBlinkTitle());
            }
            if (StringUtils.isNotEmpty(my.getBlinkImpact().getWeedDigTitle())) {
                weekLikeTitleTv.setText(my.getBlinkImpact().getWeedDigTitle());
            }
            if (StringUtils.isNotEmpty(my.getBlinkImpact().getWeedRankTitle())) {
                weekRankTitleTv.setText(my.getBlinkImpact().getWeedRankTitle());
            }
            if (StringUtils.isNotEmpty(my.getBlinkImpact().getUpTime())) {
                updateTv.setText(my.getBlinkImpact().getUpTime());
            }
            // The weekly publish and like counts fall back to "0". The rank, by contrast, is left
            // unchanged when it is empty.
            weekPublishNumTv.setText(StringUtils.isNotEmpty(my.getBlinkImpact().getWeekBlinkNum()) ?
                    my.getBlinkImpact().getWeekBlinkNum() : "0");
            weekLikeNumTv.setText(StringUtils.isNotEmpty(my.getBlinkImpact().getWeedDigNum()) ?
                    my.getBlinkImpact().getWeedDigNum() : "0");

            if (StringUtils.isNotEmpty(my.getBlinkImpact().getWeedRank())) {
                weekRankTv.setText(my.getBlinkImpact().getWeedRank());
            }
        } else {
            blinkInfluenceLayout.setVisibility(View.GONE);
        }
    }

    private void showMedals(My my) {
        // && binds tighter than ||, so the medal row is hidden when the medal object is null, or
        // when both the blink list and the blog list are null or empty.
        if (my.getMedalList() == null || (my.getMedalList().getBlinkMedal() == null
                || my.getMedalList().getBlinkMedal().size() == 0) && (my.getMedalList().getBlogMedal() == null
                || my.getMedalList().getBlogMedal().size() == 0)) {
            medalTitleLayout.setVisibility(View.GONE);
            return;
        }
        // Created lazily on the first profile that has medals.
        if (medalList == null) {
            medalList = new ArrayList();
        }
        // Continues only when both the medal list and the row are still empty. After the first
        // fill, every later call stops here.
        if (!(medalList.size() <= 0 && medalLayout.getChildCount() <= 0)) {
            return;
        }
        medalTitleLayout.setVisibility(View.VISIBLE);
        //闪影和博客勋章合并显示
        if (my.getMedalList().getBlinkMedal() != null && my.getMedalList().getBlinkMedal().size() > 0) {
            // Blink medals are added first and blog medals after them, which fixes the display
            // order.
            medalList.addAll(my.getMedalList().getBlinkMedal());
        }
        if (my.getMedalList().getBlogMedal() != null && my.getMedalList().getBlogMedal().size() > 0) {
            medalList.addAll(my.getMedalList().getBlogMedal());
        }
        // Sends the names of all medals to the analytics profile under "medalname". Any exception
        // is printed and does not stop the drawing below.
        try {
            List<String> nameList = new ArrayList();
            for (MedalBean bean : medalList) {
                if (bean == null) {
                    return;
                }
                nameList.add(bean.getName());
            }
            AnalysysAgent.profileSet(this, "medalname", nameList.toArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The number drawn is the smaller of 7 and what fits the width. For example, 10 medals of
        // which 5 fit give 5, and 9 that fit give 7.
        int count = 7;
        if (calcMedalCount(medalList) <= 7) {
            count = calcMedalCount(medalList);
        }

        clearMedals();
        for (int i = 0; i < count; i++) {
            ImageView imageIv = createTagImageView((int) getResources().getDimension(R.dimen.medal_img_tag_size),
                    (int) getResources().getDimension(R.dimen.medal_img_tag_size), (int) getResources().getDimension(R.dimen.medal_space_tag_size));
            // Draws the first count medals from the merged list, each with the same size and right
            // margin.
            ImageLoader.getInstance().loadUrl(this, medalList.get(i).getImage(), imageIv);
            medalLayout.addView(imageIv);
        }
    }

    /**
     * The available width is the screen width minus two margins and medal_fix. If n medals plus
     * n-1 gaps fit, all n are returned. Otherwise widths and gaps are added one by one until a
     * medal overflows. For example, with width 300, medal 40 and gap 10, 6 medals need 290 and all
     * fit. For 7 medals the loop reaches 340 at index 6, which is more than 300, so it returns 6.
     */
    private int calcMedalCount(List<MedalBean> medalList) {
        float layoutWidth = ScreenUtils.getScreenWidth(this) - getResources().getDimension(R.dimen.margin) * 2 - getResources().getDimension(R.dimen.medal_fix);
        float medalWidth = getResources().getDimension(R.dimen.medal_img_tag_size);
        float medalMargin = getResources().getDimension(R.dimen.medal_space_tag_size);
        if (medalList.size() * (medalWidth + medalMargin) - medalMargin <= layoutWidth) {
            return medalList.size();
        }
        float sumWidth = 0;
        for (int i = 0; i < medalList.size(); i++) {
            sumWidth += medalWidth;
            if (sumWidth > layoutWidth) {
                return i;
            }
            sumWidth += medalMargin;
        }
        // Reached only if the loop never overflows.
        return medalList.size();
    }

    private void clearMedals() {
        if (medalLayout.getChildCount() > 0) {
            medalLayout.removeAllViews();
        }
    }

    private void showTags(My my) {
        if (tagList != null && tagList.size() > 0) {
            tagList.clear();
        }
        //gender、school、company都没有时，只为本人显示提示标签
        if (my.getGender() == 0 && StringUtils.isEmpty(my.getSchool()) && StringUtils.isEmpty(my.getCompany())) {
            isGenderEmpty = true;
            addTag(isSelf ? noOtherInfoStr : "");
        } else {
            int gender = my.getGender();
            if (gender == 1) {
                addTag(genderManStr);
            } else if (gender == 2) {
                addTag(genderWomanStr);
            }
            addTag(my.getSchool());
            addTag(my.getCompany());
        }
        if (tagList != null && tagList.size() > 0) {
            otherInfoFlow.setAdapter(new TagAdapter<String>(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_profile_tag,
                            otherInfoFlow, false);
                    TextView textView = linearLayout.findViewById(R.id.tag_tv);
                    ImageView arrow = linearLayout.findViewById(R.id.arrow);
                    textView.setText(s);
                    if (isGenderEmpty && position == 0) {
                        arrow.setVisibility(View.VISIBLE);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                gotoDisplayInfo();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                    return linearLayout;
                }
            });
        }
    }

    private void addTag(String tag) {
        if (tagList == null) {
            tagList = new ArrayList();
        }
        if (StringUtils.isNotEmpty(tag)) {
            tagList.add(tag);
        }
    }

    /**
     * Asks the server whether username is a VIP. Only a VIP result changes the name color. A
     * non-VIP result, an empty response or a failure leaves the current color.
     */
    private void loadVipState() {
        ApiClient.getApi().getVipInfo(username).enqueue(new Callback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<SimpleDataBean>> call, Response<ResponseResult<SimpleDataBean>>
                    response) {
                if (response == null) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                if (response.body().getData() == null) {
                    return;
                }
                if (response.body().getData().isIs_vip()) {
                    nameTv.setTextColor(response.body().getData().isIs_vip() ? Color.parseColor("#FFC79947") : AnalyticsRouter.getAttrColor(NewProfileActivity.this, R.attr.blin_text));
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<SimpleDataBean>> call, Throwable error) {
            }
        });
    }

    /**
     * 字符串为空时返回0, 否则返回原字符串
     */
    private String nonEmptyOrZero(String target) {
        // Both null and "" map to "0", so the counters never show blank and Integer.valueOf
        // receives a number string.
        return StringUtils.isEmpty(target) ? "0" : target;
    }

    /**
     * 加载头像并获取头像主色调设在标题栏
     */
    private void loadAvatar() {
        // Without a URL no request is made, and the avatar keeps whatever it shows.
        if (StringUtils.isEmpty(avatarUrl)) {
            return;
        }
        // The avatar's current drawable, or a white ColorDrawable when it has none, is passed into
        // the request chain.
        chn.a(this).d(new md()
                .u().t().b(fm.b).e(true)
                .c(avatarView.getDrawable() == null ? new ColorDrawable(Color.WHITE) : avatarView.getDrawable())).p().d(new mc<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, mv<Bitmap>
                    target, dy dataSource, boolean isFirstResource) {
                // The loaded bitmap is also copied into the compact title bar.
                titleLayout.setTitleMemberAvater(resource);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only on Android M and later. The color is computed asynchronously, so the
                    // header changes color some time after the avatar appears.
                    Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                        public void onGenerated(Palette palette) {
                            // Uses the dominant swatch. If there is none, it falls back to the
                            // dark muted swatch, and then to white.
                            int vibrantColor = palette.getDominantColor(palette.getDarkMutedColor(Color.WHITE));
                            headerLayout.setBackgroundColor(vibrantColor);
                        }
                    });
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable ft error, Object model, mv<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        }).c(ImageLoader.getInstance().getImageUrl(avatarUrl)).a(avatarView);
    }

    private void readIntentExtras() {
        try {
            // With no extras the bundle is null. The exception is caught and logged, and username,
            // nickname and avatarUrl stay null.
            Bundle bundle = this.getIntent().getExtras();
            username = bundle.getString("username");
            nickname = bundle.getString("nickname");
            avatarUrl = bundle.getString("avatar");
            // Defaults to 0 when the extra is absent.
            fromMy = bundle.getInt("from_my", 0);
            // Formats the user_name string resource with username.
            userNameTv.setText(getString(R.string.user_name,username));
        } catch (Exception e) {
            PlayerLog.error("getInfo", e.getMessage());
        }
    }

    private void initRecyclerViews() {
        // Init dynamic list
        dynamicRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Both lists have nested scrolling turned off so that only the outer scroll view scrolls.
        // The team list is horizontal.
        dynamicRecycler.setHasFixedSize(false);
        dynamicRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teamRecycler.setLayoutManager(manager);
        teamRecycler.setHasFixedSize(false);
        teamRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 加载动态列表
     */
    private void loadDynamics() {
        // Offline, no request is sent, and the activity section keeps its layout visibility.
        if (!DataUtils.isNetworkAvailable(this)) {
            return;
        }
        // Requests up to 30 items, ordered by "new", starting from "0".
        ApiClient.getApi().getDynamicList(30, "new", username, "0").enqueue(new Callback<ResponseResult<List<DynamicBean>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<DynamicBean>>> call, Response<ResponseResult<List
                    <DynamicBean>>> response) {
                if (response != null && response.body() != null) {
                    // The section shows only for code 200 with a non-empty list. Every other case
                    // hides it.
                    if (response.body().getCode() == 200 && response.body().getData() != null
                            && response.body().getData().size() > 0) {
                        //最新动态主体
                        dynamicLayout.setVisibility(View.VISIBLE);
                        dynamicAdapter = new DynamicAdapter(NewProfileActivity.this, response.body().getData(), "profile_dynamic");
                        dynamicRecycler.setAdapter(dynamicAdapter);
                    } else {
                        dynamicLayout.setVisibility(View.GONE);
                    }
                } else {
                    dynamicLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<DynamicBean>>> call, Throwable error) {
                dynamicLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 滚动监听. 设置title组件的渐变
     */
    private void initListeners() {
        scrollView.setScrollListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Only the vertical offset is used to restyle the title.
                updateTitleStyle(y);
            }
        });

        titleLayout.setOnTitleFollowClickListener(new ProfileTitleLayout.OnTitleFollowClickListener() {
            @Override
            public void onTitleFollowClick() {
                // The title button and attention_or_edit share one handler, so both follow the
                // same rules.
                onAttentionClick();
            }
        });
    }

    @NeedLogin
    @OnClick(R.id.tv_chat)
    public void tv_chat(View view) {
        // The @NeedLogin annotation is placed on this handler, and requestChatState also checks
        // login itself.
        requestChatState();

    }

    /**
     * Opens the group list of type "ta" for username, without the teamCount check that myTeam has.
     */
    @SingleClick
    @OnClick(R.id.tv_team_more)
    private void teamMore(View view) {
        Intent intent = new Intent(this, TeamListActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }


    @SingleClick
    @OnClick(R.id.ll_my_team)
    private void myTeam(View view) {
        // With no groups the click does nothing.
        if (teamCount == 0) {
            return;
        }
        PageTitleLogger.uploadMyTeamClick();
        Intent intent = new Intent(this, TeamListActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

    @SingleClick
    @OnClick(R.id.ll_follow_count)
    private void trend(View view) {
        // Does nothing until a profile has been loaded, because nickname, avatar and description
        // come from my.
        if (my == null) {
            return;
        }
        Intent intent = new Intent(this, FansTrendsActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("nickname", my.getNickname());
        intent.putExtra("avatar", my.getAvatar());
        intent.putExtra("desc", my.getSelfdesc());
        startActivity(intent);
    }

    /**
     * The weekly publish block opens the blink list. The rank and like blocks both open the weekly
     * ranking.
     */
    @OnClick(R.id.ll_week_publish)
    private void weekPublish(View view) {
        gotoBlinkList();
    }

    @OnClick(R.id.ll_week_rank)
    private void weekRank(View view) {
        gotoBlinkWeekRank();
    }

    @OnClick(R.id.ll_week_like)
    private void weekPraise(View view) {
        gotoBlinkWeekRank();
    }

    /**
     * The relationship screen opens on tab index 0 here and on index 1 for fans.
     */
    @OnClick(R.id.ll_follow)
    private void goToAttention(View view) {
        try {
            PlayerLog.info("OnMyHistoryClick", "mUserName:" + username);
            Bundle bundle = new Bundle();
            bundle.putInt("index", 0);
            bundle.putString("username", username);
            Intent nextIntent = new Intent(this, MyRelationshipActivity.class);
            nextIntent.putExtras(bundle);
            startActivity(nextIntent);
        } catch (Exception e) {
            PlayerLog.error("OnMyHistoryClick", e.getMessage());
        }

    }

    @OnClick(R.id.ll_fans)
    private void goToFans(View view) {
        try {
            PlayerLog.info("OnMyHistoryClick", "mUserName:" + username);
            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            bundle.putString("username", username);
            Intent nextIntent = new Intent(this, MyRelationshipActivity.class);
            nextIntent.putExtras(bundle);
            startActivity(nextIntent);
        } catch (Exception e) {
            PlayerLog.error("OnMyHistoryClick", e.getMessage());
        }

    }

    @OnClick(R.id.rl_profile_team)
    private void gotoTeam(View view) {
        // Uses type "user", while the other two team entry points pass "ta".
        Intent intent = new Intent(this, TeamListActivity.class);
        intent.putExtra("type", "user");
        intent.putExtra("username", username);
        startActivity(intent);
    }


    private void gotoBlinkWeekRank() {
        PageTitleLogger.uploadWeekRankClick("他人页面");
        Intent weekRank = new Intent(this, BlinkWeekRankActivity.class);
        weekRank.putExtra("username", username);
        startActivity(weekRank);
    }

    /**
     * Scroll callbacks arrive often, and an exception here is logged rather than allowed to
     * propagate.
     */
    private void updateTitleStyle(int top) {
        try {
            titleLayout.dynamicHover(dynamicTv);
            titleLayout.updateByScroll(top, this);
        } catch (Exception e) {
            PlayerLog.error("setTitleStyle", e.getMessage());
        }
    }

    private void loadRelation() {
        // Anonymous viewers have no relation, so the follow button keeps its initial label.
        if (!UserSession.isLogin()) {
            return;
        }
        MemberApi.getRelation(this, new MemberApi.RelationCallback() {
            @Override
            public void onRelation(int statusCode, Relation relation) {
                if (relation == null) {
                    return;
                }
                // Status -1 is ignored, which leaves the earlier relation and button state as they
                // were.
                if (statusCode != -1) {
                    NewProfileActivity.this.relation = relation;
                    FollowButtonState.update(statusCode, attentionOrEditTv, username, followTaStr, haveFollowStr);
                    // Statuses 1 and 3 count as following. onAttentionClick uses the same two
                    // values to choose unfollowing.
                    titleLayout.setFloatFollowStatus(statusCode == 1 || statusCode == 3);
                    if (statusCode == 1 || statusCode == 3) {
                        remarkTv.setVisibility(View.VISIBLE);
                        // An empty remark shows the "set remark" prompt. Otherwise the remark is
                        // shown in parentheses.
                        if (TextUtils.isEmpty(relation.getRemark())) {
                            remarkTv.setText("设置备注");
                        } else {
                            remarkTv.setText("(" + relation.getRemark() + ")");
                        }
                    } else {
                        remarkTv.setVisibility(View.GONE);
                    }
                }
            }
        }, this.username);
    }

    /**
     * Builds a fixed-size ImageView with only a right margin. It is used for both identity icons
     * and medals, and the margin creates the gaps that calcMedalCount counts.
     */
    public ImageView createTagImageView(int width, int height, int margin) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.rightMargin = margin;
        imageView.setLayoutParams(lp);
        return imageView;
    }

    @OnClick(R.id.avatar)
    public void onAvatarClick(View view) {
        // There is no preview without an avatar URL.
        if (StringUtils.isEmpty(avatarUrl)) {
            return;
        }
        // A one-item list holding the avatar URL is built and passed to cga's builder chain, with
        // index 0.
        ArrayList<String> previewImageList = new ArrayList<>();
        previewImageList.add(avatarUrl);
        cga.a().a(previewImageList).a(0).a(false).b(true).c(false).a(this);
    }

    @OnClick(R.id.ll_medal_list)
    public void medalList(View view) {
        Intent it = new Intent(this, MedalActivity.class);
        // The medal extra is added only when a loaded profile has medals. medal_from is 0 on one's
        // own page and 1 otherwise.
        if (my != null && my.getMedalList() != null) {
            it.putExtra("medal_list", my.getMedalList());
        }
        it.putExtra("medal_from", isSelf ? 0 : 1);
        startActivity(it);
    }

    @OnClick(R.id.header_back_btn)
    public void BackOnClick(View vw) {
        finish();
    }

    /**
     * Opens the user's blog list with username and the current nickname. Any failure is logged.
     */
    @OnClick(R.id.profile_myarticles)
    public void HisBlogOnClick(View view) {
        try {
            MobclickAgent.onEvent(this, UmengEvents.HIS_BLOG);
            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("nickname", nickname);

            Intent nextIntent = new Intent(this, MyBlogActivity.class);
            nextIntent.putExtras(bundle);
            startActivity(nextIntent);
        } catch (Exception e) {
            PlayerLog.error("HisBlogOnClick", e.getMessage());
        }

    }

    /**
     * Same as the blog entry, but opens the bbs list.
     */
    @OnClick(R.id.profile_mybbs)
    public void OnHisBBSClick(View view) {
        try {
            MobclickAgent.onEvent(this, UmengEvents.HIS_BBS);
            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("nickname", nickname);
            Intent nextIntent = new Intent(this, MyBbsActivity.class);
            nextIntent.putExtras(bundle);
            startActivity(nextIntent);
        } catch (Exception e) {
            PlayerLog.error("OnMyBBSClick", e.getMessage());
        }

    }

    /**
     * Errors from opening the blink list are logged.
     */
    @OnClick(R.id.profile_myline)
    public void OnHisBlinClick(View view) {
        try {

            gotoBlinkList();
        } catch (Exception e) {
            PlayerLog.error("OnMyBBSClick", e.getMessage());
        }

    }

    /**
     * Two requests run in parallel. The attention-state callback stores the state and calls
     * startP2PChat. If isFollowedByOther is still false, a token request also runs, and any
     * response to it sets the flag and calls startP2PChat. Because startP2PChat needs both the
     * flag and a stored state, the chat opens from whichever callback arrives second.
     */
    private void requestChatState() {
        if (!CommonUtils.checkLogin(this)) {
            return;
        }
        // Clearing the state first means a previous tap's answer cannot open a chat before the new
        // one arrives.
        otherAttentionState = null;
        ApiClient.getLoginApi().getOtherAttentionState(new OtherAttentionRequest(username)).enqueue(new Callback<LoginResponseResult<OtherAttentionState>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<OtherAttentionState>> call, Response<LoginResponseResult<OtherAttentionState>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    otherAttentionState = response.body().getData();
                    startP2PChat();
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult<OtherAttentionState>> call, Throwable error) {
                ToastUtils.show(getString(R.string.network_off_line));
            }
        });

        // After one token response the flag stays true for the life of the activity, so later taps
        // only fetch the attention state.
        if (!isFollowedByOther) {
            ApiClient.getLoginApi().getChatToken(new TokenRequest(null, this.username)).enqueue(new Callback<LoginResponseResult<HashMap<String, String>>>() {
                @Override
                public void onResponse(Call<LoginResponseResult<HashMap<String, String>>> call, Response<LoginResponseResult<HashMap<String, String>>> response) {
                    isFollowedByOther = true;
                    startP2PChat();
                }

                @Override
                public void onFailure(Call<LoginResponseResult<HashMap<String, String>>> call, Throwable error) {
                    ToastUtils.show(getString(R.string.network_off_line));
                }
            });

        }
    }

    /**
     * Shared between the two request callbacks of requestChatState and read by startP2PChat.
     */
    boolean isFollowedByOther = false;
    OtherAttentionState otherAttentionState;


    /**
     * After ChatPermissionChecker reports back, the session opens only when both conditions hold.
     * A false result shows a toast saying the user does not accept messages from strangers.
     */
    final void startP2PChat() {
        ChatPermissionChecker.check(this, new ChatPermissionChecker.Callback() {
            @Override
            public void onResult(boolean isMobile) {
                if (isFollowedByOther && otherAttentionState != null) {
                    if (otherAttentionState.result) {
                        // 调用SDK提供的方法启动单聊界面
                        NimUIKit.startP2PSession(NewProfileActivity.this, username);
                    } else {
                        ToastUtils.show("该用户已设置不允许陌生人私信");
                    }
                }

            }
        });

    }

    /**
     * Login, network and single-click checks are declared on this handler, while the title bar's
     * button calls onAttentionClick directly.
     */
    @NeedLogin
    @NeedNet
    @SingleClick
    @OnClick(R.id.attention_or_edit)
    public void attentionOrEdit(View view) {
        onAttentionClick();
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    @OnClick(R.id.tv_remark)
    public void tv_remark(View view) {
        setRemarkBody();
    }

    /**
     * Needs a loaded relation and a non-null nickname. It passes the relation id, nickname and
     * current remark to the remark screen.
     */
    private void setRemarkBody() {
        if (this.relation != null && nickname != null) {
            Intent intent = new Intent(this, SetRemarkActivity.class);
            intent.putExtra(SetRemarkActivity.KEY_RELATION_ID, relation.getId());
            intent.putExtra(SetRemarkActivity.KEY_NICKNAME, nickname);
            intent.putExtra(SetRemarkActivity.KEY_REMARK, relation.getRemark());
            startActivity(intent);
        }

    }

    /**
     * Passes the user under the key "userName", unlike the "username" key used by the other
     * intents here.
     */
    private void gotoBlinkList() {
        AnalyticsRouter.uploadEvent(this, "others_blink");
        Intent intent = new Intent(this, BlinListActivity.class);
        intent.putExtra("userName", username);
        startActivity(intent);
    }

    /**
     * 关注和编辑
     */
    private void onAttentionClick() {
        // One's own page opens the profile editor. On other pages, status 0 or 2 follows and 1 or
        // 3 unfollows, while any other status or a null relation does nothing.
        if (isSelf) {
            gotoDisplayInfo();
        } else {
            if (relation == null) {
                return;
            }
            try {
                if (relation.getStatus() == 0 || relation.getStatus() == 2) {
                    followUser();
                } else if (relation.getStatus() == 1 || relation.getStatus() == 3) {
                    unfollowUser();
                }
            } catch (Exception e) {
                PlayerLog.error("AttentionOnClick", e.getMessage());
            }
        }
    }

    /**
     * 关注用户
     */
    private void followUser() {
        MemberApi.follow(this, new MemberApi.FollowCallback() {
            @Override
            public void onResponse(Relation relation) {
                // A null result shows a failure toast and leaves the current state.
                if (relation == null) {
                    ToastUtils.show("关注失败");
                    return;
                }
                AnalyticsRouter.uploadEvent(NewProfileActivity.this, "click_add_follow_others");
                // The button and the title bar are updated at once from the returned relation.
                // loadRelation is then called again to refresh the status and remark.
                NewProfileActivity.this.relation = relation;
                FollowButtonState.update(relation.getStatus(), attentionOrEditTv, username, followTaStr, haveFollowStr);
                titleLayout.setFloatFollowStatus(true);
                loadRelation();
            }
        }, username, "hisPage");
    }

    /**
     * 取消关注用户
     */
    private void unfollowUser() {
        MemberApi.unfollow(this, new MemberApi.UnfollowCallback() {
            @Override
            public void onResponse(Relation response) {
                // Unlike following, a null result fails silently.
                if (response == null) {
                    return;
                }
                AnalyticsRouter.uploadEvent(NewProfileActivity.this, "click_cancel_follow_others");
                relation = response;
                FollowButtonState.update(relation.getStatus(), attentionOrEditTv, username, followTaStr, haveFollowStr);
                titleLayout.setFloatFollowStatus(false);
                loadRelation();
            }
        }, username);
    }

    private void gotoDisplayInfo() {
        // Opens the profile editor only after the login check passes.
        if (!CommonUtils.checkLogin(this)) {
            return;
        }
        startActivity(new Intent(this, NewDisPlayInfoActivity.class));
    }

    @Override
    public boolean onDynamicClick(Long topicId, Long blogId, String name, String alias) {
        // The page's username is passed as the first argument, and the callback's name and alias
        // go into the alias and urlname parameters. The method returns false.
        openDynamicDetail(username, topicId, blogId, name, alias);
        return false;
    }

    private void openDynamicDetail(String name, Long topicId, Long blogId, String alias, String urlname) {
        // A blog id greater than 0 selects the blog detail. Otherwise the bbs topic opens, so a
        // blog id of 0 with topic 42 opens topic 42.
        String type = blogId > 0 ? "blog" : "bbs";
        Bundle bundle = new Bundle();
        Intent intent = null;
        // type is always "blog" or "bbs", so intent is set before it is used below.
        switch (type) {
            case "blog":
                AnalyticsRouter.uploadEvent(this, "blog_detail_from_others_recent_news");
                intent = new Intent(this, BlogDetailActivity.class);
                bundle.putString("username", name);
                bundle.putString("id", blogId + "");
                break;
            case "bbs":
                AnalyticsRouter.uploadEvent(this, "bbs_detail_from_others_recent_news");
                intent = new Intent(this, BbsContentActivity.class);
                bundle.putString("topicid", topicId + "");
                bundle.putString("forum", alias);
                bundle.putString("urlname", urlname);
                break;

        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override brackets the superclass call with NBS instrumentation
        // calls that receive the class name.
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
