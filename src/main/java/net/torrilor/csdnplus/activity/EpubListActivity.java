/*
 * Shows a feed of ebooks for an int type passed in the intent, under a title taken from the intent
 * or a default string. initViews turns that type into the argument of a FeedListFragment with feed
 * type 1038. Refresh and load-more are turned on only for type 4. trackDuration takes an
 * elapsed-time stamp in onCreate and reads it again in onDestroy. The remaining lifecycle
 * overrides only wrap the superclass calls with instrumentation hooks.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTitleView;
import net.torrilor.csdnplus.fragment.FeedListFragment;

@NBSInstrumented
public class EpubListActivity extends BaseActivity {
    public NBSTraceUnit traceUnit;
    /**
     * -1 means no start time has been recorded yet; trackDuration(true) checks for it.
     */
    private long startTime = -1;
    /**
     * Defaults to 0 when the intent has no "type" extra.
     */
    private int type;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        trackDuration(false);
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        CSDNTitleView titleView = (CSDNTitleView)findViewById(R.id.title_view);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            // Read before the fragment is set up, since the type decides the fragment's argument
            // and which features it has.
            type = getIntent().getIntExtra("type", 0);
        }
        titleView.showNormalLayout();
        // A null or empty title falls back to the R.string.epub text.
        titleView.setTitleText(TextUtils.isEmpty(title) ? getString(R.string.epub) : title);
        FeedListFragment feedListFragment = new FeedListFragment();
        // The type is passed as its decimal string, for example 4 becomes "4".
        feedListFragment.setFeedType(1038, type + "");
        // Pull-to-refresh and load-more are tied to the same check, so type 4 gets both and every
        // other type gets neither.
        feedListFragment.setRefreshEnabled(type == 4);
        feedListFragment.setLoadMoreEnabled(type == 4);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout,feedListFragment);
        transaction.commit();
    }


    @Override
    public void onDestroy() {
        // Called before super.onDestroy so the end stamp is taken while the activity is still
        // intact.
        trackDuration(true);
        super.onDestroy();
    }

    private void trackDuration(boolean end) {
        if (end) {
            // An end call with no recorded start returns without computing anything.
            if (startTime == -1) {
                return;
            }
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
            // the difference is a real span.
            long endTime = SystemClock.elapsedRealtime();
            long duration = endTime - startTime;
        } else {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epub_list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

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
