/*
 * Holds the state of a user's profile page and publishes it through LiveData for the binding
 * layer: profile, achievements, follow state, block status, recommended users, title badges and
 * visibility values. loadProfile starts the profile and achievement requests together. A profile
 * response with code 1042 only marks the user banned. Otherwise a logged-in viewer triggers
 * checkBlackAccess, which leads to updateBlackInfo on an accessible result, and a profile with
 * data leads to loadRelation, which sets followState. onFollowClick reads followState to choose
 * between following and a confirm-then-unfollow dialog, and both actions set followState and
 * reload the relation on success. Once set, the released flag stops follow clicks and the profile
 * response's follow-up requests.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AchieveMents;
import net.torrilor.csdnplus.bean.PcTitleBean;
import net.torrilor.csdnplus.bean.RecommendBean;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UcProfile;
import net.torrilor.csdnplus.module.black.CheckBlackAccessBean;
import net.torrilor.csdnplus.module.black.CheckIsBlackBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DialogCallback;
import unnamed.LoginActions;
import unnamed.PcTopEventListener;
import unnamed.UserSession;

/**
 * 个人主页容器，负责拼装资料、关注、屏蔽和分页状态
 */
public class PersonCenterViewModel extends BaseViewModel {
    // region ==================== 字段 ====================

    public boolean released;

    /** 当前页面埋点名列表 */
    public List<String> pageTrackNames = new ArrayList<>();

    /** 当前页面标签名列表 */
    public List<String> tabNames = new ArrayList<>();

    /** 被访问用户 ID */
    public String profileUserId = "";

    /** 被访问用户是否为当前登录用户（绑定层直接读取的普通字段） */
    public boolean isSelf;

    /** 页面列表 */
    public List<Fragment> pageFragments = new ArrayList<>();

    /** "###" 分隔符 */
    public final Pattern hashSeparator = Pattern.compile("###");

    // region -- blocking / ban state --
    /** 用户是否被封禁 */
    public MutableLiveData<Boolean> isBanned = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isBlocked = new MutableLiveData<>(false);
    public MutableLiveData<String> statusText = new MutableLiveData<>();
    /** 拉黑关系信息 */
    public MutableLiveData<CheckIsBlackBean> blackInfo = new MutableLiveData<>();
    // endregion

    // region -- profile info --
    /** 用户资料 */
    public MutableLiveData<UcProfile> profile = new MutableLiveData<>();
    /** 关注状态 */
    public MutableLiveData<Integer> followState = new MutableLiveData<>(-1);
    /** 成就 */
    public MutableLiveData<AchieveMents> achievements = new MutableLiveData<>();
    // endregion

    // region -- recommend popup --
    /** 推荐关注弹层可见性 */
    public MutableLiveData<Integer> recommendVisibility = new MutableLiveData<>(View.GONE);
    // endregion

    public MutableLiveData<Integer> titleVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> toolbarVisibility = new MutableLiveData<>(View.GONE);

    /** 推荐用户列表（点击关注时加载） */
    public MutableLiveData<List<RecommendBean>> recommendList = new MutableLiveData<>();
    /** 用户头衔标签列表（独立加载） */
    public MutableLiveData<List<PcTitleBean>> titleList = new MutableLiveData<>();

    /** AppBar 滚动偏移量 */
    public MutableLiveData<Integer> scrollOffset = new MutableLiveData<>();
    /** 简介是否展开 */
    public MutableLiveData<Boolean> introExpanded = new MutableLiveData<>();
    // region -- bottom bar --
    public MutableLiveData<Integer> bottomVisibility = new MutableLiveData<>(View.GONE);
    /** 禁言提示文案 */
    public MutableLiveData<String> mutedMessage = new MutableLiveData<>("此账户处于禁言状态，如有疑问联系客服");
    // endregion

    // endregion

    // region ==================== AppBar 监听 ====================

    public final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The raw offset is published on every callback; it is 0 when the bar is fully
            // expanded and grows more negative as it collapses.
            scrollOffset.setValue(verticalOffset);
            // Within 10 px of the top, for example at offset -8, each page fragment implementing
            // PcTopEventListener is notified; at -40 none are. This repeats on every callback
            // inside that band, not just once.
            if (Math.abs(verticalOffset) <= 10) {
                if (pageFragments != null && pageFragments.size() > 0) {
                    for (int i = 0; i < pageFragments.size(); i++) {
                        Fragment fragment = pageFragments.get(i);
                        if (fragment instanceof PcTopEventListener) {
                            ((PcTopEventListener) fragment).pcTopEvent();
                        }
                    }
                }
            }
        }
    };
    // endregion

    // region ==================== 分页 ====================

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // no-op
        }

        @Override
        public void onPageSelected(int position) {
            // position indexes pageTrackNames, so the track names are expected in the same order
            // as the pages.
            if (pageTrackNames != null && pageTrackNames.size() > 0) {
                // A position past the end of pageTrackNames throws, and the catch keeps a tracking
                // error from breaking the page switch.
                try {
                    AnalysisTrackingUtils.trackPersonalHomepageInteractionClick(
                            UserSession.isCurrentUser(profileUserId),
                            pageTrackNames.get(position)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // no-op
        }
    };
    // endregion

    // region ==================== Minor UI events ====================

    public final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the recommend popup, then reports the click to the tracker.
            recommendVisibility.setValue(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    };
    // endregion

    // region ==================== 关系加载 ====================

    private void applyRelation(int code, Relation relation) {
        // A null relation leaves followState as it is, whatever the code.
        if (relation == null) {
            return;
        }
        // -1 is also followState's initial value, so a -1 code never overwrites a state that is
        // already known.
        if (code != -1) {
            followState.setValue(code);
        }
    }
    // endregion

    // region ==================== 拉黑检查 ====================

    public final void checkBlackAccess() {
        ApiClient.blackService().checkBlackAccess(UserSession.getUserName()).enqueue(new ApiCallback<ResponseResult<CheckBlackAccessBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<CheckBlackAccessBean>> call,
                                  ApiResponse<ResponseResult<CheckBlackAccessBean>> response) {
                // Assumes data is present once the code is 200. Because the condition already
                // requires isAccess() to be true, applyBlackStatus only ever receives true from
                // this path.
                if (response.body() != null && response.body().code == 200 && response.body().data.isAccess()) {
                    applyBlackStatus(PersonCenterViewModel.this, response.body().data.isAccess());
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<CheckBlackAccessBean>> call, Throwable t) {
                // silently ignore
            }
        });
    }

    public final void updateBlackInfo(boolean isBlacked) {
        // Looks up the block relation between the logged-in user name and the viewed profile.
        ApiClient.blackService().checkIsBlack(UserSession.getUserName(), profileUserId).enqueue(new ApiCallback<ResponseResult<CheckIsBlackBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<CheckIsBlackBean>> call,
                                  ApiResponse<ResponseResult<CheckIsBlackBean>> response) {
                if (response.body() != null && response.body().code == 200) {
                    CheckIsBlackBean bean = response.body().data;
                    // The caller's flag replaces the access value in the server's bean before the
                    // bean is published.
                    bean.setAccess(isBlacked);
                    blackInfo.setValue(bean);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<CheckIsBlackBean>> call, Throwable t) {
                // silently ignore
            }
        });
    }
    // endregion

    // region ==================== 关注/取关 ====================

    public void onFollowClick() {
        // Once released, follow clicks do nothing.
        if (released) {
            return;
        }
        // -1 means no relation has been applied yet. That stays true for logged-out viewers,
        // because loadRelation returns early, so their clicks are ignored.
        if (followState.getValue() == -1) {
            return;
        }
        // States 0 and 2 lead to a follow, and 1 and 3 ask for confirmation before unfollowing;
        // any other value does nothing.
        if (followState.getValue() == 0 || followState.getValue() == 2) {
            // currently not following, so follow
            if (recommendVisibility.getValue() != View.VISIBLE) {
                // Recommended users are fetched only if the popup is not already visible, and this
                // request runs alongside the follow request.
                loadRecommend();
            }
            followUser();
        } else if (followState.getValue() == 1 || followState.getValue() == 3) {
            // currently following, so confirm unfollow
            DialogHelper.createConfig(
                    CSDNApp.csdnApp.topActivity,
                    "", "不再关注该用户",
                    new DialogCallback() {
                        @Override
                        public void onFirst() {
                            // do nothing
                        }

                        @Override
                        public void onSecond() {
                            // Only the second button, labelled by the second text passed to
                            // setButtonTexts, unfollows; onFirst does nothing.
                            unfollowUser();
                        }
                    }
            ).setButtonTexts("取消", "确定").show();
        }
    }

    // region ==================== profile loading ====================

    public void loadProfile() {
        // UC profile
        ApiClient.mainService().getUcProfile(profileUserId).enqueue(new ApiCallback<ResponseResult<UcProfile>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<UcProfile>> call,
                                  ApiResponse<ResponseResult<UcProfile>> response) {
                // Code 1042 marks the user banned and returns before any follow-up, so this
                // response loads no profile, block check or relation.
                if (response.body() != null && response.body().code == 1042) {
                    isBanned.setValue(true);
                    return;
                }
                // The block check runs for any logged-in viewer, even when the response carries no
                // profile.
                if (!released && UserSession.isLogin()) {
                    refreshProfile(PersonCenterViewModel.this);
                }
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    profile.setValue(response.body().data);
                    if (!released) {
                        // The relation request waits until a profile has been published.
                        loadRelation();
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<UcProfile>> call, Throwable t) {
                // silently ignore
            }
        });

        // achievement badges
        ApiClient.mainService().getAchievements(profileUserId).enqueue(new ApiCallback<ResponseResult<AchieveMents>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<AchieveMents>> call,
                                  ApiResponse<ResponseResult<AchieveMents>> response) {
                try {
                    // A null body makes reading data throw, and the catch below absorbs that along
                    // with any other error.
                    if (response.isSuccessful() && response.body().data != null) {
                        AchieveMents data = response.body().data;
                        achievements.setValue(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<AchieveMents>> call, Throwable t) {
                // silently ignore
            }
        });
    }

    public void loadRecommend() {
        ApiClient.recommendService().getRecommendList(profileUserId).enqueue(new ApiCallback<ResponseResult<List<RecommendBean>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<RecommendBean>>> call,
                                  ApiResponse<ResponseResult<List<RecommendBean>>> response) {
                // The popup opens only for a non-empty list; an empty or missing list leaves it as
                // it was.
                if (response.isSuccessful() && response.body().data != null && response.body().data.size() > 0) {
                    recommendList.setValue(response.body().data);
                    recommendVisibility.setValue(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<RecommendBean>>> call, Throwable t) {
                // silently ignore
            }
        });
    }

    public void loadRelation() {
        // Logged-out viewers get no relation, so followState stays at -1.
        if (!UserSession.isLogin()) {
            return;
        }
        // The callback passes a status code and relation on to applyRelation.
        LoginActions.toggleFollow((code, relation) -> applyRelation(code, relation), profileUserId);
    }

    /**
     * Not started by loadProfile, so titles are requested separately.
     */
    public void loadTitles() {
        ApiClient.mainService().getPcTitles(profileUserId).enqueue(new ApiCallback<ResponseResult<List<PcTitleBean>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<PcTitleBean>>> call,
                                  ApiResponse<ResponseResult<List<PcTitleBean>>> response) {
                // Any body publishes its data, even when that data is null. A missing body or a
                // network failure publishes null too, so observers get a value on every outcome.
                if (response.body() != null) {
                    titleList.setValue(response.body().data);
                } else {
                    titleList.setValue(null);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<PcTitleBean>>> call, Throwable t) {
                titleList.setValue(null);
            }
        });
    }
    // endregion

    // region ==================== action triggers ====================

    public void followUser() {
        net.torrilor.csdnplus.module.follow.FollowHelper.follow(
                profileUserId, "ME", "", "", "个人主页", "个人主页",
                new net.torrilor.csdnplus.module.follow.FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        // Set to 1 right away; the relation reload that follows may replace it
                        // with the server's code.
                        followState.setValue(1);
                        loadRelation();
                    }

                    @Override
                    public void failure() {
                        // silently ignore
                    }
                });
    }

    public void unfollowUser() {
        net.torrilor.csdnplus.module.follow.FollowHelper.unfollow(
                profileUserId, "ME", "", "", "个人主页", false,
                new net.torrilor.csdnplus.module.follow.FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        // Set to 0 right away; the relation reload may then replace it.
                        followState.setValue(0);
                        loadRelation();
                    }

                    @Override
                    public void failure() {
                        // silently ignore
                    }
                });
    }

    /**
     * Static forwarder used by the profile response to start the block-access check.
     */
    public static void refreshProfile(PersonCenterViewModel viewModel) {
        viewModel.checkBlackAccess();
    }

    /**
     * Static forwarder used by checkBlackAccess to fetch the block relation with the given flag.
     */
    public static void applyBlackStatus(PersonCenterViewModel viewModel, boolean blacked) {
        viewModel.updateBlackInfo(blacked);
    }
    // endregion

}
