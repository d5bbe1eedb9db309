/*
 * Lets the user pick someone to mention. It shows two tabbed lists, followed users and fans, in a
 * pager, plus a search list in a separate container that is visible only while the search box
 * holds text. onCreate runs in a fixed order: bind the views, create the fragments (the search one
 * is added at once), wire the pager to the tab strip, then attach the text and back listeners. A
 * pick is returned by the list rows, which set the result and finish this activity; leaving
 * through back reports result code 0 instead.
 */
package net.torrilor.csdnplus.module.blinkat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.module.blinkat.fragment.BlinkAtFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.IndexListener;
import unnamed.StatusBarUtils;

@SuppressLint("NonConstantResourceId")
public class AtUserActivity extends BaseActivity {

    @BindView(R.id.layout_blink_at_user_back)
    RelativeLayout backButton;
    @BindView(R.id.layout_blink_at_user_sliding)
    SlidingTabLayout slidingLayout;
    @BindView(R.id.et_blink_at_user_search)
    EditTextWithCustom searchEdit;
    @BindView(R.id.pager_blink_at_user_fragment)
    ViewPager fragmentPager;
    @BindView(R.id.layout_blink_at_user_fragment)
    FrameLayout searchLayout;


    /**
     * Titles for the pager tabs; their order must match the order of the fragments added in
     * initFragments, because the adapter pairs both lists by index.
     */
    public static final String[] tabTitles = {"关注", "粉丝"};
    /**
     * Holds the follow and fans pages in that order; it is filled in initFragments before initView
     * builds the adapter from it.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public FeedFragmentPagerAdapter pagerAdapter;
    /**
     * Kept apart from the pager list because it lives in its own container and receives every
     * search query.
     */
    public BlinkAtFragment searchFragment;

    /**
     * Request code used when starting this screen, so the caller can match the returned mention
     * result to this request.
     */
    public static final int requestCode = 10521;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AtUserActivity.class);
        activity.startActivityIfNeeded(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_at_user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        // Views must be bound before anything below touches them, including the container that
        // addSearchFragment fills.
        ButterKnife.bind(this);
        current = new PageTrace("user.at");
        initFragments();
        initView();
        initListener();
    }

    /**
     * 初始化fragment
     */
    public final void initFragments() {
        // Created first so the text listener set up later always has a fragment to send queries
        // to.
        searchFragment = new BlinkAtFragment("search");
        addSearchFragment();
        BlinkAtFragment followFragment = new BlinkAtFragment("follow");
        BlinkAtFragment fansFragment = new BlinkAtFragment("fans");
        fragments.add(followFragment);
        fragments.add(fansFragment);
    }

    public final void addSearchFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.layout_blink_at_user_fragment, searchFragment);
        // commitNow runs the transaction synchronously, so the search fragment is attached before
        // the text listener can call search on it.
        transaction.commitNow();
    }

    public final void initView() {
        pagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either list.
        fragmentPager.setOffscreenPageLimit(fragments.size());
        fragmentPager.setAdapter(pagerAdapter);
        fragmentPager.setCurrentItem(0);
        fragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the pager is swiped; the tab listener below
                // does the reverse, so a tap and a swipe both end on the same index.
                slidingLayout.setCurrentTab(position);
                slidingLayout.updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        slidingLayout.setViewPager(fragmentPager, tabTitles);
        slidingLayout.setOnTabSelectListener(new IndexListener() {
            @Override
            public void onSpanStart(int position) {
                fragmentPager.setCurrentItem(position);
            }

            @Override
            public void onSpanEnd(int position) {

            }
        });
        slidingLayout.setCurrentTab(0);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        // Gives the search box focus as soon as the screen opens.
        searchEdit.requestFocus();
    }

    public final void initListener() {
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the search container. Any other text shows it and sends the
                // full current text to the search fragment on every edit; for example, typing "ab"
                // sends "a" and then "ab".
                if (editable == null || editable.length() <= 0) {
                    searchLayout.setVisibility(View.GONE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchFragment.search(editable.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        backButton.setOnClickListener(v -> {
            // The back button goes through onBackPressed so the cancelled result is set the same
            // way as with the system back key.
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @Override
    public void onBackPressed() {
        // 0 is the platform's cancelled result code, so the caller sees that no mention was
        // chosen; it must be set before super finishes the activity.
        setResult(0);
        super.onBackPressed();
    }
}
