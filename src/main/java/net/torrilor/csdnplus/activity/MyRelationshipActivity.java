/*
 * Shows the follow and fans lists for one user as two pages of a ViewPager whose tab titles stay
 * in sync in both directions. onCreate binds views, then getInfo resolves the username and
 * starting tab from the intent before init builds the pages, so that order matters. The fans-trend
 * button is shown only when the viewed user is the logged-in one, and its taps go to
 * FansTrendClickListener. The current page's visibility hint is set on resume and cleared on
 * pause.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.TitleClassifyView;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.listener.MyBlogBbsPageChangeListener;
import net.torrilor.csdnplus.module.relationship.MyRelationshipFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.LoginInterceptor;
import unnamed.PageChangeCallbacks;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.UserSession;

/**
 * 我的粉丝
 */
@Route(path = "/me/fansfollow", interceptors = LoginInterceptor.class)
public class MyRelationshipActivity extends BaseActivity {


    @BindString(R.string.follow)
    String follow;

    @BindString(R.string.fans)
    String fans;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.title)
    TitleClassifyView titleView;

    @BindView(R.id.viewpager)
    ContactViewPager viewPager;

    @BindView(R.id.tv_fans_tend)
    ImageView tvFansTend;

    public List<Fragment> fragments = new ArrayList<>();
    /**
     * When true, the next onResume does not mark the current page visible; onResume always clears
     * it afterwards.
     */
    public boolean skipNextResumeHint;
    /**
     * Starting page from the "index" extra; Bundle.getInt yields 0 when the key is missing.
     */
    public int initialIndex;
    /**
     * Static, so it is shared by all instances. It is set from the session at class load and
     * overwritten by getInfo on every create.
     */
    public static String username = UserSession.getUsername();
    /**
     * Updated by the page-change callback and used by onResume and onPause to pick the fragment
     * that gets the hint.
     */
    public int currentPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.my_relationship_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        isUploadPv = false;
        // getInfo must come first, because init reads username and initialIndex.
        getInfo();
        init();
        tvFansTend.setOnClickListener(new FansTrendClickListener(this));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this,
                R.attr.bgColor), CSDNApp.isDayMode);
    }


    public final void init() {
        // The trend button becomes visible only for a non-empty username belonging to the
        // logged-in user; otherwise it stays as the layout sets it.
        if (!StringUtils2.isEmpty(username)) {
            if (UserSession.isCurrentUser(username)) {
                tvFansTend.setVisibility(View.VISIBLE);
            }
        }

        // Tab clicks move the pager, and the page listener below moves the tab back, which keeps
        // both in sync.
        titleView.setTitles(new TitleClassifyView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                viewPager.setCurrentItem(position);
            }
        }, follow, fans);

        titleView.setCurrentItem(initialIndex);

        // The adapter is built over the list before it is filled; updateData supplies the pages
        // once both fragments are added.
        FeedFragmentPagerAdapter adapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.initPager();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new MyBlogBbsPageChangeListener(new PageChangeCallbacks.Callback() {
            @Override
            public void callback(int position) {
                titleView.setCurrentItem(position);
                currentPage = position;
            }
        }));

        // Clearing first keeps the list at exactly two pages even if init runs again.
        fragments.clear();

        // Page order here must match the title order given to setTitles. Both pages are built for
        // the same username.
        MyRelationshipFragment focusfragment = new MyRelationshipFragment(1002, username);
        fragments.add(focusfragment);

        MyRelationshipFragment fansfragment = new MyRelationshipFragment(1003, username);
        fragments.add(fansfragment);

        adapter.updateData(fragments, null);
        viewPager.setCurrentItem(initialIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResumeHint) {
        } else {
            if (fragments != null) {
                try {
                    // A currentPage outside the list makes get throw; the exception is printed and
                    // the hint is skipped.
                    fragments.get(currentPage).setUserVisibleHint(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        skipNextResumeHint = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragments != null) {
            try {
                fragments.get(currentPage).setUserVisibleHint(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void getInfo() {

        // Starts from the session user; extras override it. With username "a" and mUserName "b",
        // the result is "b", and with only username "a" it is "a". A bundle without "username"
        // leaves it null, so init keeps the trend button hidden.
        username = UserSession.getUsername();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            initialIndex = bundle.getInt("index");
            username = bundle.getString("username");
            String mUserName = bundle.getString("mUserName");
            if (StringUtils2.isNotEmpty(mUserName)) username = bundle.getString("mUserName");
        }

    }
}
