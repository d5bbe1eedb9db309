/*
 * Hosts two feed child fragments, "hot" and "fresh", and switches between them from a horizontal
 * tab strip. initView creates the tab adapter, so it has to run before initData and initListener,
 * which both use it. initData builds the tab list and a matching fragment list, and loadData shows
 * the first tab and sets dataLoaded. The fragment is registered on the default EventBus from
 * onCreate to onDestroy. Post events insert the new item into the "fresh" feed and select that
 * tab.
 */
package net.torrilor.csdnplus.fragment.home;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.NavTabBean;
import net.torrilor.csdnplus.bean.event.BlinkPostEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.BlinkUploadPicView;
import net.torrilor.csdnplus.dataviews.feed.adapter.HomeSecondTabAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.HomeTabParentAdapter;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.csdnplus.fragment.blin.BlinkFeedV2Fragment;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.LinerRecycleItemSpace;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.Logger5;
import unnamed.RankFeedPage;
import org.greenrobot.eventbus.Subscribe;

public class BlinkHomeFragment extends LazyFragment implements RankFeedPage {

    public RecyclerView tabRecycler;
    public HomeTabParentAdapter tabAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    public List<NavTabBean> tabs = new ArrayList<>();
    public BlinkUploadPicView uploadPicView;
    public Fragment currentFragment;
    public static final int DEFAULT_TAB = 1;
    public static final String TAG = "BlinkHomeFragment";

    // 第一个tab显示后置为true，之前不处理发布事件
    public boolean dataLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_home;
    }

    @Override
    public void initData() {
        // Removes any child fragments already held by the child manager, so only the two feeds
        // created below get hidden or shown.
        FragmentTransaction stale = getChildFragmentManager().beginTransaction();
        for (Fragment f : getChildFragmentManager().getFragments()) {
            stale.remove(f);
        }
        stale.commitAllowingStateLoss();
        tabs.add(new NavTabBean("热门"));
        tabs.add(new NavTabBean("最新"));

        // Tab positions match the fragments list built below: index 0 is the hot feed and index 1
        // is the fresh feed. showTab and postSuccess rely on this order.
        tabAdapter.setDatas(tabs);

        BlinkFeedV2Fragment tab1 = new BlinkFeedV2Fragment();
        Bundle b1 = new Bundle();
        b1.putString("from", "blink_from_hot");
        tab1.setArguments(b1);
        fragments.add(tab1);

        BlinkFeedV2Fragment tab2 = new BlinkFeedV2Fragment();

        Bundle b2 = new Bundle();
        b2.putString("from", "blink_from_fresh");
        tab2.setArguments(b2);
        fragments.add(tab2);
    }

    @Override
    public void initListener() {
        tabAdapter.setOnTabClickListener(index -> {
            showTab(index);
        });
    }

    @Override
    public void initView() {
        uploadPicView = view.findViewById(R.id.view_blink_upload_pic);
        tabRecycler = view.findViewById(R.id.recycle_tab);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(manager);
        tabAdapter = new HomeSecondTabAdapter(getContext(), "page_from_dynamic");
        tabRecycler.addItemDecoration(new LinerRecycleItemSpace(getContext(), 0, 16, 10, 12));

        // Starts the strip on position 0 to match the showTab(0) call in loadData.
        tabAdapter.setSelectedPosition(0);

        tabRecycler.setAdapter(tabAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        try{
            showTab(0);
            // Only set once showTab returns without throwing. If fragments is still empty, get(0)
            // throws, the flag stays false and postSuccess keeps ignoring events.
            dataLoaded=true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the current child and shows the one at index, adding it into frag_blink the first time
     * it is shown. For example, with hot current, showTab(1) hides hot and adds fresh; a later
     * showTab(0) hides fresh and shows hot again. An index outside fragments throws, and
     * reselecting the current fragment does nothing.
     */
    public final void showTab(int index) {
        Fragment toShow = fragments.get(index);

        if (toShow == null) {
            return;
        }

        if (currentFragment == toShow) {
            return;
        }

        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();

        if (currentFragment != null) {
            ft.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
        }

        if (toShow.isAdded()) {
            ft.show(toShow);
        } else {
            ft.add(R.id.frag_blink, toShow);
        }

        // currentFragment changes only if the commit does not throw, so a failed commit leaves the
        // previous tab marked as current.
        try {
            ft.commitAllowingStateLoss();
            toShow.setUserVisibleHint(true);
            currentFragment = toShow;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the parent's visibility down to the visible child, so that child is hidden or
        // shown together with this page.
        try {
            if (currentFragment != null) {
                currentFragment.setUserVisibleHint(isVisibleToUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setUserVisibleHint(isVisibleToUser);

        Logger5.log(TAG, isVisibleToUser ? "显示" : "隐藏");
    }

    @Override
    public void refresh() {
        // Delegates to the visible child only when it implements RankFeedPage. Nothing happens
        // before the first tab is shown.
        if (currentFragment != null && currentFragment instanceof RankFeedPage) {
            ((RankFeedPage) currentFragment).refresh();
        }
    }

    @Subscribe
    public void onLogin(LogInOutEvent logInOutEvent) {

    }

    /**
     * The event is sticky and delivered on the main thread. One delivered at registration in
     * onCreate arrives while dataLoaded is still false, so it is dropped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void postSuccess(BlinkPostEvent postBlinkSuccess) {
        if (postBlinkSuccess == null) return;

        if(!dataLoaded){
            return;
        }

        if (postBlinkSuccess.showUploading) {
            //在MainActivity中显示
            if (CSDNUtils.getTopActivityName().equals(MainActivity.class.getName())) {
                uploadPicView.startUpload();
            }
        }

        BlinkBean blinkBean = postBlinkSuccess.getBlinkBean();
        if (blinkBean != null) {
            List<Fragment> fragmentList = fragments;
            if (fragmentList != null && fragmentList.size() > 0) {
                //新发布的内容插入到“最新”tab
                Fragment fresh = fragmentList.get(1);
                if (fresh instanceof BlinkFeedV2Fragment) {
                    ((BlinkFeedV2Fragment) fresh).insert(blinkBean);
                }
            }
        }

        // Moves the tab strip to the fresh tab at index 1, where the new item was inserted.
        tabAdapter.selectTab(1);
    }
}
