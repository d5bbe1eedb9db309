/*
 * Runs a one- or two-page onboarding pager for identity and/or interests, with the pages chosen by
 * the "state" intent extra. onCreate reads the extras and picks the hint texts. It shows a close
 * button for returning users or a skip button for new users, then initView builds the fragment
 * list and adapter, and initListener wires navigation. Skip, close and the fragments' callbacks
 * all go through onPreviousRequested/onNextRequested, which move the pager relative to currentPage
 * and finish the activity past the last page. The page-change listener keeps currentPage and
 * currentFragment in step, and back handling and the pause/resume visibility hints read them.
 */
package net.torrilor.csdnplus.module.userlead;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.module.userlead.interest.IdentityLeadFragment;
import net.torrilor.csdnplus.module.userlead.interest.InterestLeadFragment;

import unnamed.AppPreferences;
import unnamed.LeadNavListener;
import unnamed.RedPacketConfigHelper;
import unnamed.Route;

/**
 * 新用户引导页
 */
@Route(path = "/user/lead")
public class UserLeadActivity extends BaseActivity {

    /**
     * Values of the "state" extra tested in initView; any value other than 1 or 2, including the
     * default 0, builds both pages.
     */
    public final static int STATE_ALL = 0;// 全部
    public final static int STATE_IDENTITY = 1;// 仅身份
    public final static int STATE_INTEREST = 2;// 兴趣
    @BindView(R.id.tv_lead_title)
    public TextView tvLeadTitle;
    @BindView(R.id.tv_lead_desc)
    public TextView tvLeadDesc;
    @BindView(R.id.vp_lead)
    public ContactViewPager vpLead;
    @BindView(R.id.tv_skip)
    public TextView tvSkip;
    @BindView(R.id.view_line_page_1)
    public View viewLinePage1;
    @BindView(R.id.view_line_page_2)
    public View viewLinePage2;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    /**
     * Fragment whose user-visible hint is toggled on pause and resume; set in initView and updated
     * on each page selection.
     */
    public Fragment currentFragment;
    public FeedFragmentPagerAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    public IdentityLeadFragment identityFragment;
    public InterestLeadFragment interestFragment;
    public String identityHint;
    public String interestHint;
    public boolean isNewUser;
    /**
     * Index of the selected page, updated only by the page-change listener; navigation and back
     * handling compare it with fragments.size().
     */
    public int currentPage = 0;
    public int initialState = STATE_ALL;
    /**
     * Lets onResume skip re-showing the fragment on the first resume, so the hint is restored only
     * after a pause.
     */
    public boolean isFirstResume = true;
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_lead;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        isUploadPv = false;
        isNewUser = getIntent().getBooleanExtra("is_new_user", false);
        initialState = getIntent().getIntExtra("state", 0);
        AppPreferences.markUserLeadRecordTime();
        identityHint = getResources().getString(R.string.str_lead_identity_hint);
        interestHint = getResources().getString(R.string.str_lead_interesting_hint);
        // Returning users get a close button and new users a skip button; both call
        // onNextRequested, so in a two-page flow neither closes directly from page 0.
        if (!isNewUser) {// 老用户
            // Replaces only the identity hint, and only for returning users when the red-packet
            // config exists and its career value is 1.
            if (RedPacketConfigHelper.getConfig() != null && RedPacketConfigHelper.getConfig().getCareer() == 1) {
                identityHint = "为了更好的推荐内容，请确认你现在的身份";
            }
            ivClose.setVisibility(View.VISIBLE);
            tvSkip.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.GONE);
            tvSkip.setVisibility(View.VISIBLE);
        }
        // initView must run first, because initListener attaches callbacks only to the fragments
        // that initView created.
        initView();
        initListener();
    }

    public final void initIdentityFragment() {
        identityFragment = new IdentityLeadFragment();
        // Both fragments receive the raw state value, through setType here and setPosition in
        // initInterestFragment.
        identityFragment.setType(initialState);
        fragments.add(identityFragment);
    }

    public final void initInterestFragment() {
        interestFragment = new InterestLeadFragment();
        interestFragment.setPosition(initialState);
        fragments.add(interestFragment);
    }

    public final void initListener() {
        tvSkip.setOnClickListener(v -> {
            onNextRequested();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        ivClose.setOnClickListener(v -> {
            onNextRequested();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // In single-page modes one of the two fragment fields is still null, so its callbacks are
        // skipped.
        if (interestFragment != null) {
            interestFragment.setListener(new LeadNavListener() {
                @Override
                public void onPrevious() {
                    onPreviousRequested();
                }

                @Override
                public void onNext() {
                    onNextRequested();
                }
            });
        }
        if (identityFragment != null) {
            identityFragment.setListener(new LeadNavListener() {
                @Override
                public void onNext() {
                    onNextRequested();
                }
            });
        }
        vpLead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the position here lets onPreviousRequested and onNextRequested step from
                // what the user actually sees after a swipe.
                currentPage = position;
                tvLeadDesc.setText(position == 0 ? identityHint : interestHint);
                // view_line赋值
                viewLinePage1.setSelected(position >= 0);
                viewLinePage2.setSelected(position >= 1);
                currentFragment = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public final void initView() {
        if (STATE_IDENTITY == initialState) {// 仅仅身份
            initIdentityFragment();
            tvLeadDesc.setText(identityHint);
            currentFragment = identityFragment;
        } else if (STATE_INTEREST == initialState) {// 仅仅兴趣
            initInterestFragment();
            tvLeadDesc.setText(interestHint);
            currentFragment = interestFragment;
        } else {// 全部
            initIdentityFragment();
            initInterestFragment();
            currentFragment = identityFragment;
            tvLeadDesc.setText(identityHint);
            viewLinePage1.setSelected(true);
        }
        // The adapter holds the list built above, in identity-then-interest order when both pages
        // exist.
        pagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
        vpLead.setAdapter(pagerAdapter);
        // The limit equals the page count (1 or 2), so no page is destroyed while swiping between
        // them.
        vpLead.setOffscreenPageLimit(fragments.size());
        vpLead.setScroll(true);
    }


    public final void onPreviousRequested() {
        if (currentPage > 0) {
            vpLead.setCurrentItem(currentPage - 1);
        }
    }

    public final void onNextRequested() {
        // Past the last page the activity finishes: with two pages, currentPage 1 gives 1 >= 1 and
        // finishes; with one page, 0 >= 0 finishes at once.
        if (currentPage >= fragments.size() - 1) {
            finish();
            return;
        }
        vpLead.setCurrentItem(currentPage + 1);
    }

    @Override
    public void onBackPressed() {
        // On page 1 back returns to page 0; only on page 0 does the default back behaviour run.
        if (currentPage > 0) {
            onPreviousRequested();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the current fragment it is no longer visible while the activity is paused;
        // onResume reverses this after the first resume.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentFragment != null && !isFirstResume) {
            currentFragment.setUserVisibleHint(true);
        }
        isFirstResume = false;
    }
}
