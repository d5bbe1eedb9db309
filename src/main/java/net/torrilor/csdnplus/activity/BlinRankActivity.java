/*
 * Shows one FeedListFragment under a fixed title, with refresh and load-more turned off, and gives
 * it user info taken from the Blin passed in the intent. onCreate reads the "blin" extra and
 * installs the fragment. Each onResume passes blin.content.userInfoList to the fragment's adapter
 * when that adapter is a BlinFeedAdapter. The back control hands its work to AspectManager, and
 * performSlidBack finishes the activity.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.JoinPointFactory;
import unnamed.AspectManager;
import unnamed.BlinFeedAdapter;
import unnamed.BlinRankClosure;
import unnamed.BlinRankInjector;
import unnamed.FeedAdapter;
import unnamed.JoinPoint;

@NBSInstrumented
public class BlinRankActivity extends BaseActivity {

    /**
     * Join-point metadata for slidBack, built once in the static block.
     */
    private static JoinPoint.StaticPart staticPart;
    /**
     * Null when the starting intent carries no "blin" extra.
     */
    private Blin blin;
    public FeedListFragment feedListFragment;
    public NBSTraceUnit _nbs_trace;

    static {
        initStaticPart();
    }

    // Body of slidBack, run through the aspect.
    public static final void performSlidBack(BlinRankActivity activity, JoinPoint joinPoint) {
        // Calls finish directly instead of onBackPressed, so no result is set here.
        activity.finish();
    }

    private static void initStaticPart() {
        JoinPointFactory aspectFactory = new JoinPointFactory("BlinRankActivity.java", BlinRankActivity.class);
        staticPart = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("0", "slidBack", "net.torrilor.csdnplus.activity.BlinRankActivity", "", "", "", "void"), 67);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        new BlinRankInjector().inject(this);
        blin = (Blin) getIntent().getSerializableExtra("blin");

        TextView title = findViewById(R.id.tvtitle);
        title.setText("Blink热门周榜");

        this.feedListFragment = new FeedListFragment();
        this.feedListFragment.setFeedType(1029, "");
        // The combined setter and both single setters all receive false.
        this.feedListFragment.setRefreshAndLoadMore(false, false);
        this.feedListFragment.setRefreshEnabled(false);
        this.feedListFragment.setLoadMoreEnabled(false);
        FragmentTransaction trc = getSupportFragmentManager().beginTransaction();
        // replace clears anything already in frame_layout. commit is scheduled rather than
        // immediate, so the fragment's views do not yet exist when onCreate returns.
        trc.replace(R.id.frame_layout, feedListFragment);
        trc.commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @OnClickSameId(R.class)
    public void slidBack() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this);
        AspectManager aspectManager = AspectManager.getInstance();
        Object[] args = {this, joinPoint};
        aspectManager.around(new BlinRankClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blin_rank;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Runs on every resume, so the list is pushed again each time the user comes back from
        // another screen.
        FeedAdapter feedAdapter = this.feedListFragment.getFeedAdapter();
        // A null adapter fails the instanceof test, so nothing is pushed until the fragment holds
        // a BlinFeedAdapter.
        if (feedAdapter instanceof BlinFeedAdapter) {
            BlinFeedAdapter adapter = (BlinFeedAdapter) feedAdapter;
            // A missing blin or content throws here. The exception is printed and the resume
            // carries on.
            try {
                adapter.setUserInfoList(this.blin.content.userInfoList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * These lifecycle overrides only wrap super in the NBS start, stop and timing hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
