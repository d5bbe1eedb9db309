/*
 * Shows a user's profile page. onCreate reads the username, plus the optional nickname and avatar,
 * from the intent; it works out whether the page is the logged-in user's own, binds views and
 * listeners, and starts the tab request. Asynchronous requests for the profile, achievements,
 * tabs, relation and recommended users write into fields and views from their callbacks.
 * followStatus is shared by the relation refresh, the follow and unfollow callbacks and
 * handleFollowClick. Static pass-through methods give the listener classes and anonymous callbacks
 * access to private members. One's own profile reloads on every onResume; another user's loads
 * once and refreshes only the relation on resume.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.analysys.AnalysysAgent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AchieveMents;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.PcTitleBean;
import net.torrilor.csdnplus.bean.PersonInfoBean;
import net.torrilor.csdnplus.bean.RecommendBean;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.ShowWindowOptions;
import net.torrilor.csdnplus.bean.UcProfile;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.dataviews.PersonalCenterTitle;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.RecomentUserAdapter;
import net.torrilor.csdnplus.fragment.blin.MyBlinkFragment;
import net.torrilor.csdnplus.fragment.my.MyMoreFragment;
import net.torrilor.csdnplus.fragment.my.PcFeedFragment;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.live.personal.edit.LivePersonalEditHolder;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.LinerRecycleItemSpace;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiClient;
import unnamed.ApolloCache;
import unnamed.ApolloConfigLoader;
import unnamed.AccountUtils;
import unnamed.ConfirmDialog;
import unnamed.CurrentUser;
import unnamed.DeviceUtils;
import unnamed.DisplayUtil;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.ScreenUtils;
import unnamed.LoginNavigator;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.PcTopEventListener;
import unnamed.StatisticsUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserApi;
import unnamed.UserSession;
import jp.wasabeef.glide.transformations.BlurTransformation;
import org.greenrobot.eventbus.EventBus;
import com.zhy.view.flowlayout.TagAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.Route;
import retrofit2.Response;

/**
 * Reached through the "/me" route. It must be started with a "username" extra, or it closes at
 * once.
 */
@Route(path = "/me")
@NBSInstrumented
public class PersonalCenterActivity extends BaseActivity {
    /**
     * Floating title that mirrors the name, avatar and follow status and reacts to app bar
     * scrolling through updateOnScroll.
     */
    private PersonalCenterTitle titleView;

    private ViewPager viewPager;
    private RecyclerView recommendRecycler;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView searchImage, backgroundImage, expandImage, closeRecommendImage, genderImage;
    private ImageView medalImage;
    private CircleImageView avatarImage;
    private ImageView vipImage;
    private TextView moreRecommendText, attentionSelfText, selfAttentionText,
            selfAttentionNumText, attentionSelfNumText, nowProvinceText,
            nowProvinceDescText, industryDescText, industryText, showcaseTitleText;
    private LinearLayout recommendLayout, attentionSelfLayout, selfAttentionLayout,
            medalContainer, showcaseLayout, achievementLayout, socialLayout, medalLayout,
            userTagsLayout, provinceIndustryLayout, userDescLayout;
    /**
     * idText shows "ID:" plus the username, is hidden when the description collapses and shown
     * when it expands, and copies the username on long press.
     */
    private RoundTextView idText, editButton, authButton;
    /**
     * Hidden on one's own profile. Made visible whenever a follow status arrives from
     * refreshRelation or from a follow or unfollow.
     */
    private FollowButtonView followButton;
    private TextView nameText;
    private TextView descText;
    private TextView medalTitleText;
    private ImageView chatImage;
    public NBSTraceUnit nbsTraceUnit;
    /**
     * Username of the profile shown, taken from the intent's "username" extra. Every request and
     * route on this page is keyed on it, and an empty value closes the activity in onCreate.
     */
    private String userName;

    /**
     * Static pass-throughs like this one let PersonalCenterActivity$11, $12 and $14 and the
     * anonymous callbacks reach private members; each one only reads, writes or delegates on the
     * instance passed in.
     */
    public static void triggerFollowClick(PersonalCenterActivity that) {
        that.handleFollowClick();
    }

    public static boolean getDescExpanded(PersonalCenterActivity that) {
        return that.descExpanded;
    }

    public static void setDescExpandedFrom(PersonalCenterActivity that, boolean b) {
        that.setDescExpanded(b);
    }

    public static UcProfile getProfile(PersonalCenterActivity that) {
        return that.profile;
    }

    public static void triggerUnfollow(PersonalCenterActivity that) {
        that.unfollowUser();
    }

    public static void applyProfileFrom(PersonalCenterActivity that, UcProfile ucProfile) {
        that.applyProfile(ucProfile);
    }

    public static void applyUserTagsFrom(PersonalCenterActivity that, List list) {
        that.applyUserTags(list);
    }

    public static LinearLayout getUserTagsLayout(PersonalCenterActivity that) {
        return that.userTagsLayout;
    }

    public static LinearLayout getSocialLayout(PersonalCenterActivity that) {
        return that.socialLayout;
    }

    public static LinearLayout getMedalLayout(PersonalCenterActivity that) {
        return that.medalLayout;
    }

    public static String getOriginalAvatarUrl(PersonalCenterActivity that) {
        return that.originalAvatarUrl;
    }

    public static ImageView getMedalImage(PersonalCenterActivity that) {
        return that.medalImage;
    }

    public static TextView getMedalTitleText(PersonalCenterActivity that) {
        return that.medalTitleText;
    }

    public static void showMedalsFrom(PersonalCenterActivity that, List list) {
        that.showMedals(list);
    }

    public static LinearLayout getAchievementLayout(PersonalCenterActivity that) {
        return that.achievementLayout;
    }

    public static void openShowcaseFrom(PersonalCenterActivity that) {
        that.openShowcase();
    }

    public static TagFlowLayout getTagFlowLayout(PersonalCenterActivity that) {
        return that.tagFlowLayout;
    }

    public static void applyTitleBeansFrom(PersonalCenterActivity that, List list) {
        that.setupTabs(list);
    }

    /**
     * avatarUrl and originalAvatarUrl both start as the intent's "avatar" extra, and applyProfile
     * replaces them with the profile's values. originalAvatarUrl is what the avatar click
     * previews.
     */
    private String nickname, avatarUrl, originalAvatarUrl;
    /**
     * isSelf marks the logged-in user's own page. autoCollapse starts true and is cleared the
     * first time applyProfile collapses the app bar, so the collapse asked for by expandOnOpen
     * happens once, not on every reload. descExpanded holds the description's current state.
     */
    private boolean isSelf, expandOnOpen, autoCollapse = true, descExpanded;
    /**
     * These lists run parallel to fragments, so entry i of each belongs to tab i. titleNames holds
     * the display titles. titleChannels holds the raw bean names that onPageSelected sends as
     * event names.
     */
    private List<String> titleNames = new ArrayList<>(), titleChannels = new ArrayList<>();
    private FeedFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means not yet known and makes handleFollowClick ignore clicks. 0 and 2 are treated as not
     * following, 1 and 3 as following.
     */
    private int followStatus = -1;
    private UcProfile profile;
    /**
     * Last introduction put into descText. It starts empty, so the first applyProfile always sets
     * the text; later calls with the same text leave the view alone.
     */
    private String cachedIntroduction = "";
    /**
     * Copy of the last non-empty list given to showMedals, cleared and refilled on each such call.
     */
    private List<AchieveMents.MedalModuleBean.ListBean> medalList = new ArrayList<>();
    private SlidingTabLayout tabLayout;
    /**
     * Receives the image results routed by onActivityResult and the permission result routed by
     * onRequestPermissionsResult; it is created at the end of onCreate.
     */
    private LivePersonalEditHolder editHolder;
    /**
     * Set when the intent carries "page_push_in"; finish then plays the matching exit animation.
     */
    private boolean pushInAnimation;
    /**
     * Set to this in onCreate before bindViews, which uses it as the context for the recommend
     * list's layout manager and decoration.
     */
    private Activity activity;
    private TagFlowLayout tagFlowLayout;

    public static List getTitleChannels(PersonalCenterActivity that) {
        return that.titleChannels;
    }

    public static int getFollowStatus(PersonalCenterActivity that) {
        return that.followStatus;
    }

    /**
     * Returns the value it stored, so callers can use it like an assignment expression.
     */
    public static int setFollowStatus(PersonalCenterActivity that, int i) {
        that.followStatus = i;
        return i;
    }

    public static FollowButtonView getFollowButton(PersonalCenterActivity that) {
        return that.followButton;
    }

    public static void refreshRelationFrom(PersonalCenterActivity that) {
        that.refreshRelation();
    }

    public static LinearLayout getRecommendLayout(PersonalCenterActivity that) {
        return that.recommendLayout;
    }

    public static String getUserName(PersonalCenterActivity that) {
        return that.userName;
    }

    public static RecyclerView getRecommendRecycler(PersonalCenterActivity that) {
        return that.recommendRecycler;
    }

    public static boolean isSelfFrom(PersonalCenterActivity that) {
        return that.isSelf;
    }

    public static void openEditProfileFrom(PersonalCenterActivity that) {
        that.openEditProfile();
    }

    public static Activity getActivity(PersonalCenterActivity that) {
        return that.activity;
    }

    public static PersonalCenterTitle getTitleView(PersonalCenterActivity that) {
        return that.titleView;
    }

    public static ViewPager getViewPager(PersonalCenterActivity that) {
        return that.viewPager;
    }

    public static List getFragments(PersonalCenterActivity that) {
        return that.fragments;
    }

    /**
     * Replaces medalList with a non-empty list, shows the medal row, reports the medal names as
     * the "medalname" profile property, and redraws the icons. A null or empty list changes
     * nothing.
     */
    private void showMedals(List<AchieveMents.MedalModuleBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            medalList.clear();
            medalList.addAll(list);
            medalLayout.setVisibility(View.VISIBLE);
            List medalNames = new ArrayList();
            try {
                for (AchieveMents.MedalModuleBean.ListBean listBean : medalList) {
                    if (listBean == null) {
                        return;
                    }
                    medalNames.add(listBean.name);
                }
                // A reporting failure is caught and printed, so the icons are still drawn.
                AnalysysAgent.profileSet(this, "medalname", medalNames.toArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
            int num = calculateMedalCount(medalList);
            // At most five icons are drawn: if calculateMedalCount says 7 fit, 5 are drawn; if 3
            // fit, 3 are drawn.
            num = num <= 5 ? calculateMedalCount(medalList) : 5;
            // Old icons are removed first, so a reload does not stack a second row. For one's own
            // profile a reload comes on each onResume.
            clearMedalViews();
            for (int j = 0; j < num; j++) {
                // Each icon is a square of medal_img_tag_size with a right margin of
                // medal_space_tag_size, the same sizes calculateMedalCount measures with.
                ImageView imageView = createMedalImage((int) (getResources().getDimension(R.dimen.medal_img_tag_size)), (int) (getResources().getDimension(R.dimen.medal_img_tag_size)), (int) (getResources().getDimension(R.dimen.medal_space_tag_size)));
                ImageLoader.getInstance().loadImage(PersonalCenterActivity.this, medalList.get(j).imageUrl, imageView);
                medalContainer.addView(imageView);
            }
        }
    }


    /**
     * Needs toolbar, so it runs after bindViews in onCreate.
     */
    private void initStatusBar() {
        StatusBarUtils.apply(this, false, toolbar);
    }


    private void clearMedalViews() {
        if (medalContainer.getChildCount() > 0) {
            medalContainer.removeAllViews();
        }
    }

    /**
     * Expanded shows idText and the up arrow. Collapsed hides idText, shows the down arrow and
     * cuts descText to one line. descExpanded is written last, and PersonalCenterActivity$11 reads
     * it to pick the next state.
     */
    private void setDescExpanded(boolean isExpend) {
        if (isExpend) {
            idText.setVisibility(View.VISIBLE);
            expandImage.setBackground(getResources().getDrawable(R.drawable.icon_arrowup));
            // The height limit is lifted only when the last shown line is ellipsized, that is when
            // the text does not fit. TextView keeps a single maximum, so setMaxHeight replaces the
            // one-line limit set on collapse.
            if (descText.getLayout().getEllipsisCount(descText.getLineCount() - 1) > 0) {
                descText.setMaxHeight(getResources().getDisplayMetrics().heightPixels);
            }
        } else {
            expandImage.setBackground(getResources().getDrawable(R.drawable.icon_arrowdown));
            idText.setVisibility(View.GONE);
            descText.setMaxLines(1);
        }
        descExpanded = isExpend;
    }

    /**
     * Acts on followStatus. It does nothing on one's own profile or for an unknown status (-1),
     * follows directly for 0 or 2, and shows a confirmation dialog before unfollowing for 1 or 3;
     * any other value does nothing.
     */
    private void handleFollowClick() {
        if (isSelf) return;
        if (followStatus == -1) return;
        switch (followStatus) {
            case 0:
            case 2:// 未关注，点击关注
                try {
                    followUser();
                } catch (Exception e) {
                    Logger.error("AttentionOnClick", e.getMessage());
                }
                break;
            case 1:
            case 3:// 已关注，点击取消关注
                try {
                    // The dialog runs unfollowUser only on confirm, and cancel just dismisses it.
                    // An error while building the dialog is logged, not thrown.
                    final ConfirmDialog dialog_confirm = new ConfirmDialog(PersonalCenterActivity.this);
                    dialog_confirm.setContentText("不再关注该用户");
                    dialog_confirm.setAffirmClickListener(new ConfirmDialog.AffirmClickListener() {
                        @Override
                        public void onAffirmClick() {
                            unfollowUser();
                            dialog_confirm.dismiss();
                        }
                    });
                    dialog_confirm.setOnCancelClickListener(new ConfirmDialog.CancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            dialog_confirm.dismiss();
                        }
                    });
                    dialog_confirm.show();
                } catch (Exception e) {
                    Logger.error("AttentionOnClick", e.getMessage());
                }
                break;
        }
    }


    /**
     * Follows userName with source "ME" and, in the same step, requests recommended users so the
     * strip can appear beside the new follow.
     */
    private void followUser() {
        StatisticsUtils.trackEvent("关注");
        loadRecommendUsers();
        FollowHelper.follow(userName, "ME", "", "", "", "个人主页", new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                CSDNUtils.uploadEvent(PersonalCenterActivity.this, "click_add_follow_others");
                // Status 1 is shown at once, and refreshRelation then asks the server for the
                // exact value, which may replace it. On failure nothing changes and the old status
                // stays.
                followStatus = 1;
                followButton.setData(followStatus);
                followButton.setVisibility(View.VISIBLE);
                titleView.setFloatFollowStatus(followStatus);
                refreshRelation();
            }

            @Override
            public void failure() {
            }
        });
    }

    /**
     * Sends the logged-in username, the followed username and source "ME". Only a body with code
     * 200 counts as success; any other body, a null body or a network failure leaves followStatus
     * unchanged.
     */
    private void unfollowUser() {
        Map<String, String> params = new HashMap<>();
        params.put("username", UserSession.getUsername());
        params.put("follow", userName);
        params.put("source", "ME");
        ApiClient.userService().unfollow(params).enqueue(new Callback<ResponseResult<Object>>() {
            @Override
            public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                ResponseResult<Object> result = response.body();
                if (result != null && result.code == 200) {
                    // Posts an unfollow LiveFocusEvent with the unfollowed username on the default
                    // EventBus, so subscribers elsewhere can update. The local status is then set
                    // to 0 and refreshed from the server.
                    EventBus.getDefault().post(new LiveFocusEvent("unfollow", params.get("follow").toString()));
                    CSDNUtils.uploadEvent(PersonalCenterActivity.this, "click_cancel_follow_others");
                    followStatus = 0;
                    followButton.setData(followStatus);
                    followButton.setVisibility(View.VISIBLE);
                    titleView.setFloatFollowStatus(followStatus);
                    refreshRelation();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
            }
        });
    }


    /**
     * Starts two independent requests for userName: one for the profile and one for the
     * achievements. Their callbacks may arrive in either order, and each touches only its own part
     * of the page.
     */
    private void loadProfileData() {
        ApiClient.profileService().getUcProfile(userName).enqueue(new Callback<ResponseResult<UcProfile>>() {
            @Override
            public void onResponse(Call<ResponseResult<UcProfile>> call, Response<ResponseResult<UcProfile>> response) {
                // A null body makes response.body().data throw. The empty catch swallows that and
                // any other error, leaving the page as it was.
                try {
                    if (response.isSuccessful()) {
                        if (response.body().data != null) {
                            applyProfile(response.body().data);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseResult<UcProfile>> call, Throwable t) {

            }
        });
        ApiClient.profileService().getAchievements(userName).enqueue(new Callback<ResponseResult<AchieveMents>>() {
            @Override
            public void onResponse(Call<ResponseResult<AchieveMents>> call, Response<ResponseResult<AchieveMents>> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().data != null) {
                            AchieveMents achieveMents = response.body().data;
                            AchieveMents.MedalModuleBean medalModule = achieveMents.medalModule;
                            List<String> interestModule = achieveMents.interestModule;
                            List<AchieveMents.AchievementModuleBean> achievementModule = achieveMents.achievementModule;
                            List<AchieveMents.SocialModuleBean> socialModule = achieveMents.socialModule;
                            // Each module has a section that is shown when its list is non-empty
                            // and hidden when the list is null or empty, so a later load can hide
                            // a section an earlier load showed.
                            if (interestModule != null && interestModule.size() > 0) {
                                PersonalCenterActivity.this.applyUserTags(interestModule);
                                PersonalCenterActivity.getUserTagsLayout(PersonalCenterActivity.this).setVisibility(View.VISIBLE);
                            } else {
                                PersonalCenterActivity.getUserTagsLayout(PersonalCenterActivity.this).setVisibility(View.GONE);
                            }
                            if (socialModule != null && socialModule.size() > 0) {
                                PersonalCenterActivity.getSocialLayout(PersonalCenterActivity.this).setVisibility(View.VISIBLE);
                                // Old rows are removed before new ones are inflated, so repeated
                                // loads do not duplicate them; the achievement section below does
                                // the same.
                                PersonalCenterActivity.getSocialLayout(PersonalCenterActivity.this).removeAllViews();
                                for (int i = 0; i < socialModule.size(); i++) {
                                    AchieveMents.SocialModuleBean socialBean = socialModule.get(i);
                                    View itemView = LayoutInflater.from(PersonalCenterActivity.this).inflate(R.layout.item_socialmodule, null);
                                    ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                                    TextView tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
                                    // The day or night icon is picked by CSDNApp.isDayMode at the
                                    // moment the row is built.
                                    Glide.with(PersonalCenterActivity.this).load(CSDNApp.isDayMode ? socialBean.iconDay : socialBean.iconNight).into(ivIcon);
                                    tvDesc.setText(socialBean.text);
                                    PersonalCenterActivity.getSocialLayout(PersonalCenterActivity.this).addView(itemView);
                                }
                            } else {
                                PersonalCenterActivity.getSocialLayout(PersonalCenterActivity.this).setVisibility(View.GONE);
                            }
                            if (medalModule != null && medalModule.list.size() > 0) {
                                PersonalCenterActivity.getMedalLayout(PersonalCenterActivity.this).setVisibility(View.VISIBLE);
                                Glide.with(PersonalCenterActivity.this).load(medalModule.icon).into(PersonalCenterActivity.getMedalImage(PersonalCenterActivity.this));
                                PersonalCenterActivity.getMedalTitleText(PersonalCenterActivity.this).setText(medalModule.text);
                                // Medal icons go through showMedals, which also limits how many
                                // are drawn.
                                PersonalCenterActivity.showMedalsFrom(PersonalCenterActivity.this, medalModule.list);
                            } else {
                                PersonalCenterActivity.getMedalLayout(PersonalCenterActivity.this).setVisibility(View.GONE);
                            }
                            if (achievementModule != null && achievementModule.size() > 0) {
                                PersonalCenterActivity.getAchievementLayout(PersonalCenterActivity.this).setVisibility(View.VISIBLE);
                                PersonalCenterActivity.getAchievementLayout(PersonalCenterActivity.this).removeAllViews();
                                for (int i = 0; i < achievementModule.size(); i++) {
                                    AchieveMents.AchievementModuleBean achievementBean = achievementModule.get(i);
                                    View itemView = LayoutInflater.from(PersonalCenterActivity.this).inflate(R.layout.item_achievementmodule, null);
                                    ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                                    TextView tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
                                    Glide.with(PersonalCenterActivity.this).load(achievementBean.icon).into(ivIcon);
                                    String template = achievementBean.template;
                                    String variableStr = achievementBean.variable;
                                    // The variable string holds its pieces separated by "#", and
                                    // each "###" in the template is replaced in order. Template
                                    // "Rank ### of ###" with variable "3#50" splits into 3 and 50
                                    // and gives "Rank 3 of 50".
                                    String[] variables = variableStr.split("#");
                                    Pattern pattern = Pattern.compile("###");
                                    Matcher matcher = pattern.matcher(template);
                                    int i1 = 0;
                                    // The matcher scans the unchanged original template, so the
                                    // loop runs once per placeholder there, while replaceFirst
                                    // rewrites the working copy one placeholder at a time.
                                    while (matcher.find()) {
                                        if (variables != null && i1 < variables.length) {
                                            // The piece is quoted, so a '$' or '\' in it is taken
                                            // literally. Placeholders without a piece stay as they
                                            // are.
                                            template = template.replaceFirst("###", Matcher.quoteReplacement(variables[i1++]));
                                        }
                                    }
                                    tvDesc.setText(template);
                                    // Rows with a url open it on click and log an event; rows
                                    // without one have their click listener cleared.
                                    if (!TextUtils.isEmpty(achievementBean.url)) {
                                        itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                                StatisticsUtils.trackEvent("周榜单");
                                                Navigator.openUrl(PersonalCenterActivity.this, achievementBean.url, null);
                                                NBSActionInstrumentation.onClickEventExit();
                                                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                                                try {
                                                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                                                } catch (Throwable th) {
                                                }
                                            }
                                        });
                                    } else {
                                        itemView.setOnClickListener(null);
                                    }
                                    PersonalCenterActivity.getAchievementLayout(PersonalCenterActivity.this).addView(itemView);
                                }
                            } else {
                                PersonalCenterActivity.getAchievementLayout(PersonalCenterActivity.this).setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseResult<AchieveMents>> call, Throwable t) {

            }
        });
    }

    /**
     * Returns how many icons fit on one line. The available width is the screen width minus twice
     * margin and minus medal_fix, and n icons need n item widths plus n - 1 gaps.
     */
    private int calculateMedalCount(List<AchieveMents.MedalModuleBean.ListBean> medalList) {
        float widthAvailable = ScreenUtils.getScreenWidth(this) - getResources().getDimension(R.dimen.margin) * 2 - getResources().getDimension(R.dimen.medal_fix);
        float widthItem = getResources().getDimension(R.dimen.medal_img_tag_size);
        float widthPadding = getResources().getDimension(R.dimen.medal_space_tag_size);
        float widthNeed = widthItem * medalList.size() + widthPadding * medalList.size() - widthPadding;
        if (widthNeed <= widthAvailable) {
            return medalList.size();
        } else {
            // With available 300, item 40 and gap 10, eight medals need 390, so the loop adds 40
            // and 10 per icon. The seventh icon would reach 340 > 300, so 6 is returned (6 × 40 +
            // 5 × 10 = 290).
            float widthTemp = 0f;
            for (int i = 0; i < medalList.size(); i++) {
                widthTemp += widthItem;
                if (widthTemp > widthAvailable) {
                    return i;
                }
                widthTemp += widthPadding;
            }
            return medalList.size();
        }
    }

    /**
     * Skips the request while the strip is already visible, so repeated follows do not reload it;
     * once the strip is closed, the next follow asks again.
     */
    private void loadRecommendUsers() {
        if (recommendLayout.getVisibility() == View.VISIBLE) return;
        ApiClient.recommendService().getRecommendUsers(userName).enqueue(new Callback<ResponseResult<List<RecommendBean>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<RecommendBean>>> call, Response<ResponseResult<List<RecommendBean>>> response) {
                // The strip is shown only for a successful response with a non-empty list;
                // otherwise it stays as it was.
                if (response.isSuccessful() && response.body().data != null && response.body().data.size() > 0) {
                    PersonalCenterActivity.getRecommendLayout(PersonalCenterActivity.this).setVisibility(View.VISIBLE);
                    RecomentUserAdapter adapter = new RecomentUserAdapter(PersonalCenterActivity.getRecommendRecycler(PersonalCenterActivity.this).getContext(), response.body().data, "profile_recommend");
                    adapter.setSourceTag("个人主页推荐");
                    PersonalCenterActivity.getRecommendRecycler(PersonalCenterActivity.this).setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<RecommendBean>>> call, Throwable t) {

            }
        });
    }

    /**
     * Does nothing when logged out. Otherwise it fetches the relation to userName. A null user or
     * status -1 leaves followStatus and the buttons as they are; any other status is stored and
     * shown on both the follow button and the title.
     */
    private void refreshRelation() {
        if (!AccountUtils.isLogin()) return;
        UserApi.getRelation(this, new UserApi.RelationCallback() {
            @Override
            public void onRelation(int status, Relation user) {
                if (user == null) return;
                if (status != -1) {
                    followStatus = status;
                    followButton.setData(followStatus);
                    followButton.setVisibility(View.VISIBLE);
                    titleView.setFloatFollowStatus(followStatus);
                }
            }
        }, userName);
    }

    /**
     * Goes to the edit route only when LoginNavigator.checkLogin passes.
     */
    private void openEditProfile() {
        if (!LoginNavigator.checkLogin(this)) return;
        Navigator.openRoute(this, "/me/edit", null);
    }

    /**
     * Opens the showcase page for userName. Without a cached config it loads one, opens the page
     * from the callback and returns at once; with a cached config it opens straight away. A load
     * error or a null config opens nothing.
     */
    private void openShowcase() {
        if (ApolloCache.getApolloConfig() == null) {
            ApolloConfigLoader.load(new ApolloConfigLoader.ShowWindowCallback() {
                @Override
                public void onConfigLoaded(ApolloConfigBean configBean) {
                    if (configBean == null) return;
                    ShowWindowOptions option = configBean.getShowWindowOptions();
                    // The username is added as a query parameter, joined with "&" when the url
                    // already has a "?": "p?a=1" becomes "p?a=1&username=u", and "p" becomes
                    // "p?username=u".
                    String showCaseUrl = option.url + (option.url.contains("?") ? "&" : "?") + "username=" + userName;
                    Navigator.openUrl(activity, showCaseUrl, null);
                }

                @Override
                public void onLoadError(Throwable e) {

                }
            });
            return;
        }
        if (ApolloCache.getApolloConfig() == null) return;
        ShowWindowOptions option = ApolloCache.getApolloConfig().getShowWindowOptions();
        String showCaseUrl = option.url + (option.url.contains("?") ? "&" : "?") + "username=" + userName;
        Navigator.openUrl(activity, showCaseUrl, null);
    }

    /**
     * Stores the profile and fills the header from it; a null profile is ignored.
     * PersonalCenterActivity$12 later reads the stored profile for authUrl. This runs on each
     * profile response, so sections are set shown or hidden explicitly every time.
     */
    private void applyProfile(UcProfile ucProfile) {
        if (ucProfile == null) {
            return;
        }
        profile = ucProfile;
        // The showcase row takes the nickname as its title and opens the showcase page on click.
        if (profile.hasShowcase) {
            showcaseLayout.setVisibility(View.VISIBLE);
            showcaseTitleText.setText(profile.nickname);
            showcaseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    openShowcase();
                    StatisticsUtils.trackEvent("橱窗小店");
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    } catch (Throwable th) {
                    }
                }
            });
        } else {
            showcaseLayout.setVisibility(View.GONE);
        }
        nickname = profile.nickname;
        avatarUrl = profile.avatar;
        originalAvatarUrl = profile.originalAvatarUrl;
        // Falls back to the username when the profile has no nickname.
        nameText.setText(StringUtils.isNotEmpty(nickname) ? nickname : userName);
        // Must come after avatarUrl is assigned above, since loadAvatarImages reads that field.
        loadAvatarImages();
        attentionSelfNumText.setText(profile.fansNum);
        selfAttentionNumText.setText(profile.followNum);
        if (profile.vip) {
            vipImage.setVisibility(View.VISIBLE);
            nameText.setTextColor(getResources().getColor(R.color.color_B87100));
            Glide.with(this).load(profile.vipIcon).into(vipImage);
            vipImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Navigator.openUrl(PersonalCenterActivity.this, ucProfile.vipUrl, null);
                    StatisticsUtils.trackEventWithValue("个人中心", ucProfile.vipUrl);
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    } catch (Throwable th) {
                    }
                }
            });
        } else {
            vipImage.setVisibility(View.GONE);
        }
        // Both empty hides the whole row. When only one is present, only that item's views are
        // made visible; the other item's views are hidden.
        if (TextUtils.isEmpty(profile.province) && TextUtils.isEmpty(profile.industry)) {
            provinceIndustryLayout.setVisibility(View.GONE);
        } else {
            provinceIndustryLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(profile.province) && !TextUtils.isEmpty(profile.industry)) {
                nowProvinceText.setVisibility(View.VISIBLE);
                nowProvinceDescText.setVisibility(View.VISIBLE);
                industryDescText.setVisibility(View.VISIBLE);
                industryText.setVisibility(View.VISIBLE);
                industryText.setText("行业");
                industryText.append("·");
                nowProvinceDescText.setText(profile.province);
                industryDescText.setText(profile.industry);
            } else {
                if (!TextUtils.isEmpty(profile.industry)) {
                    industryDescText.setVisibility(View.VISIBLE);
                    industryText.setVisibility(View.VISIBLE);
                    industryDescText.setText(profile.industry);
                } else {
                    industryDescText.setVisibility(View.GONE);
                    industryText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(profile.province)) {
                    nowProvinceText.setVisibility(View.VISIBLE);
                    nowProvinceDescText.setVisibility(View.VISIBLE);
                    nowProvinceDescText.setText(profile.province);
                } else {
                    nowProvinceText.setVisibility(View.GONE);
                    nowProvinceDescText.setVisibility(View.GONE);
                }
            }
        }

        // A negative gender hides the icon; zero or more loads profile.genderIcon.
        if (profile.gender >= 0) {
            genderImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(profile.genderIcon).into(genderImage);
        } else {
            genderImage.setVisibility(View.GONE);
        }

        // The title gets an empty string when nickname is null.
        titleView.setTitleMemberName(nickname == null ? "" : nickname);
        // An empty introduction is replaced by a fixed placeholder sentence before it is compared
        // with cachedIntroduction.
        String desc = StringUtils.isNotEmpty(profile.introduction) ? profile.introduction : "此人很懒，什么都没有写";
        if (!cachedIntroduction.equals(desc)) {
            if (StringUtils.isNotEmpty(desc)) {
                cachedIntroduction = desc;
                userDescLayout.setVisibility(View.VISIBLE);
                descText.setText(desc);
            } else {
                userDescLayout.setVisibility(View.GONE);
            }
        }
        // With "is_expend", onCreate has already collapsed the app bar once, and the first profile
        // applied collapses it again. autoCollapse stops later reloads from collapsing it after
        // the user has expanded it.
        if (expandOnOpen) {
            if (autoCollapse) {
                autoCollapse = false;
                appBarLayout.setExpanded(false);
            }
        }
    }

    /**
     * Loads nothing for an empty avatarUrl. Otherwise the same URL fills the blurred header
     * background, the round avatar and the title avatar.
     */
    private void loadAvatarImages() {
        if (StringUtils.isEmpty(avatarUrl)) return;
        // The background uses a blur of radius 25 with sampling 5 and skips both the disk and
        // memory cache, so it is fetched anew on each call.
        ImageLoader.getInstance().loadUrlWithOptions(this, avatarUrl, backgroundImage, new RequestOptions()
                .dontAnimate().dontTransform()
                .transform(new BlurTransformation(25, 5))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true));
        ImageLoader.getInstance().loadAvatar(this, avatarImage, avatarUrl);
        titleView.setTitleMemberAvatar(avatarUrl);
    }


    /**
     * Wires every interactive view, so it must run after bindViews, since it dereferences the
     * views found there.
     */
    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The page position indexes titleChannels, which setupTabs fills in the same order
                // as fragments; a tracking failure is caught and printed.
                if (getTitleChannels(PersonalCenterActivity.this) != null && getTitleChannels(PersonalCenterActivity.this).size() > 0) {
                    try {
                        StatisticsUtils.trackEvent((String) getTitleChannels(PersonalCenterActivity.this).get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // With no original avatar URL the click shows a toast and returns. The exit and
                // tracking calls are repeated before that return, since the ones at the end are
                // skipped.
                if (StringUtils2.isEmpty(getOriginalAvatarUrl(PersonalCenterActivity.this))) {
                    ToastUtils.show("头像未加载");
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    } catch (Throwable th) {
                    }
                    return;
                }
                ArrayList<String> list = new ArrayList<>();
                list.add(getOriginalAvatarUrl(PersonalCenterActivity.this));
                // Opens the image picker as a preview of the single original avatar, with no
                // camera and a maximum selection of 0.
                Intent intent = ImagePicker.builder().setSelected(list).setMaxCount(0).setShowCamera(false).setPreview(true).build(PersonalCenterActivity.this);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable th) {
                }
            }
        });

        // A long press copies the username to the clipboard and returns true, which consumes the
        // event so no click follows.
        idText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                CSDNUtils.copyToClipboardWithToast(PersonalCenterActivity.this, getUserName(PersonalCenterActivity.this), "用户ID 已复制");
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only one's own profile opens the editor; on another user's profile the click
                // does nothing beyond the tracking calls.
                if (isSelfFrom(PersonalCenterActivity.this)) {
                    StatisticsUtils.trackEvent("编辑资料");
                    PersonalCenterActivity.openEditProfileFrom(PersonalCenterActivity.this);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable th) {
                }
            }
        });

        chatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A failed login check returns after the same exit and tracking calls as the
                // normal path.
                if (!LoginNavigator.checkLogin(PersonalCenterActivity.getActivity(PersonalCenterActivity.this))) {
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    } catch (Throwable th) {
                    }
                    return;
                }
                StatisticsUtils.trackEvent("私信");
                StatisticsUtils.trackPrivateChat();
                // The private chat route carries the username as mUsername.
                Navigator.openRoute(PersonalCenterActivity.getActivity(PersonalCenterActivity.this), "/privatechart?mUsername=" + PersonalCenterActivity.getUserName(PersonalCenterActivity.this), null);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable th) {
                }
            }
        });
        // attentionSelfLayout opens MyRelationshipActivity with index 1 and selfAttentionLayout
        // with index 0, both for userName; logged-out users are sent to login instead.
        attentionSelfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    if (!AccountUtils.isLogin()) {
                        LoginNavigator.navigateToLogin(PersonalCenterActivity.getActivity(PersonalCenterActivity.this));
                    } else {
                        Logger.debug("OnMyHistoryClick", "mUserName:" + getUserName(PersonalCenterActivity.this));
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("index", 1);
                        mBundle.putString("username", getUserName(PersonalCenterActivity.this));
                        Intent intent = new Intent(getActivity(PersonalCenterActivity.this), MyRelationshipActivity.class);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.error("OnMyHistoryClick", e.getMessage());
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable th) {
                }
            }
        });
        selfAttentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    if (!AccountUtils.isLogin()) {
                        LoginNavigator.navigateToLogin(PersonalCenterActivity.getActivity(PersonalCenterActivity.this));
                    } else {
                        Logger.debug("OnMyHistoryClick", "mUserName:" + getUserName(PersonalCenterActivity.this));
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("index", 0);
                        mBundle.putString("username", getUserName(PersonalCenterActivity.this));
                        Intent intent = new Intent(getActivity(PersonalCenterActivity.this), MyRelationshipActivity.class);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.error("OnMyHistoryClick", e.getMessage());
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable th) {
                }
            }
        });
        medalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                StatisticsUtils.trackEvent("查看勋章");
                Intent intent = new Intent(getActivity(PersonalCenterActivity.this), NewMedalActivity.class);
                intent.putExtra("username", getUserName(PersonalCenterActivity.this));
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable th) {
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                getTitleView(PersonalCenterActivity.this).updateOnScroll(Math.abs(verticalOffset), PersonalCenterActivity.this);
                // Within 10 px of fully expanded, each fragment that implements PcTopEventListener
                // gets pcTopEvent. The call is posted to the view pager so it runs after this
                // callback, and it repeats for every offset event in that range.
                if (Math.abs(verticalOffset) <= 10) {
                    getViewPager(PersonalCenterActivity.this).post(() -> notifyFragmentsTopEvent());
                }
            }

            private void notifyFragmentsTopEvent() {
                if (getFragments(PersonalCenterActivity.this) != null && getFragments(PersonalCenterActivity.this).size() > 0) {
                    for (int i = 0; i < getFragments(PersonalCenterActivity.this).size(); i++) {
                        Fragment fragment = (Fragment) getFragments(PersonalCenterActivity.this).get(i);
                        if (fragment != null && fragment instanceof PcTopEventListener) {
                            ((PcTopEventListener) fragment).pcTopEvent();
                        }
                    }
                }
            }
        });
        // The description row and the auth button use the listener classes that pass through the
        // single-click advice; the auth button's path also requires login.
        userDescLayout.setOnClickListener(new PersonalCenterActivity$11(this));
        authButton.setOnClickListener(new PersonalCenterActivity$12(this));
        // The follow button gets both a callback and a click listener. Each one sends logged-out
        // users to login, one's own profile to the auth route, and anyone else's to
        // handleFollowClick.
        followButton.setCallback(new FollowButtonView.Callback() {
            @Override
            public void onClick(int mStatus) {
                if (!AccountUtils.isLogin()) {
                    LoginNavigator.navigateToLogin(PersonalCenterActivity.getActivity(PersonalCenterActivity.this));
                } else {
                    if (PersonalCenterActivity.isSelfFrom(PersonalCenterActivity.this)) {
                        Navigator.openRoute(PersonalCenterActivity.this, "/user/auth", null);
                    } else {
                        PersonalCenterActivity.triggerFollowClick(PersonalCenterActivity.this);
                    }
                }
            }
        });
        followButton.setOnClickListener(new PersonalCenterActivity$14(this));
        // The title's follow button opens the editor on one's own profile and follows or unfollows
        // on anyone else's.
        titleView.setOnTitleFollowClickListener(new PersonalCenterTitle.OnTitleFollowClickListener() {
            @Override
            public void onTitleFollowClick() {
                if (PersonalCenterActivity.isSelfFrom(PersonalCenterActivity.this)) {
                    StatisticsUtils.trackEvent("编辑");
                    PersonalCenterActivity.openEditProfileFrom(PersonalCenterActivity.this);
                } else {
                    PersonalCenterActivity.triggerFollowClick(PersonalCenterActivity.this);
                }
            }
        });
        closeRecommendImage.setOnClickListener(view -> {
            // Only hides the strip. Because the strip is no longer visible, loadRecommendUsers
            // will request it again on the next follow.
            recommendLayout.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable th) {
            }
        });
        moreRecommendText.setOnClickListener(view -> {
            // Opens AddFocusActivity to find more users to follow.
            startActivity(new Intent(activity, AddFocusActivity.class));
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable th) {
            }
        });
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                HashMap<String, String> params = new HashMap<>();
                // The search route is scoped to this profile through search_user_name.
                params.put("search_user_name", getUserName(PersonalCenterActivity.this));
                Navigator.openRoute(PersonalCenterActivity.this, "/personal/search", params);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable th) {
                }
            }
        });
    }

    /**
     * Builds one tab per non-null bean, then always a final "更多" tab with MyMoreFragment, so a
     * null or empty list still gives one tab. The lists are appended to without being cleared, so
     * a second call would add a second set of tabs.
     */
    private void setupTabs(List<PcTitleBean> titleBeans) {
        try {
            if (titleBeans != null && titleBeans.size() > 0) {
                for (int i = 0; i < titleBeans.size(); i++) {
                    PcTitleBean bean = titleBeans.get(i);
                    if (bean != null) {
                        String title;
                        // The title is the name, or a single space when the name is empty, plus "
                        // · total" when total is above 0: name "Blog" with total 12 gives "Blog ·
                        // 12".
                        if (StringUtils.isNotEmpty(bean.name)) {
                            title = bean.name;
                        } else {
                            title = " ";
                        }
                        if (bean.total > 0) {
                            title += " · " + bean.total;
                        }
                        titleNames.add(title);
                        // The raw name is stored even when empty, which keeps titleChannels
                        // aligned with titleNames and fragments.
                        titleChannels.add(bean.name);
                        // Type "blink" gets a MyBlinkFragment. Any other type gets a
                        // PcFeedFragment with that type as feedType and the page's current and
                        // referer traces.
                        if ("blink".equals(bean.type)) {
                            MyBlinkFragment fragment = new MyBlinkFragment();
                            fragment.setUser(userName);
                            fragment.setChannel(bean.name);
                            fragments.add(fragment);
                        } else {
                            PcFeedFragment fragment = new PcFeedFragment();
                            fragment.setUsername(userName);
                            fragment.setCurrent(current);
                            fragment.setReferer(referer);
                            fragment.feedType = bean.type;
                            fragment.setChannel(bean.name);
                            fragments.add(fragment);
                        }
                    }
                }
            }
            titleNames.add("更多");
            titleChannels.add("更多");
            Fragment fragment = new MyMoreFragment();
            Bundle bundle = new Bundle();
            bundle.putString("username", userName);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            // The offscreen limit equals the tab count, so each tab's fragment stays alive once it
            // has been created.
            viewPager.setOffscreenPageLimit(fragments.size());
            pagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, titleNames);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure or a null response.body() still calls setupTabs with null, so the "更多" tab always
     * appears.
     */
    private void loadPcTitles() {
        ApiClient.profileService().getPcTitles(userName).enqueue(new Callback<ResponseResult<List<PcTitleBean>>>() {
            @Override
            public void onFailure(Call<ResponseResult<List<PcTitleBean>>> call, Throwable t) {
                PersonalCenterActivity.applyTitleBeansFrom(PersonalCenterActivity.this, null);
            }

            @Override
            public void onResponse(Call<ResponseResult<List<PcTitleBean>>> call, Response<ResponseResult<List<PcTitleBean>>> response) {
                if (response.body() != null) {
                    PersonalCenterActivity.applyTitleBeansFrom(PersonalCenterActivity.this, response.body().data);
                }else {
                    PersonalCenterActivity.applyTitleBeansFrom(PersonalCenterActivity.this, null);
                }
            }
        });
    }

    /**
     * tags must not be null, since isEmpty is called on it; the only caller checks for null and
     * size first. Each tag is inflated from view_profile_tag with the flow layout as parent but
     * not attached, leaving the adding to the flow layout.
     */
    private void applyUserTags(List<String> tags) {
        if (!tags.isEmpty()) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String label) {
                    LinearLayout tagLayout = (LinearLayout) PersonalCenterActivity.this.getLayoutInflater()
                            .inflate(R.layout.view_profile_tag, getTagFlowLayout(PersonalCenterActivity.this), false);
                    TextView tagText = (TextView) tagLayout.findViewById(R.id.tag_tv);
                    tagText.setText(label);
                    return tagLayout;
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds every view, applies the own-profile or other-profile look and starts loadPcTitles. It
     * needs userName, isSelf and activity already set, which onCreate does before calling it.
     */
    private void bindViews() {
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        chatImage = findViewById(R.id.iv_chat);
        searchImage = findViewById(R.id.ll_search_personal);
        recommendRecycler = findViewById(R.id.uc_recycle_recoment);
        selfAttentionLayout = findViewById(R.id.ll_self_attention_num);
        attentionSelfLayout = findViewById(R.id.ll_attention_self_num);
        recommendLayout = findViewById(R.id.ll_uc_recoment_user);
        closeRecommendImage = findViewById(R.id.iv_close_recoment);
        moreRecommendText = findViewById(R.id.tv_more_recoment);
        userDescLayout = findViewById(R.id.ll_user_desc);
        medalImage = findViewById(R.id.iv_medal);
        attentionSelfText = findViewById(R.id.tv_attention_self);
        selfAttentionText = findViewById(R.id.tv_self_attention);
        selfAttentionNumText = findViewById(R.id.tv_self_attention_num);
        attentionSelfNumText = findViewById(R.id.tv_attention_self_num);
        showcaseTitleText = findViewById(R.id.tv_showcase_title);
        achievementLayout = findViewById(R.id.ll_achievementmodule);
        userTagsLayout = findViewById(R.id.ll_user_tags);
        showcaseLayout = findViewById(R.id.ll_hasshowcase);
        socialLayout = findViewById(R.id.ll_socialmodule);
        provinceIndustryLayout = findViewById(R.id.ll_province_industry);
        nowProvinceText = findViewById(R.id.tv_now_province);
        nowProvinceDescText = findViewById(R.id.tv_now_province_des);
        industryDescText = findViewById(R.id.tv_industry_des);
        industryText = findViewById(R.id.tv_industry);
        vipImage = findViewById(R.id.iv_vip);
        editButton = findViewById(R.id.tv_edit_uc);
        backgroundImage = findViewById(R.id.img_bg);
        avatarImage = findViewById(R.id.avatar);
        followButton = findViewById(R.id.tv_follow_new);
        authButton = findViewById(R.id.tv_user_auth);
        nameText = findViewById(R.id.tv_name);
        tagFlowLayout = findViewById(R.id.view_user_tags);
        tabLayout = findViewById(R.id.slide_tab);
        viewPager = findViewById(R.id.vp_pc);
        medalLayout = findViewById(R.id.profile_medal_ll);
        medalContainer = findViewById(R.id.profile_medal);
        descText = findViewById(R.id.tv_desc);
        expandImage = findViewById(R.id.iv_expend);
        titleView = findViewById(R.id.view_pc_title);
        idText = findViewById(R.id.tv_id);
        medalTitleText = findViewById(R.id.tv_medal_title);
        genderImage = findViewById(R.id.img_gender);

        recommendRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recommendRecycler.addItemDecoration(new LinerRecycleItemSpace(activity, LinearLayoutManager.HORIZONTAL, 12));
        ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
        // The header background keeps a 156:375 height-to-width ratio: a 1080 px wide display
        // gives 1080 × 156 / 375 = 449.28, cut to 449 px.
        layoutParams.height = (int) (DisplayUtil.getDisplayWidth(this) * 156.0 / 375.0);
        backgroundImage.setLayoutParams(layoutParams);

        idText.setText("ID:" + userName);

        if (StringUtils.isNotEmpty(nickname)) {
            nameText.setText(nickname);
        }

        // On one's own profile the edit and auth buttons are shown and styled, and the follow
        // button and chat are hidden. On another user's profile only the labels change and chat is
        // shown.
        if (isSelf) {
            medalTitleText.setText("我的勋章");
            editButton.setText("编辑资料");
            attentionSelfText.setText("关注我的");
            selfAttentionText.setText("我关注的");

            editButton.setTextColor(getResources().getColor(R.color.new_desc_color));
            editButton.setStrokeColor(getResources().getColor(R.color.new_desc_color));
            editButton.setRadius(15);
            editButton.setBackground(null);
            editButton.setStrokeWidth(1);
            editButton.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.GONE);
            authButton.setVisibility(View.VISIBLE);
            authButton.setText("申请认证");
            authButton.setTextColor(getResources().getColor(R.color.white));
            authButton.setBackgroundColor(getResources().getColor(R.color.red));
            authButton.setRadius(15);
            authButton.setStrokeWidth(0);
            chatImage.setVisibility(View.GONE);
        } else {
            attentionSelfText.setText("关注TA的");
            selfAttentionText.setText("TA关注的");
            chatImage.setVisibility(View.VISIBLE);
            medalTitleText.setText("Ta的勋章");
        }
        titleView.setTitleFollowTvColor(isSelf);
        // Tab titles load once here, since bindViews runs once per onCreate.
        loadPcTitles();
    }

    /**
     * Returns true only when the view is an EditText and the touch lies outside its on-screen
     * bounds. A null view or one that is not an EditText gives false, so the caller never hides
     * the keyboard for it.
     */
    private boolean isOutsideEditText(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] locations = {0, 0};
            view.getLocationOnScreen(locations);
            int left = locations[0], top = locations[1];
            return event.getX() < left ||
                    event.getX() > (left + view.getWidth()) ||
                    event.getY() < top ||
                    event.getY() > (top + view.getHeight());
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // KeyEvent.ACTION_DOWN and MotionEvent.ACTION_DOWN are both 0, so this matches the start
        // of a touch. A touch down outside the focused EditText hides the keyboard, and dispatch
        // then goes on as normal.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isOutsideEditText(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions go to the window first and fall back to onTouchEvent, the same order
        // Activity.dispatchTouchEvent uses.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }


    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish and pairs with the push-in enter animation
        // set in onCreate.
        if (pushInAnimation) {
            overridePendingTransition(R.anim.activity_all_silent, R.anim.activity_right_out);
        }
    }

    /**
     * Returns an ImageView with LinearLayout sizes and the given right margin; showMedals adds it
     * to medalContainer.
     */
    public ImageView createMedalImage(int width, int height, int marginRight) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.rightMargin = marginRight;
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 14001 with RESULT_OK and 14002 with data both start editHolder's crop intent with
        // request 14003, and a successful 14003 uploads the cropped image.
        switch (requestCode) {
            case 14001:
                if (resultCode != RESULT_OK) return;
                final Intent intent = editHolder.getCropIntent();
                startActivityForResult(intent, 14003);
                break;
            case 14002:
                if (data == null) {
                    return;
                }
                try {
                    // The returned Uri becomes editHolder's source before its crop intent is
                    // built.
                    Uri uri = data.getData();
                    editHolder.setSourceUri(uri);
                    final Intent intentCrop = editHolder.getCropIntent();
                    startActivityForResult(intentCrop, 14003);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14003:
                if (resultCode != RESULT_OK) return;
                editHolder.uploadCroppedImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The push-in flag and the enter animation are set before super.onCreate; finish reads the
        // flag later.
        if (getIntent() != null && getIntent().getBooleanExtra("page_push_in", false)) {
            pushInAnimation = true;
            overridePendingTransition(R.anim.activity_left_in, R.anim.activity_all_silent);
        }
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("username")) {
            userName = getIntent().getStringExtra("username");
            nickname = getIntent().getStringExtra("nickname");
            // Both avatar fields start from the same extra, and applyProfile replaces them later.
            originalAvatarUrl = avatarUrl = getIntent().getStringExtra("avatar");
        }
        // The page trace is built before the empty-name check, so it exists even when the activity
        // closes at once.
        current = new PageTrace("other", "app.portal.example/other?username=" + userName);
        // An empty or missing username shows a toast and closes the activity. The instrumentation
        // end call is still made before the return, so the start and end calls stay paired.
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.show("用户名不能为空");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        activity = this;
        // The page counts as one's own only when the user is logged in, a current user exists and
        // the username matches that user.
        isSelf = AccountUtils.isLogin() && AccountUtils.getCurrentUser() != null && AccountUtils.isCurrentUser(userName);
        // Order matters: bindViews finds the views and starts the tab request, initStatusBar then
        // uses the toolbar, and bindListeners attaches to the views.
        bindViews();
        initStatusBar();
        bindListeners();
        if (getIntent() != null) {
            expandOnOpen = getIntent().getBooleanExtra("is_expend", false);
        }
        // With "is_expend" the app bar starts collapsed, and applyProfile collapses it once more
        // for the first profile.
        if (expandOnOpen) {
            appBarLayout.setExpanded(false);
        }
        // Another user's profile loads once here; one's own profile loads on every onResume
        // instead.
        if (!isSelf) {
            loadProfileData();
        }
        // editHolder is created last. onActivityResult and onRequestPermissionsResult dereference
        // it, so it must exist before any result arrives.
        addHolder(editHolder = new LivePersonalEditHolder(this, "type.personal"));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 14004:
                // Request 14004 with its first permission granted starts editHolder's head image
                // upload; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    editHolder.uploadHeadImageOnClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reports each resume with the username.
        StatisticsUtils.trackResume(userName);
        // One's own profile reloads the profile, achievements and person info on every resume, so
        // edits made elsewhere show. Another user's page only refreshes the follow relation.
        if (isSelf) {
            loadProfileData();
            loadPersonInfo();
        } else {
            refreshRelation();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Fetches the logged-in user's info and saves it through CurrentUser.saveUserInfo when the
     * page is one's own.
     */
    private void loadPersonInfo() {
        ApiClient.personService().personInfo().enqueue(new Callback<ResponseResult<PersonInfoBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<PersonInfoBean>> call, Response<ResponseResult<PersonInfoBean>> response) {
                // Responses that arrive after the activity is finishing or destroyed are dropped.
                if (isFinishing() || isDestroyed()) return;
                if (response == null) return;
                try {
                    // A null body or null data returns without saving anything.
                    if (response.body() == null || response.body().getData() == null) {
                        return;
                    }
                    PersonInfoBean data = response.body().getData();
                    if (isSelf) {
                        CurrentUser.saveUserInfo(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<PersonInfoBean>> call, Throwable t) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Like onStart and onResume, this brackets super with the instrumentation calls for its
        // lifecycle stage.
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
