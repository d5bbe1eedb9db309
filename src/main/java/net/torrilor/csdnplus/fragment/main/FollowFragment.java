/*
 * The follow tab: it embeds a feed list fragment in a child container and provides search and
 * add-friend buttons. refreshFeed lets an outside caller reload that embedded feed.
 */
package net.torrilor.csdnplus.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AddFocusActivity;
import net.torrilor.csdnplus.activity.SearchActivity;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.AnalyticsRouter;
import unnamed.LoginNavigator;
import unnamed.UserSession;

public class FollowFragment extends BaseFragment {

    private static final String TAG = "FollowFragment";

    @ViewInject(R.id.view_blank)
    private View blankView;

    private FeedListFragment feedFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        feedFragment = new FeedListFragment();
        // The feed type is set on the new fragment before the transaction attaches it.
        feedFragment.setFeedType(1017, "watchers");
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container instead of stacking a new one on
        // top.
        ft.replace(R.id.framelayout, feedFragment);
        ft.commit();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FollowFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FollowFragment");
    }

    @OnClick(R.id.rl_search)
    public void onSearchClick(View view) {
        AnalyticsRouter.uploadEvent(getActivity(), "follow_search");
        Bundle b = new Bundle();
        b.putString("from", "blog");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtras(b);
        startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.img_add)
    public void onAddFriendClick(View view) {
        // Logged-out users are sent to the login page and no event is uploaded.
        if (!UserSession.isLogin()) {
            LoginNavigator.openLoginPage(getActivity());
        } else {
            AnalyticsRouter.uploadEvent(getActivity(), "follow_add_com_friends");
            Intent intent = new Intent(getActivity(), AddFocusActivity.class);
            startActivity(intent);
        }
    }

    public void refreshFeed() {
        // Does nothing until initView has created the embedded feed.
        if (feedFragment == null) {
            return;
        }
        feedFragment.refreshList();
    }

}
