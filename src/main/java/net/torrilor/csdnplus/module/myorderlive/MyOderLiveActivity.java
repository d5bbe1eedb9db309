/*
 * Lists the user's reserved live rooms on three swipeable pages, one FeedListFragment per live
 * status. onCreate binds the views and then builds the fragments, the tab strip and the pager in
 * that order, because the pager's adapter is handed the fragment list and the titles. Tab clicks
 * move the pager and page changes move the tabs back, and each page change reports that page's
 * status label through LiveTracker. The user whose reservations are listed comes from the intent's
 * userName extra when it is present, otherwise from the signed-in session.
 */
package net.torrilor.csdnplus.module.myorderlive;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.TabEntity;
import net.torrilor.csdnplus.dataviews.feed.CustomTabFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.view.tablayout.CommonTabLayout;

import unnamed.CustomTabEntity;
import unnamed.IndexListener;
import unnamed.LiveTracker;
import unnamed.LoginInterceptor;
import unnamed.Route;
import unnamed.UserSession;

@Route(path = "/me/appointmentLiveRoom", interceptors = LoginInterceptor.class)
public class MyOderLiveActivity extends BaseActivity {

    /**
     * Page positions checked by the page-change switch, where 0, 1 and 2 map to the three tabs in
     * order.
     */
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;

    @BindView(R.id.layout_my_order_back)
    RelativeLayout backLayout;

    @BindView(R.id.vp_my_order)
    ViewPager viewPager;
    @BindView(R.id.tab_my_order)
    CommonTabLayout tabLayout;

    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab titles in page order; the same array also labels the pager adapter.
     */
    public String[] titles = new String[]{"未开播", "已开播", "已结束"};
    /**
     * Feed type given to each page's fragment, one per title, so page position p gets type p + 1.
     */
    public int[] tabTypes = new int[]{1, 2, 3};

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills backLayout, viewPager and tabLayout, and every step below dereferences
        // them, so it has to come first.
        ButterKnife.bind(this);
        current = new PageTrace("order.live");
        // The page-change listener is added only after the pager is set to page 0, so it never
        // reports the first page; this call reports that initial status instead.
        LiveTracker.uploadDanmakuClick("NOT STARTED", this);
        // The fragments must exist before initViewPager hands the list to the adapter.
        addFragments();
        initTabLayout();
        initViewPager();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public final void addFragments() {
        // One fragment per entry of tabTypes, added in order, so fragment index matches tab and
        // page position.
        for (int type : tabTypes) {
            FeedListFragment fragment = new FeedListFragment();
            // Every page gets the same category string; for example a userName extra of "abc"
            // gives "user:abc". Pages differ only by the type in their arguments.
            fragment.setTypeAndCategory(1054, "user:" + (getIntent().hasExtra("userName") ? getIntent().getStringExtra("userName") : UserSession.getCurrentUserName()));
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            fragment.setIsShowingEmpty(true);
            fragments.add(fragment);
        }
    }

    public final void initTabLayout() {
        ArrayList<CustomTabEntity> listEntity = new ArrayList<>();
        for (String title : titles) {
            listEntity.add(new TabEntity(title));
        }
        tabLayout.setTabData(listEntity);
        // Selecting a tab moves the pager; the pager's own listener then syncs the tab strip and
        // reports the status.
        tabLayout.setOnTabSelectListener(new IndexListener() {
            @Override
            public void onSpanStart(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onSpanEnd(int position) {
            }
        });
        // Starts on the first tab to match the pager's initial page.
        tabLayout.setCurrentTab(0);
    }

    public final void initViewPager() {
        CustomTabFragmentPagerAdapter adapter = new CustomTabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count, 3, keeps every page's fragment alive, so switching tabs
        // does not rebuild the other feeds.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Mirrors a swipe onto the tab strip so the highlighted tab follows the pager.
            tabLayout.setCurrentTab(position);
            tabLayout.updateTabSelection(position);
            // Any position outside 0 to 2 falls through the switch and reports an empty status.
            String status = "";
            switch (position) {
                case STATUS_0:
                    status = "NOT STARTED";
                    break;
                case STATUS_1:
                    status = "LIVE";
                    break;
                case STATUS_2:
                    status = "FINISHED";
                    break;
            } LiveTracker.uploadDanmakuClick(status, MyOderLiveActivity.this);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
