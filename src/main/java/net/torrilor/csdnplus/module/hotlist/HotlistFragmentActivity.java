/*
 * Hosts a feed list fragment under a header with a back button and a share button. onCreate wires
 * back to finish and share to the throttled listener, then puts a newly built FeedListFragment
 * into the frame container. onPause and onResume switch the fragment's user-visible hint so it
 * follows whether the screen is in front. Lifecycle methods are bracketed by tracing calls: the
 * begin calls run before super and the end calls run after it.
 */
package net.torrilor.csdnplus.module.hotlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.Route;
import unnamed.StatisticsUtils;

@NBSInstrumented
@Route(path = "/blog/hotlist")
public class HotlistFragmentActivity extends BaseActivity {

    public NBSTraceUnit traceUnit;
    /**
     * Set in onCreate; pause and resume check it for null before using it.
     */
    private FeedListFragment feedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate so base setup falls inside the trace, and the end
        // call at the bottom closes it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        StatisticsUtils.reportHotlistPage();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here `this` is the anonymous listener, not the activity, so the event is tied to
                // the listener.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HotlistFragmentActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });
        findViewById(R.id.rl_more).setOnClickListener(new HotlistFragmentActivity$2(this));

        feedFragment = new FeedListFragment();
        feedFragment.setFeedType(1057, "new");
        feedFragment.setLazyLoad(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in the container, so a recreated activity ends up
        // with only the fragment built here.
        ft.replace(R.id.framelayout, feedFragment);
        ft.commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent calls return it instead of the one that
        // started the activity.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (feedFragment != null) {
            // Hides the fragment while paused; onResume sets it back to visible.
            feedFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (feedFragment != null) {
            feedFragment.setUserVisibleHint(true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotlist_fragment_activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The started notice goes out before super.onStart, and the end call after it records
        // completion.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
