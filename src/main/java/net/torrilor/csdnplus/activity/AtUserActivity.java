/*
 * Hosts two fragments in one container and swaps them as the user types into the search box. init
 * builds both fragments once and shows the all-users fragment first; bindListeners then watches
 * the search text, so non-empty text switches to the feed-list fragment and runs a search, while
 * clearing the text switches back. switchFragment is the single path for every swap and records
 * the visible fragment in currentFragment. Leaving through the back layout or the back key sets
 * RESULT_CANCELED for the caller.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.fragment.blin.BlinAllUserFragment;

@NBSInstrumented
public class AtUserActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    @ViewInject(R.id.tvtitle)
    private TextView titleView;

    @ViewInject(R.id.et_search_content)
    private EditTextWithCustom searchInput;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backLayout;

    private BlinAllUserFragment allUserFragment;
    private FeedListFragment feedListFragment;
    /**
     * Null until the first switchFragment call; afterwards it always holds one of the two
     * fragments above and is never cleared.
     */
    private Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // init must come before bindListeners, because the text watcher reads the fragments that
        // init creates.
        init();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void bindListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trace: typing "ab" shows the feed list and calls search with "ab" as the second
                // argument; deleting back to an empty box shows the all-users list again. Every
                // keystroke repeats the search, while asking to show the fragment already visible
                // does nothing.
                if (s != null && s.length() > 0) {
                    showFragment(AtUserActivity.this, getFeedListFragment(AtUserActivity.this));
                    // Runs after showFragment, whose commitNow has already attached the fragment
                    // when it was first added.
                    getFeedListFragment(AtUserActivity.this).search("",s.toString(),0,0,"");
                } else {
                    showFragment(AtUserActivity.this, getAllUserFragment(AtUserActivity.this));
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Goes through the overridden onBackPressed so that the result is set to
                // cancelled.
                AtUserActivity.this.onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                // The second tracker call sits in a try/catch, so any Throwable it raises is
                // swallowed and cannot break the click.
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
    }

    private void init() {
        titleView.setText(getString(R.string.at_contact));
        allUserFragment = new BlinAllUserFragment();
        // Configured once here; the same instance serves every later search.
        feedListFragment = new FeedListFragment();
        feedListFragment.setFeedType(1028, "blin_at_search_friend");
        feedListFragment.setRefreshEnabled(true);
        feedListFragment.setLoadMoreEnabled(true);

        switchFragment(allUserFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_at_user;
    }

    /**
     * Hides the current fragment instead of removing it, so both instances keep their views and
     * state across swaps. A fragment that has been added once is only shown after that.
     */
    private void switchFragment(Fragment fragment) {
        // Asking for the fragment that is already visible is a no-op, so repeated text changes do
        // not build empty transactions.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.framelayout, fragment);
            }

            // commitNow applies the transaction synchronously, so isAdded is already true on the
            // next call and the fragment is attached before callers use it.
            transaction.commitNow();

            currentFragment = fragment;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller sees a cancel whether the user tapped the back layout or
        // pressed the back key.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Static pass-throughs that let the anonymous text watcher reach the private fragments and
     * switchFragment.
     */
    public static void showFragment(AtUserActivity atUserActivity, Fragment feedListFragment) {
        atUserActivity.switchFragment(feedListFragment);
    }

    public static BlinAllUserFragment getAllUserFragment(AtUserActivity atUserActivity) {
        return atUserActivity.allUserFragment;
    }

    public static FeedListFragment getFeedListFragment(AtUserActivity atUserActivity) {
        return atUserActivity.feedListFragment;
    }

    /**
     * Each lifecycle override wraps its super call in the NBS begin and end hooks and does no
     * other work.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
