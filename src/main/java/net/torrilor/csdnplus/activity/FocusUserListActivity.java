/*
 * Shows a drawer of pages, one per username in the "user_list" extra, and starts on the page given
 * by "index". No pages exist until the drawer reports it has opened; onOpen then builds the
 * fragments and wires them to the pager and the dot pointer. The close button and a drag both
 * close the drawer, and its onClose callback finishes the activity 200 ms later. Before allowing a
 * drag, the drawer asks canScrollCurrent, which allows it only when the current page is scrolled
 * to its top. The field index is shared by the pager listener, the pointer and the visibility
 * hints in onPause and onResume.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.FocusPointerContainerView;
import net.torrilor.csdnplus.dataviews.VerticalDLayout;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.home.focus.UserFocusListMvvmFragment;

/**
 * 关注用户页面
 */
public class FocusUserListActivity extends AppCompatActivity {
    // 当前选中的index
    public int index;
    public ViewPager pager;
    public FocusPointerContainerView pointer;
    public ImageView closeButton;
    public VerticalDLayout drawer;
    /**
     * Stays null until the drawer opens, which is why onPause and onResume catch exceptions.
     */
    public List<Fragment> fragments;
    public ArrayList<String> userList;
    public FeedFragmentPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the layout inflates.
        overridePendingTransition(R.anim.activity_alpha_in, 0);
        setTheme(CSDNApp.isDayMode ? R.style.ScreenTrans : R.style.ScreenTrans_Night);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_focus_user_list);
        if (getIntent() != null) {
            index = getIntent().getIntExtra("index", 0);
            userList = getIntent().getStringArrayListExtra("user_list");
        }
        // A missing or empty list closes the activity without looking up any views or showing the
        // drawer.
        if (userList != null && userList.size() > 0) {
            pager = findViewById(R.id.vp_user_focus);
            pointer = findViewById(R.id.view_pointer);
            closeButton = findViewById(R.id.img_close);
            drawer = findViewById(R.id.view_drawer);
            initListener();
            // The float argument is ignored, and the returned boolean decides whether the drawer
            // may take the drag.
            drawer.setOnCheckScrollListener(it -> {
                return canScrollCurrent(it);
            });
            drawer.setOnStatusChangeListener(new VerticalDLayout.StatusChangeListener() {
                @Override
                public void onClose() {
                    drawer.postDelayed(() -> closeActivity(), 200);
                }

                @Override
                public void onOpen() {
                    // Building the pages here, rather than in onCreate, delays fragment creation
                    // until the drawer is fully shown.
                    initData();
                }

                private void closeActivity() {
                    FocusUserListActivity.this.finish();
                }
            });
            drawer.showWithDelay();
        } else {
            FocusUserListActivity.this.finish();
        }


    }

    /**
     * 检测子页面内容滑动状态
     * @return 是否可以滑动
     */
    private boolean canScrollCurrent(float it) {
        // Before the pages exist this returns true. After that, each page is a
        // UserFocusListMvvmFragment, so the cast holds, and isAtTop gates the drag.
        if (fragments != null && fragments.size() > 0) {
            final int currentItem = pager.getCurrentItem();
            return ((UserFocusListMvvmFragment)fragments.get(currentItem)).isAtTop();
        }
        return true;
    }

    public final void initData() {
        fragments = new ArrayList<>();
        // Makes one page per list entry in list order, so a repeated username gets its own page.
        for (int i = 0; i < userList.size(); i++) {
            Fragment fragment = new UserFocusListMvvmFragment();
            Bundle bundle = new Bundle();
            bundle.putString("username", userList.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        adapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
        pager.setAdapter(adapter);
        // Setting the limit to the page count keeps every page alive; for example, 4 users give a
        // limit of 4, so no page is destroyed while swiping.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setCurrentItem(index);
        pointer.setInitNum(fragments.size());
        // Posting delays the selection until after the current message, once setInitNum has
        // created the dots.
        pointer.post(new Runnable() {
            @Override
            public void run() {
                pointer.selectPointer(index);
            }
        });
    }

    public final void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.close();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index in step with the visible page so that the later hint calls target
                // the right fragment.
                index = position;
                pointer.selectPointer(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onPause() {
        // Sets the fade-out exit animation here so it also plays when the activity finishes.
        overridePendingTransition(0, R.anim.activity_alpha_out);
        super.onPause();
        try {
            // index follows the selected page once pages exist. The catch absorbs
            // the null fragments list before the drawer opens.
            fragments.get(index).setUserVisibleHint(false);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause; if the drawer has not opened yet, the null list throws and the
        // exception is ignored.
        try {
            fragments.get(index).setUserVisibleHint(true);
        } catch (Exception e) {

        }
    }
}
