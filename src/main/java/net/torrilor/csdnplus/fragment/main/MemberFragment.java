/*
 * Hosts a three-page pager (member videos, a GitChat web page, a feed list) under a header that
 * shows the user's avatar and membership label. When the fragment becomes visible,
 * setUserVisibleHint reloads user info from the member API and asks for a poster, and it forwards
 * every visibility change to whichever child page is current. Page changes update currentFragment
 * and log the chosen tab. The MyMember stored by refreshUserInfo is read by the avatar click
 * handler and handed to the video page. Header clicks route to login, VIP purchase, history or
 * search.
 */
package net.torrilor.csdnplus.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.analysys.AnalysysAgent;
import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.SearchActivity;
import net.torrilor.csdnplus.bean.MyMember;
import net.torrilor.csdnplus.bean.PosterBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.fragment.study.StudyGitChatFragment;
import net.torrilor.csdnplus.fragment.study.StudyVideoFragment;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.LoginNavigator;
import unnamed.MemberApi;
import unnamed.MemberPopupWindow;
import unnamed.PageRouter;
import unnamed.PageTitleLogger;
import unnamed.PosterDialog;
import unnamed.PosterUrlCache;
import unnamed.ToastUtils;
import unnamed.UserPreference;
import unnamed.UserSession;

/**
 * 会员中心
 */
public class MemberFragment extends BaseFragment {

    /**
     * Used as the page name for both MobclickAgent.onPageStart and onPageEnd, so the two calls
     * pair up.
     */
    private static final String TAG = "MemberFragment";

    @ViewInject(R.id.tv_vip) //会员说明（会员名称或者开通会员）
    private TextView vipLabel;

    @ViewInject(R.id.civ_user) //头像
    private CircleImageView avatarView;

    @ViewInject(R.id.slide_tab)
    private SlidingTabLayout tabLayout;

    @ViewInject(R.id.vp_container)
    private ContactViewPager viewPager;

    @ResInject(id = R.color.night_item_user, type = ResType.Color)
    private int nightItemColor;

    @ResInject(id = R.color.white, type = ResType.Color)
    private int whiteColor;

    @ResInject(id = R.string.login_register, type = ResType.String)
    private String loginRegisterText;

    @ResInject(id = R.string.open_vip, type = ResType.String)
    private String openVipText;

    /**
     * Set only in the refreshUserInfo callback when the response is non-null, so it stays null
     * until the first such response, and a later null response keeps the older value.
     */
    private MyMember member;
    private StudyVideoFragment videoFragment;
    private StudyGitChatFragment gitChatFragment;
    private FeedListFragment feedFragment;
    /**
     * Starts as videoFragment in initView and changes only in onPageSelected. It is the only child
     * that receives visibility hints from this fragment.
     */
    private Fragment currentFragment;
    /**
     * Created lazily in showPoster and reused for later posters.
     */
    private PosterDialog posterDialog;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    public void initView() {
        List<Fragment> fragments = new ArrayList<>(); //fragment列表
        List<String> titles = new ArrayList<>(); //顶部tab的title

        // The adapter gets the lists while they are still empty; the pages are added below and
        // passed again through setFragments, so the adapter ends up with all three.
        FeedFragmentPagerAdapter adapter = new FeedFragmentPagerAdapter(this.getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive whichever one is selected.
        viewPager.setOffscreenPageLimit(2);

        //初始化TabLayout和ViewPager
        viewPager.disableSwipe();

        // Titles and fragments must stay in the same order (0 video, 1 GitChat, 2 feed), because
        // onPageSelected maps positions with the same indexes.
        titles.add("会员");
        titles.add("GitChat");
        titles.add("电子书");
        videoFragment = new StudyVideoFragment();
        fragments.add(videoFragment);

        gitChatFragment = new StudyGitChatFragment();
        fragments.add(gitChatFragment);

        feedFragment = new FeedListFragment();
        feedFragment.setFeedType(1038, null);
        fragments.add(feedFragment);

        adapter.setFragments(fragments, titles);

        // Bound only after setFragments, so the tab strip reads all three titles.
        tabLayout.setViewPager(viewPager);
        currentFragment = videoFragment;
    }

    @Override
    public void initListener() {
        //切换页面时更新当前显示的子页面
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Position 2, and any higher position, falls to the default and selects the feed
                // page.
                switch (position) {
                    case 0:
                        currentFragment = videoFragment;
                        PageTitleLogger.logMemberTab();
                        break;
                    case 1:
                        currentFragment = gitChatFragment;
                        PageTitleLogger.logGitChatTab();
                        break;
                    default:
                        currentFragment = feedFragment;
                        PageTitleLogger.logEbookTab();
                        break;
                }
                // Only the newly selected page is told it is visible; the page being left gets no
                // false hint here.
                if (currentFragment != null) {
                    currentFragment.setUserVisibleHint(true);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //友盟统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it reloads the header and asks for a poster
        // again. A false hint skips both.
        if (isVisibleToUser) {
            refreshUserInfo();
            loadPoster();
        }
        // Passes both true and false on, so the current child page follows the parent's
        // visibility.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    private void loadPoster() {
        // Runs asynchronously. A failed request is ignored, so no poster appears and nothing is
        // shown to the user.
        ApiClient.getService().getPoster().enqueue(new ApiCallback<ResponseResult<PosterBean>>() {

            @Override
            public void onResponse(ApiCall<ResponseResult<PosterBean>> call, ApiResponse<ResponseResult<PosterBean>> response) {
                // Shows a poster only for a code of 200 with non-null data; every other response
                // is dropped.
                if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                    PosterBean data = response.body().getData();
                    showPoster(data);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<PosterBean>> call, Throwable t) {

            }

        });
    }

    //展示弹窗
    private void showPoster(PosterBean bean) {
        // Needs both a link and a picture. The link is also the key for the seen check: after link
        // A is shown it is saved, so A is skipped on the next visit, while a new link B is shown
        // and replaces A as the saved value.
        if (!StringUtils.isEmpty(bean.getLink_url())
                && !StringUtils.isEmpty(bean.getPic_file())) {
            //打开过的不再弹
            if (StringUtils.isEmpty(PosterUrlCache.getLastPosterUrl())
                    || !PosterUrlCache.getLastPosterUrl().equals(bean.getLink_url())) {
                // The dialog is built on the first show in this fragment instance and reused; each
                // show sets its data and saves its link as seen.
                if (posterDialog == null) {
                    posterDialog = new PosterDialog(getContext());
                }
                posterDialog.setData(bean.getLink_url(), bean.getPic_file());
                // Saved before display, so a poster counts as seen even if the user dismisses it
                // at once.
                PosterUrlCache.saveLastPosterUrl(bean.getLink_url());
                PageTitleLogger.logPosterShown(bean.getLink_url());
                posterDialog.display();
            }

        }
    }

    @OnClick(R.id.civ_user)
    public void onUserClick(View v) {
        // A logged-out user is sent to login before membership is checked.
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(getActivity());
            return;
        }
        // A null member means no member info has arrived yet, so the tap does nothing.
        if (member == null) {
            return;
        }
        // Non-members go to the VIP page tagged "study_avatar". Members get a popup anchored on
        // the tapped avatar.
        if (!member.isMember()) {
            PageTitleLogger.logBuyVipClick("学院用户头像");
            PageRouter.openVip(getActivity(), "study_avatar", false);
            return;
        }
        MemberPopupWindow popupWindow = new MemberPopupWindow(getActivity(), member);
        popupWindow.showPop(v);
    }

    @OnClick(R.id.tvCheck)
    public void goMoreHistory(View v) {
        PageRouter.openHistory(getActivity());
    }

    @OnClick(2131297145)
    public void goBuyVip(View v) {
        // A logged-out user goes to login instead; otherwise the click is logged and the VIP page
        // opens tagged "study".
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.openLoginPage(getActivity());
            return;
        }
        PageTitleLogger.logBuyVipClick("学习页banner");
        PageRouter.openVip(getActivity(), "study", false);
    }

    @OnClick(R.id.ll_top)
    public void onSearchClick(View v) {
        // Tells the search page it was opened from this screen, using the "course" value.
        Bundle bundle = new Bundle();
        bundle.putString("from", "course");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // getActivity can return null if the fragment has been detached, so the fade transition is
        // applied only when it is not null.
        if (getActivity() != null) {
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void refreshUserInfo() {
        // Logged out: shows the login/register prompt with a day or night background and the
        // default avatar, and makes no network call.
        if (!UserSession.isLoggedIn()) {
            vipLabel.setVisibility(View.VISIBLE);
            if (CSDNApp.isDayMode) {
                vipLabel.setBackgroundResource(R.drawable.vip_bg_member_not_login);
            } else {
                vipLabel.setBackgroundResource(R.drawable.vip_bg_member_not_login_night);
            }
            vipLabel.setText(loginRegisterText);
            vipLabel.setTextColor(nightItemColor);

            avatarView.setImageResource(R.drawable.default_avatar);
            return;
        }

        // Offline: shows a toast and returns, so the label, avatar and stored member keep their
        // previous state.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtils.show(getString(R.string.not_net_toast));
            return;
        }

        ImageLoader.getInstance().loadAvatar(getActivity(), avatarView, UserPreference.getAvatarUrl());
        MemberApi.getMemberInfo(getActivity(), new MemberApi.Callback<MyMember>() {
            @Override
            public void onResult(MyMember member) {
                // The label text turns white in every case, including a null member.
                vipLabel.setTextColor(MemberFragment.this.whiteColor);
                // A null result leaves the stored member, the saved flags and the label's
                // visibility unchanged, but the branch below still shows the "open VIP" text.
                if (member != null) {
                    UserPreference.setBigMember(member.isBigMember());
                    UserPreference.setMember(member.isMember());
                    vipLabel.setVisibility(View.VISIBLE);
                    MemberFragment.this.member = member;
                }
                // The red label with the member's name appears only for a member whose is_disable
                // is not "ok"; every other case gets the golden "open VIP" label.
                if (member != null && member.isMember() && !"ok".equals(member.is_disable)) {
                    AnalysysAgent.profileSet(getActivity(), "viptype", member.member_name);
                    vipLabel.setBackgroundResource(R.drawable.vip_bg_member_red);
                    vipLabel.setText(member.member_name);
                } else {
                    vipLabel.setBackgroundResource(R.drawable.vip_bg_member_golden);
                    vipLabel.setText(openVipText);
                }
                // Passes the stored field rather than the callback argument, so after a null
                // response the video page gets the earlier member, or null if none has arrived
                // yet.
                if (videoFragment != null) {
                    videoFragment.updateMemberInfo(MemberFragment.this.member);
                }
            }
        });
    }
}
