/*
 * Hosts a FeedListFragment in fragment_container under a back button that closes the activity, and
 * reloads that feed when a login event arrives over the EventBus. The lifecycle overrides wrap
 * each superclass call with instrumentation begin and end calls.
 */
package net.torrilor.csdnplus.fragment.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class NotifyCationActivity extends BaseActivity {

    public FeedListFragment feedFragment;
    public NBSTraceUnit traceUnit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notifycation;
    }

    @Override
    public void onRestart() {
        // Instrumentation calls bracket the superclass call, the same pattern used in onResume and
        // onStart; keep them on either side of super.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The subscription is sticky, so a login event posted earlier is delivered during
        // register(). feedFragment is only set further down, so at that point LogInOut finds it
        // null and does nothing.
        EventBus.getDefault().register(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                    // tracking failures are ignored
                }
            }
        });
        feedFragment = new FeedListFragment();
        // The fixed feed arguments are set before the fragment is added, so it loads with them.
        feedFragment.setFeedInfo(1024, "Example Helper");
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, feedFragment).commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LogInOut(LogInOutEvent event) {
        // Only a login (isIn true) reloads the feed; logout events change nothing here.
        if (feedFragment != null) {
            if (event.isIn()) {
                feedFragment.refreshFeed();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy matches the register in onCreate, so the sticky subscription
        // ends with the activity.
        EventBus.getDefault().unregister(this);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
