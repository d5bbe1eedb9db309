/*
 * Hosts the home feed of followed content in a child container, with a filter panel toggled over
 * EventBus. One FeedListFragment is created lazily, once both onViewCreated and a visible hint
 * have been seen, and is configured for the followed feed before it is put into frag_focus. Filter
 * choices from the panel go to that feed, and refreshFeed reloads it only after it exists.
 * EventBus registration is taken in initView and dropped in onDestroy, guarded by the registered
 * flag.
 */
package net.torrilor.csdnplus.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.event.ToFocusEvent;
import net.torrilor.csdnplus.dataviews.FocusClassView;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页的关注fragment
 */
public class HomeFocusFragment extends BaseFragment {

    public static final String TAG = "HomeFocusFragment";

    private FocusClassView focusFilter;
    /**
     * Public, so callers can reach the feed; null until loadFeedIfReady has run.
     */
    public FeedListFragment feedList;
    private boolean visibleToUser = false;
    private boolean viewCreated;
    /**
     * Set once the feed is created; refreshFeed checks it along with the null check.
     */
    private boolean feedLoaded;
    /**
     * Stops a second EventBus registration when initView runs again for a recreated view, since
     * the registration lasts until onDestroy.
     */
    private boolean registered;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_focus;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        focusFilter = view.findViewById(R.id.view_focus_filter);
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        registered = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadFeedIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        loadFeedIfReady();
        // Passes the hint on to the feed, so the feed's own lazy logic follows this page's
        // visibility.
        try {
            if (feedList != null) {
                feedList.setUserVisibleHint(isVisibleToUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both flags are cleared after use, so each new feed needs a fresh view-created and visible
     * pair; when that pair arrives, a new FeedListFragment replaces the old one in frag_focus.
     */
    private void loadFeedIfReady() {
        if (viewCreated && visibleToUser) {
            feedLoaded = true;
            visibleToUser = false;
            viewCreated = false;
            feedList = new FeedListFragment();
            // Configured before the transaction below attaches it.
            feedList.setFeedType(1051, "watchers");
            feedList.setRefreshConfig(true, false);
            feedList.setRefreshTip("关注内容已更新");
            feedList.setShowRefreshTip(true);
            try {
                // Existing arguments are extended rather than replaced, and a new Bundle is made
                // when there are none; an exception here is printed and the transaction still
                // runs.
                Bundle arguments = feedList.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                arguments.putString("channel", "关注");
                arguments.putString("classify", "关注");
                arguments.putString("page_name", "page_home");
                feedList.setArguments(arguments);
                feedList.setTitle("关注", "关注", "page_home");
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frag_focus, feedList);
            // Unlike commit, this does not throw after state has been saved, but the change may
            // then be lost when state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    //显示筛选条件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFilter(ToFocusEvent event) {
        // A null event skips the toggle, but the filter callback is still set below.
        if (event != null) {
            if (event.isShow) {
                focusFilter.show();
            } else {
                focusFilter.slideOut();
            }
        }
        //回调
        focusFilter.setOnFilterCallback(new FocusClassView.OnFilterCallback() {
            @Override
            public void onFilter(String classId) {
                //feed流筛选
                if (null != feedList) {
                    feedList.filterByCategory(classId);
                }
            }
        });
    }

    public void refreshFeed() {
        if (feedList != null && feedLoaded) {
            feedList.refresh();
        }
    }
}
