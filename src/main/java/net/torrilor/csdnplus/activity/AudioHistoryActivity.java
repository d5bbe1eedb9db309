/*
 * Hosts a FeedListFragment set to feed type 1027, together with an audio float view driven by
 * sticky AudioFloatEvent posts. changeFloat accepts only events tagged "audio_float" and defers
 * them onto the float view's message queue. There a close event releases the view, and any other
 * event shows or hides it. The subscription lives from onCreate to onDestroy. onPause dismisses
 * the float view's dialog while the view is visible.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.AudioFloatEvent;
import net.torrilor.csdnplus.dataviews.AudioFloatView;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;

@NBSInstrumented
public class AudioHistoryActivity extends BaseActivity {

    AudioFloatView floatView;

    FeedListFragment feedFragment;

    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        initViews();
        // Registered after initViews, so a sticky event delivered at once finds floatView set.
        // Paired with unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        findViewById(R.id.iv_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        floatView = findViewById(R.id.view_audio_float);
        feedFragment = new FeedListFragment();
        // The arguments 1027 and an empty string are passed to the fragment unchanged.
        feedFragment.setFeedType(1027, "");
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        manager.add(R.id.audio_frag, feedFragment);
        // commit schedules the add, so the fragment is attached on a later pass of the main thread
        // rather than immediately.
        manager.commit();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void changeFloat(AudioFloatEvent event) {
        // Sticky events with any other tag are ignored. Because the subscription is sticky, the
        // most recent event is also delivered right after registering.
        if ("audio_float".equals(event.sticky)) {
            if (floatView != null) {
                // Posting defers the handling until the view's queued work has run. If floatView
                // is null, the event is dropped.
                floatView.post(() -> handleFloatEvent(event));
            }
        }
    }

    private void handleFloatEvent(AudioFloatEvent event) {
        // isClose takes precedence over isShow. For example, isClose true with isShow true still
        // releases the view.
        if (event.isClose) {
            floatView.release();
        } else {
            if (event.isShow) {
                floatView.show();
            } else {
                floatView.hide();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed only while the float view is visible. A hidden or gone view is
        // left alone.
        if (floatView != null && floatView.getVisibility() == View.VISIBLE) {
            floatView.dismissDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach a destroyed activity.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_history;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
