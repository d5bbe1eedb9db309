/*
 * Shows one user's Blink feed by hosting a single FeedListFragment in the frame_layout container.
 * onCreate picks whose feed to show: the userName intent extra when present, otherwise the
 * signed-in user from UserManager, and it sets the title text to match. The slidBack click handler
 * does not finish directly; it packs the activity and a join point built from the static signature
 * into a SlidBackAdvice and hands it to TraceDispatcher, while finishOnSlidBack holds the finish()
 * call. The remaining overrides wrap the lifecycle super calls with NBS instrumentation hooks.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.SameIdInjector;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.SlidBackAdvice;
import unnamed.TraceDispatcher;
import unnamed.UserManager;

/**
 * 我的blink
 */
@NBSInstrumented
public class BlinListActivity extends BaseActivity {

    /**
     * Declared with = null above the static block, so this initializer runs first and
     * initJoinPoints() then fills the field; moving the line below the block would reset it to
     * null.
     */
    private static JoinPoint.JoinPointSignature slidBackJoinPoint = null;
    private String userName;
    FeedListFragment feedFragment;
    public  NBSTraceUnit nbsTraceUnit;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The file name, class, method name "slidBack" and return type "void" describe the join
        // point that slidBack() wraps in each dispatched advice.
        JoinPointFactory joinPointFactory = new JoinPointFactory("BlinListActivity.java", BlinListActivity.class);
        slidBackJoinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("0", "slidBack",
                        "net.torrilor.csdnplus.activity.BlinListActivity",
                        "", "", "", "void"), 66);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blin_list;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        new SameIdInjector().inject(this);
        // An extra named userName selects another user's feed, shown under the plain title;
        // without it the feed belongs to the current user.
        if (getIntent().hasExtra("userName")) {
            ((TextView) findViewById(R.id.tvtitle)).setText("Blink");
            userName=getIntent().getStringExtra("userName");
        } else {
            ((TextView) findViewById(R.id.tvtitle)).setText("我的Blink");
             userName = UserManager.getUserName();
        }
        feedFragment = new FeedListFragment();
        // The feed key is the user name prefixed with "user:", so a name of abc gives "user:abc";
        // if the name is null, string concatenation yields "user:null".
        feedFragment.setListType(1025,"user:"+userName);
        feedFragment.setLoadOptions(true,false);
        feedFragment.setRefreshTip("最新Blink已更新");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, feedFragment);
        transaction.commit();
        // commit() only schedules the transaction, so this visibility hint is set on the fragment
        // before it is attached.
        feedFragment.setUserVisibleHint(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    // Body of slidBack, run through the click aspect.
    public static final void finishOnSlidBack(BlinListActivity target, JoinPoint joinPoint) {
        target.finish();
    }

    @OnClickSameId(R.class)
    public void slidBack() {
        // A fresh join point is made on each click from the shared static signature, with this
        // activity as both this and target.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(slidBackJoinPoint, this, this);
        TraceDispatcher dispatcher = TraceDispatcher.getInstance();
        Object[] objects = new Object[]{this, joinPoint};
        dispatcher.dispatch(new SlidBackAdvice(objects).linkClosure(69648));
    }
    @Override protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
