/*
 * Hosts a single FeedListFragment of feed type 1018 with refreshing turned off, under an empty
 * title, inside the R.id.framelayout container of the message layout. onCreate clears isUploadPv
 * and then builds and commits the fragment. The remaining overrides only add instrumentation hooks
 * around the superclass calls.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTitleView;
import net.torrilor.csdnplus.fragment.FeedListFragment;

/**
 * 推荐关注页面
 */
@NBSInstrumented
public class FocusRecomentActivity extends BaseActivity {

    private FeedListFragment feedFragment;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // isUploadPv is inherited from BaseActivity and is cleared only after super.onCreate, so
        // anything that reads it during the base onCreate still sees its earlier value.
        isUploadPv = false;
        initFeedFragment();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initFeedFragment() {
        CSDNTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitleText("");
        feedFragment = new FeedListFragment();
        // Feed type and the refresh flag are set before the transaction commits, so they are
        // already in place when the fragment is attached.
        feedFragment.setFeedType(1018, null);
        feedFragment.setRefreshable(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, for example one restored after
        // the activity is recreated, so only this new instance remains.
        transaction.replace(R.id.framelayout, feedFragment);
        transaction.commit();
        feedFragment.setUserVisibleHint(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    /**
     * These overrides only surround the superclass call with instrumentation hooks.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
