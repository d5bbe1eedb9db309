/*
 * Drives the "me" tab, which shows the user's profile, counters, VIP card, config-driven
 * navigation icons, module lists and a banner ad. It renders them in either a classic layout or a
 * V3 layout, chosen by ABTestingUtils.flagA. initView finds the views, binds any cached or bundled
 * config and sets up the VIP card for the current mode; initListener wires clicks and the scroll
 * listener. refreshMode is reached from loadData, visible-hint changes and login events. It first
 * swaps layouts if the flag changed, then fires independent asynchronous requests whose callbacks
 * each bind their own part of the screen. Most bind methods check the shared v3Mode field before
 * touching classic-only or V3-only views.
 */
package net.torrilor.csdnplus.fragment.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MsgActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlogAdBean;
import net.torrilor.csdnplus.bean.BlogAdConBean;
import net.torrilor.csdnplus.bean.CSDNSplashAD;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.MedalBean;
import net.torrilor.csdnplus.bean.MyBean;
import net.torrilor.csdnplus.bean.MyConfigModule;
import net.torrilor.csdnplus.bean.MyHeaderConfigBean;
import net.torrilor.csdnplus.bean.MyItemConfigBean;
import net.torrilor.csdnplus.bean.MyModuleConfigBean;
import net.torrilor.csdnplus.bean.NotShowMedalBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VipHeadBean;
import net.torrilor.csdnplus.bean.VipPermissionBean;
import net.torrilor.csdnplus.bean.VipUserInfo;
import net.torrilor.csdnplus.bean.blin.event.FirstLoginGuideBlinkEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.feed.adapter.MineVipRightsAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.MyBaseConfigAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.MyModuleAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.MyModuleV3ConfigAdapter;
import net.torrilor.csdnplus.fragment.AutoPageFragment;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundFrameLayout;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ABTestingUtils;
import unnamed.AppInfoUtils;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppEventBus;
import unnamed.AppLog;
import unnamed.CsdnWebLauncher;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.GsonUtils;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoadManager;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.LoginUtils;
import unnamed.MedalDialog;
import unnamed.PrefsStore;
import unnamed.RedPacketConfigHelper;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.UserDetailPrefs;
import unnamed.UserInfoDialog;
import unnamed.UserSession;

/**
 * Implements View.OnClickListener so the profile, follow, fans, rank and VIP views of both layouts
 * can share one onClick switch keyed on view id.
 */
public class MyV2Fragment extends AutoPageFragment implements View.OnClickListener {
    public NestedScrollView scrollView;

    public ImageView avatar;
    public TextView name;
    public TextView followNum;
    public TextView fansNum;
    public TextView visitNum;
    public TextView rankNum;

    public LinearLayout iconsLayout;
    public ImageView loginImage;
    public TextView leftTitle;
    public TextView leftDesc;
    public TextView rightTitle;
    public TextView rightDesc;
    public LinearLayout dataLayout;
    public LinearLayout noLoginLayout;

    public LinearLayout followLayout;
    public LinearLayout rankLayout;
    public LinearLayout rootControlLayout;
    public RelativeLayout navLayout;
    public View navBg;
    public LinearLayout navLeftLayout;
    public LinearLayout navRightLayout;
    public RelativeLayout myInfoLayout;
    public RelativeLayout myInfoV3Layout;
    public RelativeLayout bgRoot;
    /**
     * Snapshot of the classic root background, taken in initView before V3 mode can replace it
     * with a plain color. refreshMode calls newDrawable on it when switching back to classic, so
     * the restored drawable is a fresh instance rather than one shared with other views.
     */
    private Drawable.ConstantState classicRootBg;
    public RecyclerView baseTopRecycler;
    public LinearLayout newCardLayout;
    public TextView newTitle;
    public TextView newDesc;
    public TextView newButton;
    public ImageView newIcon;

    public RecyclerView modelRecycler;
    public MyBaseConfigAdapter baseConfigAdapter;
    public MyModuleAdapter moduleAdapter;
    public RelativeLayout vipLayout;

    public RoundTextView openVipButton;
    public RecyclerView vipRightsRecycler;
    public MyConfigModule configModule;

    public MineVipRightsAdapter vipRightsAdapter;

    public MyBean userBean;
    public List<CommentUserInfo> userIcons;
    /**
     * Current phase of the navigation-bar fade, one of the three STATE_ constants below.
     * updateNavAlpha only reassigns alpha on the edge states when this changes, so repeated scroll
     * events at the top or past the end do no work.
     */
    public int navState = 0;
    public final static int STATE_TOP = 0;
    public static final int STATE_SCROLLED = 1;
    public static final int STATE_FADING = 2;

    /**
     * Neither flag is read or written anywhere in the code shown here; they keep their initial
     * false values.
     */
    public boolean autoRefreshed = false;
    public boolean dataLoaded = false;
    public boolean showFirstLoginGuide = true;
    public TextView rankNumV3;
    public LinearLayout fansLayout;
    public LinearLayout fansV3Layout;
    public LinearLayout followV3Layout;
    public LinearLayout rankV3Layout;
    public LinearLayout iconsV3Layout;
    public TextView followNumV3;
    public LinearLayout hasLoginV3Layout;
    public LinearLayout noLoginV3Layout;
    public ImageView authImage;
    public ImageView authV3Image;
    public FrameLayout infoHeadFrame;
    public FrameLayout infoHeadV3Frame;
    public TextView nameV3;
    public TextView fansNumV3;
    public ImageView avatarV3;
    /**
     * Captured once when the fragment is constructed. initView and refreshMode re-read the flag
     * later, and every bind method branches on this field rather than on the flag itself.
     */
    public boolean v3Mode = ABTestingUtils.flagA;
    public View v3Root;
    public RecyclerView topModulesRecycler;
    public MyModuleV3ConfigAdapter moduleV3Adapter;
    public ImageView adImage;
    public ImageView topBgImage;
    public TextView vipTitle;
    public TextView vipDesc;


    public int navFadeStart = DensityUtil.dp2px(2F);   // 经过 2dp 开始渐变
    public int navFadeEnd = DensityUtil.dp2px(100F);       // 经过 100dp 完全显示
    // 渐变区间长度（完全透明到完全显示的距离）
    public int navFadeRange = DensityUtil.dp2px(100F);

    public RoundRelativeLayout leftCardV3;
    public RoundRelativeLayout rightCardV3;
    /**
     * Mirrors the alpha last applied to navBg, kept between 0 and 1 by updateNavAlpha.
     */
    public float navAlpha = 0.0F;

    public RoundFrameLayout baseContentFrame;
    public ImageView adCoverNew;
    public View memberCard1;
    public View memberCard2;
    public FrameLayout vipRightsFrame;
    public ImageView vipBg;
    public ImageView vipRightsBg;
    public ImageView vipHead;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public LinearLayout welfareLayout;
    public ImageView adCover;
    public MedalDialog medalDialog;
    /**
     * Set once the ad's impression tracker URLs have been reported. After that fetchBlogAd returns
     * before requesting the ad again, so the ad view keeps whatever it was last given.
     */
    public boolean adImpressionSent =false;
    /**
     * Read from the fragment arguments in onCreate. When true, bindHeader ignores the server
     * header config and shows fixed back, scan and message icons instead.
     */
    public boolean inMineActivity = false;

    /**
     * Taken from the VIP permission response; onClick opens it for the VIP card and button,
     * falling back to a fixed in-app route when it is null or empty.
     */
    public String vipJumpUrl;

    /**
     * Points the VIP fields at the member card that belongs to the current mode: memberCard2 for
     * V3, memberCard1 for classic. It must run after initView has found both cards and after
     * v3Mode is settled. If the chosen card is missing, the fields keep the views from any earlier
     * call, but a new adapter is still created and attached to whatever vipRightsRecycler then
     * holds.
     */
    public final void initVipViews() {

        View memberCard = null;
        if (v3Mode) {
            memberCard = memberCard2;
        } else {
            memberCard = memberCard1;
        }
        if (memberCard != null) {
            vipLayout = memberCard.findViewById(R.id.rl_vip);
            vipTitle = memberCard.findViewById(R.id.tv_vip_title);
            vipDesc = memberCard.findViewById(R.id.tv_my_vip_desc);
            openVipButton = memberCard.findViewById(R.id.tv_open_vip);
            vipRightsFrame = memberCard.findViewById(R.id.frag_vip_rights);
            vipRightsRecycler = memberCard.findViewById(R.id.rv_vip_rights);
            vipBg = memberCard.findViewById(R.id.iv_vip_bg);
            vipRightsBg = memberCard.findViewById(R.id.iv_vip_rights_bg);
            vipHead = memberCard.findViewById(R.id.iv_vip_head);
        }

        // 初始化成员权益适配器
        vipRightsAdapter = new MineVipRightsAdapter(getActivity());
        // Four columns, so eight rights fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        vipRightsRecycler.setLayoutManager(gridLayoutManager);
        vipRightsRecycler.setAdapter(vipRightsAdapter);

    }

    //页面埋点
    @Override
    public PageTrace createPageTrace() {
        // Tags this page as "me" for page-level analytics tracking.
        PageTrace pTrace = new PageTrace("me");
        return pTrace;
    }

    /**
     * Builds an empty icon view of the given pixel size with a margin on one side only: the right
     * side when isRight is true, otherwise the left. It returns null once the fragment is detached
     * and has no context. Callers that use the result directly hit a NullPointerException inside
     * their per-item try block, so that item is dropped.
     */
    public ImageView createIconView(int width, int height, int margin, boolean isRight) {
        if (getContext() != null) {
            ImageView iconView = new ImageView(getContext());
            // 设置布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width,
                    height
            );
            if (isRight) {
                params.rightMargin = margin;
            } else {
                params.leftMargin = margin;
            }

            iconView.setLayoutParams(params);
            return iconView;
        }
        return null;
    }


    @Override
    public void loadData() {
        // Every load goes through refreshMode, which both reconciles the layout mode and
        // re-requests all remote data.
        refreshMode();
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {

        // Looks up every view of both layouts, since either can become active later when
        // refreshMode sees the A/B flag change.
        scrollView = view.findViewById(R.id.scroll_my);

        rootControlLayout = view.findViewById(R.id.ll_root_control);
        navLayout = view.findViewById(R.id.rl_nav);
        navBg = view.findViewById(R.id.nav_bg);
        navLeftLayout = view.findViewById(R.id.ll_nav_left);
        navRightLayout = view.findViewById(R.id.ll_nav_right);
        myInfoLayout = view.findViewById(R.id.rl_my_info);
        myInfoV3Layout = view.findViewById(R.id.rl_my_info_v3);
        dataLayout = view.findViewById(R.id.ll_my_data);
        noLoginLayout = view.findViewById(R.id.ll_no_login);

        avatar = view.findViewById(R.id.img_my_avatar);
        avatarV3 = view.findViewById(R.id.img_my_avatar_v3);

        name = view.findViewById(R.id.tv_name);
        nameV3 = view.findViewById(R.id.tv_name_v3);
        followNum = view.findViewById(R.id.tv_follow_num);
        followNumV3 = view.findViewById(R.id.tv_follow_num_v3);
        fansNum = view.findViewById(R.id.tv_fans_num);

        fansNumV3 = view.findViewById(R.id.tv_fans_num_v3);
        visitNum = view.findViewById(R.id.tv_visit_num);
        rankNum = view.findViewById(R.id.tv_rank_num);
        rankNumV3 = view.findViewById(R.id.tv_rank_num_v3);

        baseTopRecycler = view.findViewById(R.id.recycle_base_top);
        baseContentFrame = view.findViewById(R.id.frag_base_content);
        modelRecycler = view.findViewById(R.id.recycle_model);
        iconsLayout = view.findViewById(R.id.ll_icons);

        iconsV3Layout = view.findViewById(R.id.ll_icons_v3);

        loginImage = view.findViewById(R.id.img_login);
        followLayout = view.findViewById(R.id.ll_follow);

        followV3Layout = view.findViewById(R.id.ll_follow_v3);
        fansLayout = view.findViewById(R.id.ll_fans);

        fansV3Layout = view.findViewById(R.id.ll_fans_v3);

        rankLayout = view.findViewById(R.id.ll_rank);
        rankV3Layout = view.findViewById(R.id.ll_rank_v3);

        hasLoginV3Layout = view.findViewById(R.id.ll_v3_has_login);
        noLoginV3Layout = view.findViewById(R.id.ll_v3_no_login);
        authImage = view.findViewById(R.id.img_auth);
        authV3Image = view.findViewById(R.id.img_auth_v3);

        infoHeadFrame = view.findViewById(R.id.fl_info_head);

        infoHeadV3Frame = view.findViewById(R.id.fl_info_head_v3);


        adImage = view.findViewById(R.id.img_ad);
        topBgImage = view.findViewById(R.id.iv_bg_top);


        leftTitle = view.findViewById(R.id.tv_left_1);
        leftDesc = view.findViewById(R.id.tv_left_2);
        rightTitle = view.findViewById(R.id.tv_right_1);
        rightDesc = view.findViewById(R.id.tv_right_2);

        leftIcon = view.findViewById(R.id.iv_left_ic);
        welfareLayout = view.findViewById(R.id.ll_welfare);
        rightIcon = view.findViewById(R.id.iv_right_ic);
        newIcon = view.findViewById(R.id.iv_new_ic);
        newTitle = view.findViewById(R.id.tv_new_titile);
        newDesc = view.findViewById(R.id.tv_new_des);
        newButton = view.findViewById(R.id.tv_new_buttonContent);
        newCardLayout = view.findViewById(R.id.ll_new_card);

        leftCardV3 = view.findViewById(R.id.rl_left_v3);
        rightCardV3 = view.findViewById(R.id.rl_right_v3);

        bgRoot=view.findViewById(R.id.ll_bg_root);
        // Stores the ConstantState rather than the drawable itself, so a new copy can be produced
        // later with newDrawable.
        classicRootBg = bgRoot.getBackground() != null ? bgRoot.getBackground().getConstantState() : null;
        adCoverNew  = view.findViewById(R.id.iv_ad_cover_new);
        adCover  = view.findViewById(R.id.iv_ad_cover);

        memberCard1 = view.findViewById(R.id.member_card1);
        memberCard2 = view.findViewById(R.id.member_card2);


        // 设置RecyclerView的布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        baseTopRecycler.setLayoutManager(gridLayoutManager);

        //设置列表
        modelRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs before v3Mode is re-read below. It relies on the field initializer having already
        // taken ABTestingUtils.flagA, so in V3 it returns at once.
        loadConfig();

        // 初始化nav
        initNavInset();

        // The V3 root and the classic root are siblings; the mode decides which one is visible,
        // and the other is set to GONE.
        v3Root = view.findViewById(R.id.my_v3);

        // Syncs the field with the flag again, because the flag may have changed between
        // construction and view creation.
        v3Mode = ABTestingUtils.flagA;
        rootControlLayout.setVisibility(v3Mode ? View.GONE : View.VISIBLE);
        v3Root.setVisibility(v3Mode ? View.VISIBLE : View.GONE);
        if (v3Mode) {
            topBgImage.setVisibility(View.GONE);

            topModulesRecycler = view.findViewById(R.id.recycle_modules_top);
            topModulesRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            moduleV3Adapter = new MyModuleV3ConfigAdapter(getActivity());
            topModulesRecycler.setAdapter(moduleV3Adapter);

            // 根据日夜间模式选择不同背景色
            bgRoot.setBackgroundColor(getResources().getColor(CSDNApp.isDayMode ? R.color.white : R.color.color_1A1A1A));
        }


        // 初始化成员权益卡片
        initVipViews();

    }


    public String pendingUrl;

    /**
     * Reconciles the layout with the current A/B flag, then refreshes every data-driven section.
     * The layout switch runs only when the flag differs from v3Mode, so repeated calls with an
     * unchanged flag skip straight to the network requests. Requests go out in parallel and their
     * callbacks arrive in no fixed order, each binding only its own views.
     */
    public final void refreshMode() {
        boolean tempModule = ABTestingUtils.flagA;
        // On a mode change, the same V3 setup steps as initView are repeated, because initView
        // only ran them for the mode that was active then.
        if (tempModule != v3Mode) {
            v3Mode = tempModule;
            rootControlLayout.setVisibility(v3Mode ? View.GONE : View.VISIBLE);
            v3Root.setVisibility(v3Mode ? View.VISIBLE : View.GONE);

            if (v3Mode) {
                topBgImage.setVisibility(View.GONE);

                topModulesRecycler = view.findViewById(R.id.recycle_modules_top);
                topModulesRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                moduleV3Adapter = new MyModuleV3ConfigAdapter(getActivity());
                topModulesRecycler.setAdapter(moduleV3Adapter);

                // 根据日夜间模式选择不同背景色
                bgRoot.setBackgroundColor(getResources().getColor(CSDNApp.isDayMode ? R.color.white : R.color.color_1A1A1A));
            } else {
                topBgImage.setVisibility(View.VISIBLE);
                // Restores the classic background that V3 mode overwrote with a solid color; it
                // becomes null if the layout had no background when it was captured.
                bgRoot.setBackground(classicRootBg != null ? classicRootBg.newDrawable() : null);
            }

            // 初始化成员权益卡片
            initVipViews();
            // initVipViews just re-pointed openVipButton and vipLayout at the other member card,
            // so the click listeners from initListener are not on these views and must be attached
            // again.
            openVipButton.setOnClickListener(this);
            vipLayout.setOnClickListener(this);
        }


        //获取页面模块
        fetchConfig();
        //获取新人活动和活动卡片
        fetchNewRegisterAct();
        //获取会员权益
        fetchMemberPermission();

        //已登录时获取用户信息、勋章、广告与计数

        if (LoginUtils.isLoggedIn()) {
            // The V3 logged-in and logged-out sections are toggled here for the logged-in case.
            // showNoLogin handles the reverse, so the two paths together always leave exactly one
            // of them visible.
            if (v3Mode) {
                noLoginV3Layout.setVisibility(View.GONE);
                hasLoginV3Layout.setVisibility(View.VISIBLE);
            }
            // fetchUserInfo fills the header from the network later, while bindCounts below fills
            // the same text views immediately from values stored in UserDetailPrefs.
            fetchUserInfo();
            fetchMedals();
            bindAd();
            bindCounts();
        } else {
            // Clearing the cached user means a module adapter created afterwards by bindModules is
            // not given stale profile data.
            userBean = null;
            showNoLogin();
        }

        // Requested whether or not the user is logged in; it stops making requests once its
        // impressions have been reported.
        fetchBlogAd();

    }


    // 获取勋章信息
    public void fetchMedals() {
        // Asks for medals the user has earned but not yet been shown. Failures are ignored, so a
        // network error shows no dialog.
        ApiClient.getMedalApi().getNotShowMedals().enqueue(new ApiCallback<ResponseResult<NotShowMedalBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<NotShowMedalBean>> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<ResponseResult<NotShowMedalBean>> call, ApiResponse<ResponseResult<NotShowMedalBean>> response) {
                // Acts only on code 200 with data, a positive total and a non-empty list; only the
                // first medal in the list is ever shown.
                if (response.body() != null) {
                    ResponseResult<NotShowMedalBean> result = response.body();
                    if (result.code == 200 && result.data != null) {
                        // 检查是否有未展示的勋章
                        int total = result.data.getTotal();
                        List<MedalBean> medals = result.data.getList();
                        if (total > 0 && medals != null && !medals.isEmpty()) {
                            // 显示勋章对话框
                            MedalBean medal = medals.get(0);
                            if (medal != null) {
                                showMedalDialog(medal);

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the congratulation dialog only when the medal has both an image URL and a name. A new
     * MedalDialog is created for each call and stored in medalDialog, replacing the reference to
     * any earlier one.
     */
    public final void showMedalDialog(MedalBean medal) {
        if (StringUtils2.isNotEmpty(medal.getGetImageUrl()) && StringUtils2.isNotEmpty(medal.getMedalName()))

        {
            medalDialog = new MedalDialog(getContext());
            medalDialog.setMessage("恭喜你获取" + medal.getMedalName());
            medalDialog.setImageUrl(medal.getGetImageUrl()); // 设置图片链接

            // 防止重复弹窗
            if (!medalDialog.isShowing()) {
                medalDialog.showDialog();
            }
        }
    }


    /**
     * Requests the full profile for the logged-in user and hands it to bindUser only on code 200
     * with data. On failure the header keeps the values bindCounts took from preferences.
     */
    public final void fetchUserInfo() {
        ApiCall<ResponseResult<MyBean>> call = ApiClient.getUserApi().getMyInfo();
        call.enqueue(new ApiCallback<ResponseResult<MyBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<MyBean>> call, Throwable throwable) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<MyBean>> call, ApiResponse<ResponseResult<MyBean>> response) {
                if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                    bindUser(response.body().data);
                }
            }
        });
    }

    /**
     * Returns the last config saved for logged-out users, or null when nothing has been saved yet.
     */
    public final MyConfigModule loadCachedConfig() {
        String cachedConfig = PrefsStore.getMyNoLoginConfig();
        if (StringUtils2.isEmpty(cachedConfig)) {
            return null;
        }
        // JsonUtils parses the cached text straight into the config type, so the result depends on
        // JsonUtils for malformed input.
        return JsonUtils.fromJson(cachedConfig, MyConfigModule.class);
    }

    /**
     * Reads an asset file line by line into one string. Line breaks are dropped because readLine
     * strips them, which is harmless for JSON, since breaks only separate tokens there. It returns
     * an empty string when the file is empty or cannot be read, after printing the IOException.
     * The reader is closed in finally whether or not reading failed.
     */
    public final String readAssetText(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        String noLoginString = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(CSDNApp.csdnApp.getResources().getAssets().open(fileName)));
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            String jsonString = stringBuilder.toString();
            if (StringUtils2.isNotEmpty(jsonString)) {
                noLoginString = jsonString;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty return value also stands for failure, so callers cannot tell a missing asset
        // from an empty one.
        return noLoginString;
    }


    /**
     * Binds the best locally available classic config. It never runs in V3 mode, since the V3 page
     * is built only from fresh server data. The lookup order is: saved logged-in config when
     * logged in, then saved logged-out config, then the bundled asset. It is used at view creation
     * and again whenever fetchConfig fails.
     */
    public final void loadConfig() {
        if (v3Mode) {
            return;
        }
        // A logged-out user never sees the logged-in config, even if one was saved earlier.
        if (!UserSession.isLogin()) {
            configModule = loadCachedConfig();
        } else {
            String cachedConfig = PrefsStore.getMyLoginConfig();
            if (StringUtils2.isNotEmpty(cachedConfig)) {
                configModule = JsonUtils.fromJson(cachedConfig, MyConfigModule.class);
            } else {
                configModule = loadCachedConfig();
            }
        }

        // The bundled asset is the last fallback, so the classic page still has icons and modules
        // on a fresh install with no network.
        if (configModule == null) {
            String fileName = "noLoginMyConfig.json";
            String assetString = readAssetText(fileName);
            configModule = JsonUtils.fromJson(assetString, MyConfigModule.class);
        }
        bindConfig(configModule);
    }

    /**
     * Fetches the page configuration. V3 sends the app's own version name, while classic always
     * sends a fixed version string, so classic users keep receiving the config shape the classic
     * adapters expect.
     */
    public final void fetchConfig() {
        // This reads the flag directly instead of v3Mode; refreshMode has already synced the two
        // before calling here, so they agree.
        String apiVersion = ABTestingUtils.flagA ? AppInfoUtils.getVersionName() : "6.7.0";
        ApiClient.getConfigApi().getMyConfig(apiVersion).enqueue(new ApiCallback<ResponseResult<MyConfigModule>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<MyConfigModule>> call, Throwable t) {
                // A failed request falls back to cached or bundled config, which in V3 mode does
                // nothing.
                loadConfig();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<MyConfigModule>> call, ApiResponse<ResponseResult<MyConfigModule>> response) {
                if (response.body() == null || response.body().code != 200 || response.body().data == null) {
                    loadConfig();
                    return;
                }
                // Only classic configs are cached, each under the login state it was fetched for.
                // That matches loadConfig, which in turn only runs for classic.
                if (!ABTestingUtils.flagA) {
                    String configJson = JsonUtils.toJson(response.body().data);
                    if (!UserSession.isLogin()) {
                        PrefsStore.setMyNoLoginConfig(configJson);
                    } else {
                        PrefsStore.setMyLoginConfig(configJson);
                    }
                }
                // Stored before binding, so configModule always holds the most recently applied
                // config.
                configModule = response.body().data;
                bindConfig(configModule);
            }
        });


    }

    /**
     * Binds the three parts of a config in order: navigation header, base grid, module list. A
     * null config leaves the current views untouched.
     */
    public final void bindConfig(MyConfigModule configModule) {
        if (configModule == null) {
            return;
        }
        bindHeader(configModule.getHeader());
        bindBaseConfig(configModule.getBase());
        bindModules(configModule.getModule());

    }

    /**
     * Fills the left and right navigation bars. Inside the dedicated mine activity, fixed icons
     * are always shown and the header argument is ignored. Otherwise each side shows the server
     * icons, or is emptied and hidden when its list is null or empty. A null header hides both
     * sides.
     */
    public final void bindHeader(MyHeaderConfigBean header) {
        // Both sides are cleared before adding, so repeated refreshes do not stack duplicate
        // icons.
        if (inMineActivity) {            // 在我的页面 Activity 中显示返回、扫码与消息图标
            navLeftLayout.setVisibility(View.VISIBLE);
            if (navLeftLayout.getChildCount() > 0) {
                navLeftLayout.removeAllViews();
            }
            // The margin goes on the right of the back icon, pushing later icons away from it.
            ImageView imageView = createIconView(DensityUtil.dp2px(24F), DensityUtil.dp2px(24F), DensityUtil.dp2px(16F), true);
            if (imageView != null) {
                // 为 ImageView 设置点击侦听器
                imageView.setImageDrawable(CSDNUtils.getThemeDrawable(getContext(), R.attr.backDrawable));
                imageView.setOnClickListener(view -> {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                });

                // 将ImageView添加到LinearLayout中
                navLeftLayout.addView(imageView);
            }
            if (navRightLayout.getChildCount() > 0) {
                navRightLayout.removeAllViews();
            }
            navRightLayout.setVisibility(View.VISIBLE);
            // The scan icon gets a left margin, spacing it from the message icon that
            // appendMineImIcon then inserts in front of it.
            ImageView scanView = createIconView(DensityUtil.dp2px(28F), DensityUtil.dp2px(28F), DensityUtil.dp2px(16F), false);
            if (scanView != null) {
                // 为 ImageView 设置点击侦听器
                scanView.setImageDrawable(CSDNUtils.getThemeDrawable(getContext(), R.attr.my_scan));
                scanView.setOnClickListener(view -> {
                    if (getActivity() != null) {
                        DeepLinkRouter.openUrl(getActivity(), "csdnapp://app.torrilor.net/scanner", null);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                });
                // 将ImageView添加到LinearLayout中
                navRightLayout.addView(scanView);
            }
            // This must follow the scan icon, because the message icon is inserted at index 0 and
            // so ends up left of the scan icon.
            appendMineImIcon();


            return;
        }

        // Only reached outside the mine activity, so a missing header removes the navigation icons
        // entirely.
        if (header == null) {
            navLeftLayout.setVisibility(View.GONE);
            navRightLayout.setVisibility(View.GONE);
            return;
        }
        if (header.getLeft() != null && header.getLeft().size() > 0) {
            bindNavIcons(true, navLeftLayout, header.getLeft());
        } else {

            if (navLeftLayout.getChildCount() > 0) {
                navLeftLayout.removeAllViews();
            }
            navLeftLayout.setVisibility(View.GONE);
        }
        if (header.getRight() != null && header.getRight().size() > 0) {
            bindNavIcons(false, navRightLayout, header.getRight());
        } else {
            if (navRightLayout.getChildCount() > 0) {
                navRightLayout.removeAllViews();
            }
            navRightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the four-column base shortcut grid for the classic layout only. It hides the whole
     * frame when there are no items. The adapter is created once and reused, so later refreshes
     * only swap its data.
     */
    public final void bindBaseConfig(MyModuleConfigBean baseBean) {
        if (v3Mode) {
            return;
        }

        // Null, missing and empty item lists are all treated the same way.
        if (baseBean == null || baseBean.getItem() == null || baseBean.getItem().size() <= 0) {
            baseContentFrame.setVisibility(View.GONE);
            return;
        }
        baseContentFrame.setVisibility(View.VISIBLE);
        if (baseConfigAdapter == null) {
            baseConfigAdapter = new MyBaseConfigAdapter(getContext());
            baseTopRecycler.setAdapter(baseConfigAdapter);
        }

        baseConfigAdapter.setDatas(baseBean.getItem());

    }

    /**
     * Binds the module list. In V3 mode with its grid ready, modules are routed by confid: one id
     * fills the top five-column grid, and another id or the title "更多模块" passes that module's
     * config to the same adapter. The method then returns without showing modelRecycler. In
     * classic mode the whole list goes to the vertical module adapter.
     */
    public final void bindModules(List<MyModuleConfigBean> modules) {
        // An empty list hides only the classic list; in V3 mode the top grid keeps its previous
        // contents.
        if (modules == null || modules.size() <= 0) {
            modelRecycler.setVisibility(View.GONE);
            return;
        }


        // Any exception in the V3 routing, such as a module with a null confid, is swallowed and
        // control falls through to the classic list binding below.
        try {
            if (v3Mode && topModulesRecycler != null && getActivity() != null) {
                for (int i = 0; i < modules.size(); i++) {

                    // The constant is called on a value that may be null, so a null confid throws
                    // and ends the V3 loop early.
                    if (modules.get(i).getConfid().equals("1754979344000")) {
                        if (moduleV3Adapter == null) {
                            moduleV3Adapter = new MyModuleV3ConfigAdapter(getActivity());
                            topModulesRecycler.setAdapter(moduleV3Adapter);
                        }
                        moduleV3Adapter.setDatas(modules.get(i).getItem());

                    }

                    // 检查当前模块的 confid 是否为特定值 或者 "更多模块" 标题
                    if (modules.get(i).getConfid().equals("1638413633000") || "更多模块".equals(modules.get(i).getTitle())) {
                        moduleV3Adapter.setConfig(modules.get(i));
                    }
                }

                // Reached only when the V3 loop finishes without an exception, leaving
                // modelRecycler in whatever state it had.
                return;
            }
        }catch (Exception e){
        }

        modelRecycler.setVisibility(View.VISIBLE);
        // The adapter is created once. It receives the user bean at creation if one is already
        // loaded; later profile loads are pushed to it by bindUser.
        if (moduleAdapter == null) {
            moduleAdapter = new MyModuleAdapter(getContext());
            if (userBean != null) {
                moduleAdapter.setBean(userBean);
            }
            modelRecycler.setAdapter(moduleAdapter);
        }

        moduleAdapter.setDatas(modules);
    }


    /**
     * Loads the banner ad for the current layout and reports its impression trackers. It does
     * nothing once impressions have been sent, so the ad is fetched on each refresh only until a
     * response carrying trackers arrives. The ad is shown only when the response has status true,
     * the third-party flag set, and non-empty content JSON.
     */
    public final void fetchBlogAd() {
        Map<String, Object> params = new HashMap<>();
        params.put("isApp", 1);
        if(adImpressionSent){
            return;
        }
        ApiCall<BlogAdBean> call = ApiClient.getCommonApi().getAdContent("1102", params);
        call.enqueue(new ApiCallback<BlogAdBean>() {
            @Override
            public void onFailure(ApiCall<BlogAdBean> apiCall, Throwable th) {
            }

            @Override
            public void onResponse(ApiCall<BlogAdBean> apiCall, ApiResponse<BlogAdBean> apiResponse) {
                if (apiResponse.body() != null) {
                    BlogAdBean blogAdBean = apiResponse.body();
                    if (blogAdBean.status && blogAdBean.showThirdAd && StringUtils2.isNotEmpty(blogAdBean.con)) {
                        // The ad body arrives as a JSON string inside the response and is parsed
                        // separately into image URL, link and tracker list.
                        BlogAdConBean blogAdConBean = GsonUtils.fromJson(blogAdBean.con, BlogAdConBean.class);
                        if (v3Mode) {
                            adCoverNew.setVisibility(View.VISIBLE);
                            adCover.setVisibility(View.GONE);
                            // Height is one fifth of the screen width minus 32dp of side margin.
                            // For example, a 1080 px screen where 32dp is 96 px gives 984 / 5 =
                            // 196 px, since integer division truncates the remainder.
                            adCoverNew.getLayoutParams().height = (DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(32F)) / 5;
                            ImageLoadManager.getInstance().loadImage(getActivity(), blogAdConBean.imageUrl, adCoverNew);
                            adCoverNew.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View clickView) {
                                    DeepLinkRouter.openUrl(getActivity(), blogAdConBean.url, null);
                                    ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
                                }
                            });
                        } else {
                            adCoverNew.setVisibility(View.GONE);
                            adCover.setVisibility(View.VISIBLE);
                            adCover.getLayoutParams().height = (DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dp2px(32F)) / 5;
                            ImageLoadManager.getInstance().loadImage(getActivity(), blogAdConBean.imageUrl, adCover);

                            adCover.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View clickView) {
                                    DeepLinkRouter.openUrl(getActivity(), blogAdConBean.url, null);
                                    ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
                                }
                            });
                        }

                        // Every tracker URL is uploaded once, and the flag is set only when the
                        // list was non-empty. An ad with no trackers is therefore fetched again on
                        // the next refresh.
                        if (!blogAdConBean.imptracker.isEmpty()) {
                            for (String url : blogAdConBean.imptracker) {
                                CSDNSplashAD.uploadAD(url);
                            }
                            adImpressionSent = true;
                        }

                    }
                }
            }

        });
    }

    /**
     * V3 only: fetches the new-user card and the two welfare cards and binds their text, colors,
     * icons and click handlers. Every click reports "n_mypage_hyqy_click" with the clicked title
     * or button text, then sends logged-out users to login instead of the target link. The whole
     * response handler runs inside one try block, so any parse or null error stops binding at that
     * point without crashing.
     */
    public final void fetchNewRegisterAct() {
        if (!v3Mode) {
            return;
        }
        ApiCall<ResponseResult<VipUserInfo>> call = ApiClient.getCommonApi().getVipUserInfo();
        call.enqueue(new ApiCallback<ResponseResult<VipUserInfo>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<VipUserInfo>> call, Throwable throwable) {
            }

            /* 点击逻辑抽成 handleTitleClick 和 handleButtonClick：
            判断是否登录，未登录直接弹登录，已登录才走跳转逻辑 */
            private void handleTitleClick(VipUserInfo.NewRegisterActConfig config, View clickView) {

            // 上报 n_mypage_hyqy_click 点击卡片
            Map<String,Object> innerMap = new HashMap<>();
            innerMap.put("name", config.title);
           LogReportUtils.uploadEvent("n_mypage_hyqy_click", innerMap);


                // The analytics event is sent before the login check, so clicks by logged-out
                // users are counted too.
                if (!LoginUtils.isLoggedIn()) {
                    // 未登录，直接登录
                    LoginNavigator.openLoginPage(getActivity());
                    ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
                    return;
                }
                // 已登录，跳转

                DeepLinkRouter.openUrl(getActivity(), config.jumpLink, null);


                ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
            }

            private void handleButtonClick(VipUserInfo.NewRegisterActConfig config, View clickView) {

                //上报 n_mypage_hyqy_click 点击按钮
                Map<String,Object> innerMap = new HashMap<>();
                innerMap.put("name", config.buttonContent);
                LogReportUtils.uploadEvent("n_mypage_hyqy_click", innerMap);


                if (!LoginUtils.isLoggedIn()) {
                    // 未登录，直接登录
                    LoginNavigator.openLoginPage(getActivity());
                    ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
                    return;
                }
                // 已登录，跳转

                DeepLinkRouter.openUrl(getActivity(), config.jumpLink, null);
                ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<VipUserInfo>> call, ApiResponse<ResponseResult<VipUserInfo>> response) {
                try {
                    // 检查 Response 是否有效
                    if (response.body() == null) {
                        return;
                    }

                    ResponseResult<VipUserInfo> responseWrapper = response.body();
                    VipUserInfo vipUserInfo = responseWrapper.data;

                    // 检查VipUserInfo是否有效
                    if (vipUserInfo == null) {
                        return;
                    }

                    VipUserInfo.UserCardConfig userCardConfig = vipUserInfo.userCardConfig;
                    VipUserInfo.NewRegisterActConfig newRegisterActConfig = vipUserInfo.newRegisterActConfig;


                    // Logged-in users see the new-user card only if the server marks them as newly
                    // registered. Logged-out users always see it, so it can lead them to login.
                    if (LoginUtils.isLoggedIn()){
                        newCardLayout.setVisibility(vipUserInfo.isNewRegister ? View.VISIBLE : View.GONE);
                    }else {
                        newCardLayout.setVisibility(View.VISIBLE);
                    }


                    // 新人卡片点击
                    newCardLayout.setOnClickListener(clickView -> {
                        handleTitleClick(newRegisterActConfig, clickView);
                    });

                    // Only the first two entries are used; any further entries are ignored.
                    List<VipUserInfo.ActivityAdMod> cardList = vipUserInfo.activityAdModList;

                    // 少于两个元素时隐藏福利卡片布局
                    if (cardList == null || cardList.size() < 2) {
                        // Fewer than two entries hides the welfare row entirely, rather than
                        // showing a half-filled row.
                        welfareLayout.setVisibility(View.GONE);
                    } else {
                        welfareLayout.setVisibility(View.VISIBLE);

                        final VipUserInfo.ActivityAdMod activityAdMod = cardList.get(0);
                        // 设置标题和字体颜色
                        leftTitle.setText(activityAdMod.title);
                        // Color.parseColor throws IllegalArgumentException for a malformed color
                        // and NullPointerException for a null one. Either is caught by the outer
                        // try, so the remaining cards and the new-user card text below are not
                        // bound.
                        leftTitle.setTextColor(Color.parseColor(activityAdMod.titleColor.trim()));

                        leftDesc.setText(activityAdMod.desc);
                        leftDesc.setTextColor(Color.parseColor(activityAdMod.descColor.trim()));


                        final VipUserInfo.ActivityAdMod activityAdMod1 = cardList.get(1);
                        rightTitle.setText(activityAdMod1.title);
                        rightTitle.setTextColor(Color.parseColor(activityAdMod1.titleColor.trim()));

                        rightDesc.setText(activityAdMod1.desc);
                        rightDesc.setTextColor(Color.parseColor(activityAdMod1.descColor.trim()));

                        // Returning here also skips the new-user card text and button binding
                        // further down, not just the welfare images.
                        if (getActivity()==null) {
                            return;

                        }
                        // The name color follows the highest membership: super VIP first, then
                        // VIP, then the theme's default title color. Each VIP color has a day and
                        // a night variant.
                        if (vipUserInfo.isHaveSuperVip){
                            nameV3.setTextColor(getActivity().getResources().getColor(CSDNApp.isDayMode
                                    ? R.color.color_764C97 : R.color.color_D2C4EF));
                        }else if (vipUserInfo.isHaveVip){
                            nameV3.setTextColor(getActivity().getResources().getColor(CSDNApp.isDayMode
                                    ? R.color.color_7A4A1F : R.color.color_F9DAB9));
                        }else {
                            nameV3.setTextColor(CSDNUtils.getAttrColor(getContext(), R.attr.itemTitleColor));
                        }

                        Glide.with(getActivity())
                                .load(activityAdMod.icon)
                                .into(leftIcon);

                        // Loaded as a Bitmap so it can become the card's background drawable
                        // rather than an ImageView's content.
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(activityAdMod.cardBackgroundImg)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                        leftCardV3.setBackground(bitmapDrawable);
                                    }
                                });

                        leftCardV3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clickView) {

                                // 上报 n_mypage_hyqy_click 点击卡片
                                Map<String, Object> innerMap = new HashMap<>();
                                innerMap.put("name", activityAdMod.title);
                                LogReportUtils.uploadEvent("n_mypage_hyqy_click", innerMap);


                                if (!LoginUtils.isLoggedIn()) {
                                    // 未登录，直接登录
                                    LoginNavigator.openLoginPage(getActivity());
                                    ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
                                    return;
                                }
                                // 已登录，跳转

                                DeepLinkRouter.openUrl(getActivity(), activityAdMod.jumpLink, null);


                                ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
                            }
                        });

                        Glide.with(getActivity())
                                .load(activityAdMod1.icon)
                                .into(rightIcon);

                        Glide.with(getActivity())
                                .asBitmap()
                                .load(activityAdMod1.cardBackgroundImg)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                        rightCardV3.setBackground(bitmapDrawable);
                                    }
                                });

                        rightCardV3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clickView) {

                                // 上报 n_mypage_hyqy_click 点击卡片
                                Map<String, Object> innerMap = new HashMap<>();
                                innerMap.put("name", activityAdMod1.title);
                                LogReportUtils.uploadEvent("n_mypage_hyqy_click", innerMap);


                                if (!LoginUtils.isLoggedIn()) {
                                    // 未登录，直接登录
                                    LoginNavigator.openLoginPage(getActivity());
                                    ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
                                    return;
                                }
                                // 已登录，跳转

                                DeepLinkRouter.openUrl(getActivity(), activityAdMod1.jumpLink, null);


                                ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
                            }
                        });
                    }

                    // 设置标题、描述、按钮文字和图标资源
                    newTitle.setText(newRegisterActConfig.title);

                    newDesc.setText(newRegisterActConfig.desc);

                    newButton.setText(newRegisterActConfig.buttonContent);


                    // In the classic layout this request is never made, so the new-user card views
                    // are only filled in V3 mode.
                    Glide.with(getActivity())
                            .load(newRegisterActConfig.icon)
                            .into(newIcon);

                    // 按钮点击事件
                    newButton.setOnClickListener(clickView -> {handleButtonClick(newRegisterActConfig, clickView);});

                } catch (Exception e) {
                    // 忽略异常，防止崩溃
                }
            }
        });
    }


    public final void fetchMemberPermission() {
        // Loads the VIP card: title, description, button style and text, background images and the
        // rights grid. It binds only when the response carries bigVip data and ignores failures.
        // Views come from the card chosen by initVipViews, so a mode switch must have re-run that
        // first.
        ApiCall<ResponseResult<VipHeadBean>> call = ApiClient.getCommonApi().getVipHead(true);

        call.enqueue(new ApiCallback<ResponseResult<VipHeadBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<VipHeadBean>> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<VipHeadBean>> call,
                                   ApiResponse<ResponseResult<VipHeadBean>> response) {
                // Empty name falls back to the fixed "CSDN会员" label, and newlines in the guide
                // text become spaces so it stays on one line.
                if (response.body() != null) {
                    ResponseResult<VipHeadBean> resp = response.body();
                    if (resp.data != null && resp.data.bigVip != null) {
                        VipPermissionBean permData = resp.data.bigVip;

                        //绑定vipTitle

                        vipTitle.setText(TextUtils.isEmpty(permData.vipShowName)? "CSDN会员":permData.vipShowName);
                        //绑定vipDesc
                        vipDesc.setText(TextUtils.isEmpty(permData.vipGuideDescription)? "":permData.vipGuideDescription.replace("\n"," "));

                        //绑定extConfig相关属性
                        VipPermissionBean.ExtConfig extConfig = permData.extConfig;
                        // Color parsing and image loading for the extended config share one try
                        // block, so a malformed button color skips the later images in that block.
                        if (extConfig != null) {
                            // 绑定字体相关属性
                            try {
                            if (StringUtils2.isNotEmpty(extConfig.buttonFontColor)) {
                                openVipButton.setTextColor(Color.parseColor(extConfig.buttonFontColor.trim()));

                            }

                            // 绑定背景相关属性
                            if (StringUtils2.isNotEmpty(extConfig.buttonBackgroundColor)) {

                                openVipButton.setBackgroundColor(Color.parseColor(extConfig.buttonBackgroundColor.trim()));

                            }

                            // 左侧会员图标
                            if (StringUtils2.isNotEmpty(extConfig.leftVipImage)) {
                                Glide.with(vipHead.getContext())
                                        .load(extConfig.leftVipImage)
                                        .into(vipHead);

                            }



                            // 背景图片
                            if (permData.vip) {
                                // 会员状态：处理会员专属背景图片

                                // 上部背景图片
                                if (StringUtils2.isNotEmpty(extConfig.vipUpperBackgroundImage)) {
                                    Glide.with(vipBg.getContext())
                                            .load(extConfig.vipUpperBackgroundImage)
                                            .into(vipBg);
                                }
                            } else {
                                // 非会员状态：处理普通背景图片

                                // 上部背景图片
                                if (StringUtils2.isNotEmpty(extConfig.upperBackgroundImage)) {
                                    Glide.with(vipBg.getContext())
                                            .load(extConfig.upperBackgroundImage)
                                            .into(vipBg);
                                }
                            }
 }catch (Exception e) {
                            }
                        }



                        // 绑定开通按钮文字

                        if (StringUtils2.isNotEmpty(permData.vipBuyDescription)) {
                        // Server text wins; otherwise the label depends on membership, "会员中心" for
                        // members and "立即开通" for everyone else.
                        openVipButton.setText(permData.vipBuyDescription);
                        } else {
                            openVipButton.setText(permData.vip ? "会员中心" : "立即开通");
                        }

                        // Stored even when null, which makes onClick use its fallback VIP route.
                        vipJumpUrl = permData.vipJumpUrl;

                        // Members see their member rights list and non-members see the rights on
                        // offer.
                        vipRightsAdapter.setDatas(permData.vip
                            ? permData.vipPermissionShowList
                            : permData.permissionShowList);

                        // 显示会员权益区域
                        vipRightsFrame.setVisibility(View.VISIBLE);

                        // The lower background follows the same member or non-member split as the
                        // upper one, but sits outside the try block above.
                        if (permData.vip) {
                        // 会员权益背景图片
                        if (extConfig!=null){
                            // 会员状态：处理会员专属背景图片
                            // 下部背景图片
                            if (StringUtils2.isNotEmpty(extConfig.vipLowerBackgroundImage)) {
                                Glide.with(vipRightsBg.getContext())
                                        .load(extConfig.vipLowerBackgroundImage)
                                        .into(vipRightsBg);
                            }
                        }

                        } else {
                        // 非会员状态：处理普通背景图片
                        if (extConfig!=null){
                            // 下部背景图片
                            if (StringUtils2.isNotEmpty(extConfig.lowerBackgroundImage)) {
                                Glide.with(vipRightsBg.getContext())
                                        .load(extConfig.lowerBackgroundImage)
                                        .into(vipRightsBg);
                            }
                        }
                        }

                    }
                }
            }
        });
    }

    /**
     * Shows the user's badge icons in the row for the active layout. Null or empty lists hide both
     * rows and reset the name color. Badges without a small image are skipped. A badge named "vip"
     * tints the name and opens the VIP page when tapped; other badges open a dialog with their
     * name, description and large image.
     */
    public final void bindUserIcons(List<CommentUserInfo> userIcons) {
        try {
            if (userIcons == null || userIcons.size() <= 0) {
                iconsLayout.setVisibility(View.GONE);
                iconsV3Layout.setVisibility(View.GONE);
                name.setTextColor(CSDNUtils.getAttrColor(getContext(), R.attr.itemTitleColor));

                return;
            }

            // 清除已存在的视图
            if (iconsLayout.getChildCount() > 0) {
                // Both rows are cleared even though only one is filled, so an old row from the
                // other mode is not left showing stale badges.
                iconsLayout.removeAllViews();
            }

            // 清除已存在的视图
            if (iconsV3Layout.getChildCount() > 0) {
                iconsV3Layout.removeAllViews();
            }

            // 填充新的视图
            for (int i = 0; i < userIcons.size(); i++) {

                // Each entry is captured in a final local so its click listener refers to that
                // entry, not the loop index.
                final CommentUserInfo userInfo = userIcons.get(i);
                if (userInfo == null || !StringUtils2.isNotEmpty(userInfo.smallImg)) {
                    continue;
                }

                try {
                    // 创建 ImageView
                    ImageView imageView = createIconView(DensityUtil.dp2px(18F), DensityUtil.dp2px(18F), (int) getResources().getDimension(R.dimen.user_space_tag_size), true);

                    // 为 ImageView 设置点击侦听器
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clickView) {
                            if ("vip".equals(userInfo.name)) {
                                CsdnWebLauncher.openVip(getActivity(), "me", false);
                            } else {
                                try {
                                    UserInfoDialog userInfoDialog = new UserInfoDialog(getContext());
                                    userInfoDialog.bindUserInfo(userInfo.name, userInfo.description, userInfo.bigImg);
                                    userInfoDialog.showSafely();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
                        }
                    });
                    if ("vip".equals(userInfo.name)) {
                        name.setTextColor(getContext().getResources().getColor(CSDNApp.isDayMode ? R.color.color_FC8D33 : R.color.color_B87100));
                    }

                    Glide.with(getContext()).load(userInfo.smallImg).into(imageView);
                    if (v3Mode) {
                        // Inserting at index 0 reverses the list order on screen. For example,
                        // badges [a, b, c] end up displayed as c, b, a.
                        iconsV3Layout.addView(imageView, 0);
                    } else {
                        iconsLayout.addView(imageView, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // 设置 LinearLayout 的可见性


            this.userIcons = userIcons;
            // Both rows are made visible, but the one belonging to the inactive layout sits inside
            // a hidden root.
            iconsLayout.setVisibility(View.VISIBLE);
            iconsV3Layout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces a navigation bar's icons with the configured items. Left icons are appended in list
     * order with a right margin, while right icons are inserted at index 0 with a left margin. So
     * right items [x, y] display as y, x, with y furthest left. Items without a day image are
     * skipped, and a failure on one item does not stop the rest.
     */
    public final void bindNavIcons(boolean isLeft, LinearLayout rootLayout, List<MyItemConfigBean> items) {
        rootLayout.setVisibility(View.VISIBLE);
        // 清除已存在的视图
        if (rootLayout.getChildCount() > 0) {
            rootLayout.removeAllViews();
        }

        // 填充新的视图
        for (int i = 0; i < items.size(); i++) {

            final MyItemConfigBean item = items.get(i);
            // Only the day image is checked, yet night mode loads getImgNight, which this check
            // does not cover.
            if (item == null || !StringUtils2.isNotEmpty(item.getImg())) {
                continue;
            }
            try {
                // 创建 ImageView
                //边距 16dp
                ImageView imageView = createIconView(DensityUtil.dp2px(24F), DensityUtil.dp2px(24F), DensityUtil.dp2px(16F), isLeft);

                // 为 ImageView 设置点击侦听器
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickView) {
                        // Taps on items without an Android URL are only tracked, not routed;
                        // tapping a configured item also records the item's text.
                        if (StringUtils2.isNotEmpty(item.getAndroidUrl())) {
                            AnalysisTrackingUtils.trackMineClick(item.getText());
                            DeepLinkRouter.openUrl(getActivity(), item.getAndroidUrl(), null);
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
                    }
                });
                String imageUrl = CSDNApp.isDayMode ? item.getImg() : item.getImgNight();
                ImageLoadManager.getInstance().loadImage(getContext(), imageUrl, imageView);
                if (isLeft) {
                    rootLayout.addView(imageView);
                } else {
                    rootLayout.addView(imageView, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Binds the top image from the app config's first "myAd" entry and makes it open that entry's
     * link. When there is no usable entry the click is removed, and in classic mode the default
     * top background is restored. In V3 mode the image is left as it was.
     */
    public final void bindAd() {
        AppConfigBean adConfigBean = RedPacketConfigHelper.getAppConfig();
        if (adConfigBean == null || adConfigBean.myAd == null || adConfigBean.myAd.getList() == null || adConfigBean.myAd.getList().size() <= 0) {
            adImage.setOnClickListener(null);
            if (!v3Mode){
                adImage.setImageResource(R.drawable.bg_my_top);
            }
            return;
        }
        final AppConfigBean.ConfigBean.ListBean adItem = (AppConfigBean.ConfigBean.ListBean) adConfigBean.myAd.getList().get(0);
        if (adItem == null) {
            adImage.setOnClickListener(null);
            if (!v3Mode){
                adImage.setImageResource(R.drawable.bg_my_top);
            }
            return;
        }
        // Day mode uses the day image and night mode the night image; an empty URL keeps the
        // current image but still installs the click handler.
        final String imageUrl = CSDNApp.isDayMode ? adItem.getImg() : adItem.getImgNight();
        if (StringUtils2.isNotEmpty(imageUrl)) {
            ImageLoadHelper.getInstance().loadImage(imageUrl, getContext(), adImage);
        }
        adImage.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View clickView) {
                if (StringUtils2.isNotEmpty(adItem.getAndroidUrl())) {
                    DeepLinkRouter.openUrl(getActivity(), adItem.getAndroidUrl(), null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
            }
        });
    }

    /**
     * Shows the logged-in header immediately using counts stored in UserDetailPrefs, before the
     * network profile arrives. Missing values show as "0". A rank that is missing or "0" shows as
     * "--", since zero means unranked.
     */
    public final void bindCounts() {
        dataLayout.setVisibility(View.VISIBLE);
        infoHeadFrame.setVisibility(View.VISIBLE);

        infoHeadV3Frame.setVisibility(View.VISIBLE);
        noLoginLayout.setVisibility(View.GONE);
        try {
            followNum.setText(defaultZero(UserDetailPrefs.getString("follows_num")));
            followNumV3.setText(defaultZero(UserDetailPrefs.getString("follows_num")));
            fansNum.setText(defaultZero(UserDetailPrefs.getString("fans_num")));
            fansNumV3.setText(defaultZero(UserDetailPrefs.getString("fans_num")));
            visitNum.setText(defaultZero(UserDetailPrefs.getString("visit_num")));
            if (StringUtils2.isEmpty(UserDetailPrefs.getString("rank_num")) || "0".equals(UserDetailPrefs.getString("rank_num"))) {
                rankNum.setText("--");
                rankNumV3.setText("--");
            } else {
                rankNum.setText(defaultZero(UserDetailPrefs.getString("rank_num")));
                rankNumV3.setText(defaultZero(UserDetailPrefs.getString("rank_num")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        name.setText(UserDetailPrefs.getNickname());
        nameV3.setText(UserDetailPrefs.getNickname());
    }

    /**
     * Returns "0" for a null or empty value and the value itself otherwise. For example, "" gives
     * "0" while "12" stays "12".
     */
    public final String defaultZero(String source) {
        return StringUtils2.isEmpty(source) ? "0" : source;
    }

    /**
     * Writes a fresh profile into both layouts' views and saves it through
     * UserDetailPrefs.saveMyBeanInfo. It then refreshes the badges and hands the bean to the
     * module adapter if one exists. The display strings come from the bean's own description
     * getters.
     */
    public final void bindUser(MyBean myBean) {
        this.userBean = myBean;
        // A missing nickname falls back to the session's user name, so the header never shows a
        // blank name for a logged-in user.
        name.setText(TextUtils.isEmpty(userBean.getNickname()) ? UserSession.getUserName() : myBean.getNickname());
        nameV3.setText(TextUtils.isEmpty(userBean.getNickname()) ? UserSession.getUserName() : myBean.getNickname());
        visitNum.setText(myBean.getViewCountDesc());
        fansNum.setText(myBean.getFansNumDesc());
        fansNumV3.setText(myBean.getFansNumDesc());
        followNum.setText(myBean.getFollowNumDesc());
        followNumV3.setText(myBean.getFollowNumDesc());
        rankNum.setText(myBean.getRankDesc());
        rankNumV3.setText(myBean.getRankDesc());

        // The verification badge is shown in both layouts only when the bean has certification
        // data with a non-empty icon.
        MyBean.CertificationData certificationData = userBean.getCertificationData();
        if (certificationData == null || !StringUtils2.isNotEmpty(certificationData.icon)) {
            authImage.setVisibility(View.GONE);
            authV3Image.setVisibility(View.GONE);
        } else {
            authImage.setVisibility(View.VISIBLE);
            authV3Image.setVisibility(View.VISIBLE);
            ImageLoadManager.getInstance().loadImage(getActivity(), certificationData.icon, authImage);
            ImageLoadManager.getInstance().loadImage(getActivity(), certificationData.icon, authV3Image);
        }
        // With no avatar URL the previous avatar image stays in place.
        if (!TextUtils.isEmpty(myBean.getAvatar())) {
            ImageLoadManager.getInstance().loadAvatar(getActivity(), avatar, myBean.getAvatar());
            ImageLoadManager.getInstance().loadAvatar(getActivity(), avatarV3, myBean.getAvatar());
        }
        UserDetailPrefs.saveMyBeanInfo(myBean);

        trackUser(myBean);

        bindUserIcons(myBean.getUserIcons());

        // A module adapter created later receives the bean when bindModules constructs it, so this
        // only covers an adapter that already exists.
        if (moduleAdapter != null) {
            moduleAdapter.setBean(userBean);
            moduleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the header to its logged-out look for the active layout only. V3 swaps its sections
     * and zeroes its counters without touching classic views. Classic clears name, badges and
     * counters and shows the login prompt. In both cases a default avatar image is loaded.
     */
    public final void showNoLogin() {

        if (v3Mode) {
            noLoginV3Layout.setVisibility(View.VISIBLE);
            hasLoginV3Layout.setVisibility(View.GONE);
            iconsV3Layout.removeAllViews();

            followNumV3.setText("0");
            fansNumV3.setText("0");
            rankNumV3.setText("0");
            Glide.with(getContext()).load(R.drawable.no_login_avatar).into(avatarV3);

            return;

        }

        name.setText("");
        nameV3.setText("");
        iconsLayout.removeAllViews();
        iconsV3Layout.removeAllViews();
        followNum.setText("0");
        fansNum.setText("0");
        visitNum.setText("0");
        rankNum.setText("0");
        Glide.with(getContext()).load(R.drawable.default_avatar).into(avatar);
        dataLayout.setVisibility(View.GONE);
        infoHeadFrame.setVisibility(View.GONE);
        noLoginLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the paired classic and V3 views, which share each case. Every tap is
        // reported to the click probe after the switch, whatever branch ran.
        switch (v.getId()) {
            case R.id.rl_my_info:
            case R.id.rl_my_info_v3:
                if (!UserSession.isLogin()) {
                    LoginNavigator.openLoginPage(getActivity());
                } else {
                    AnalysisTrackingUtils.trackMineClick("我的主页");
                    // The user name is placed into the profile deep link through the format
                    // string's %s.
                    String url = String.format("csdnapp://app.torrilor.net/me?username=%s", UserSession.getUserName());
                    DeepLinkRouter.openUrl(getActivity(), url, null);
                }
                break;
            case R.id.ll_follow:
            case R.id.ll_follow_v3:
                AnalysisTrackingUtils.trackMineClick("关注");
                openFansFollow(0);
                break;
            case R.id.ll_fans:
            case R.id.ll_fans_v3:
                AnalysisTrackingUtils.trackMineClick("粉丝");
                openFansFollow(1);
                break;
            case R.id.ll_rank:
            case R.id.ll_rank_v3:
                AnalysisTrackingUtils.trackMineClick("博客排行");
                CsdnWebLauncher.openWritingRank(getContext());
                break;
            case R.id.tv_open_vip:
            case R.id.rl_vip:
                AnalysisTrackingUtils.trackMineClick("会员");
                // The null check is redundant with TextUtils.isEmpty, which already treats null as
                // empty.
                if (vipJumpUrl != null && !TextUtils.isEmpty(vipJumpUrl)) {
                    DeepLinkRouter.openUrl(getActivity(), vipJumpUrl, null);
                } else {

                    DeepLinkRouter.openPath(getActivity(), "/vip/viplist", null);
                }
                break;

        }

        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_v2;
    }

    /**
     * Runs after initView, because it attaches listeners to views found there. The VIP listeners
     * set here are later replaced by refreshMode when the mode changes.
     */
    @Override
    public void initListener() {
        // Scroll position drives the navigation background fade through onScrollChanged.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        loginImage.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View clickView) {
                LoginNavigator.openLoginPage(getActivity());
                ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
            }
        });
        myInfoLayout.setOnClickListener(this);

        myInfoV3Layout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        followV3Layout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        fansV3Layout.setOnClickListener(this);
        openVipButton.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
        rankV3Layout.setOnClickListener(this);
    }

    /**
     * 滚动监听器
     */
    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AppLog.d("MyV2Fragment", "scrollY:" + scrollY);
        // Only the vertical offset matters, so horizontal scroll values are ignored.
        updateNavAlpha(scrollY);
    }

    /**
     * 核心方法：更新导航栏背景透明度
     *
     * @param scrollY 滚动距离 - 单位：像素 (px)
     */
    public final void updateNavAlpha(int scrollY) {
        // 状态机：0=顶部, 1=滚动到底, 2=渐变中
        if (scrollY <= navFadeStart && navState != STATE_TOP) {
            //状态切换：回到顶部
            navState = STATE_TOP;
            // At the top (scrollY at or below navFadeStart) the bar is fully transparent; at or
            // past navFadeEnd it is fully opaque. Each of these is applied only when the state
            // actually changes.
            navAlpha = 0f;
            navBg.setAlpha(0f);
        } else if (scrollY >= navFadeEnd && navState != STATE_SCROLLED) {
            //状态切换：滚动到底部
            navState = STATE_SCROLLED;
            navAlpha = 1f;
            navBg.setAlpha(1f);
        } else if (scrollY > navFadeStart && scrollY < navFadeEnd) {
            //状态切换：标记为渐变中
            navState = STATE_FADING;
            // 计算当前进度 (0.0 ~ 1.0)
            float progress = (float) (scrollY - navFadeStart) / (1.0F * navFadeRange);
            // 更新 alpha 值
            navAlpha = progress;
            // progress is (scrollY - navFadeStart) / navFadeRange. For example, with navFadeStart
            // = 6 and navFadeRange = 300, scrollY = 156 gives 150 / 300 = 0.5. Just below
            // navFadeEnd the value stays a little under 1 before the next branch sets it to
            // exactly 1.
            navBg.setAlpha(progress);
        }

    }

    /**
     * 在右侧导航最前面追加消息入口图标
     */
    public final void appendMineImIcon() {
        // 左边距 8dp
        navRightLayout.setVisibility(View.VISIBLE);
        // Uses a smaller 8dp left margin than the other navigation icons, keeping the message icon
        // close to the scan icon beside it.
        ImageView imView = createIconView(DensityUtil.dp2px(28F), DensityUtil.dp2px(28F), DensityUtil.dp2px(8F), false);
        if (imView == null) {
            return;
        }
        imView.setImageDrawable(CSDNUtils.getThemeDrawable(getContext(), R.attr.my_im));
        imView.setOnClickListener(clickView -> {
            if (getActivity() == null) {
                ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);
                return;
            }
            Intent imIntent = new Intent(getActivity(), MsgActivity.class);
            startActivity(imIntent);
            ASMProbeHelp.getInstance().trackViewOnClick(clickView, false);

        });
        // Index 0 places the message icon before every icon already in the right bar.
        navRightLayout.addView(imView, 0);

    }


    public final void initNavInset() {
        // Pads or positions the navigation bar for the status bar so its icons sit below it; this
        // runs from initView.
        StatusBarUtils.fitStatusBar(getActivity(), navLayout);

    }

    public final void trackUser(MyBean user) {
        if (user == null) {
            return;
        }

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("userid", UserSession.getUserName());
            params.put("nickname", UserDetailPrefs.getNickname());
            params.put("gender", user.getGenderDesc());

        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }

    /**
     * Opens the follow and fans screen for the current user on a given tab: 0 shows follows and 1
     * shows fans, as onClick passes them. Any exception while routing is logged instead of thrown.
     */
    public final void openFansFollow(int index) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("index", index);
            String userName = UserSession.getUserName();
            DeepLinkRouter.openUrl(getActivity(), "csdnapp://app.torrilor.net/me/fansfollow?mUserName=" + userName, params);
        } catch (Exception e) {
            AppLog.e("OnMyHistoryClick", e.getMessage());
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // fragment可见，尝试刷新数据
        if (isVisibleToUser) {
            // loaded comes from the base fragment; refreshing only after the first load keeps this
            // from running before the views exist.
            if (loaded) {
                refreshMode();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments count as not being inside the mine activity.
        inMineActivity = args != null && args.getBoolean(IN_MINE_ACTIVITY_KEY, false);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // fragment's whole life, including periods without a view.
        AppEventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        AppEventBus.getInstance().unregister(this);
    }


    /**
     * Sticky, so a login or logout event posted before registration is still delivered once the
     * fragment registers. The callback runs on the main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginEvent(LogInOutEvent event) {
        // A null root means initView has not run yet, so there are no views to refresh; the first
        // loadData will pick up the new login state anyway.
        if (rootControlLayout == null) {
            return;
        }
        loadData();
    }

    /**
     * 首次登录引导事件
     *
     * @param event 事件
     */
    @Subscribe
    public void onEventMainThread(FirstLoginGuideBlinkEvent event) {
        showFirstLoginGuide = false;
    }

    /**
     * Argument key read in onCreate; a true value makes the header show the mine-activity icon
     * set.
     */
    public static final String IN_MINE_ACTIVITY_KEY = "in_mine_activity";

}
