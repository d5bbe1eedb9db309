/*
 * Shows a BlogClassView for picking a blog class and reports the outcome when the screen closes.
 * The close button and a class tap both end in finish(), which calls the view's onClose and then
 * posts a BlogClassEvent carrying the tapped index and the view's result before the activity
 * actually finishes. A class tap stores its index first, so the event carries it; any other exit
 * leaves the index at -1.
 */
package net.torrilor.csdnplus.activity;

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
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.bean.event.BlogClassEvent;
import net.torrilor.csdnplus.dataviews.BlogClassView;

import unnamed.ApolloConfigUtils;
import unnamed.EventBusHelper;

@NBSInstrumented
public class BlogClassActivity extends BaseActivity {

    private BlogClassView blogClassView;

    /**
     * -1 means no class was tapped; only onClassClick changes it.
     */
    private int selectedIndex = -1;
    public NBSTraceUnit nbsTraceUnit;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_blog_class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Called before super.onCreate so the enter animation applies to this launch.
        overridePendingTransition(R.anim.activity_all_in,R.anim.activity_all_silent);
        super.onCreate(savedInstanceState);
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initViews() {
        blogClassView = findViewById(R.id.view_blog_class);

        ApolloConfigBean.RecommendTagConfig recommendTagConfig = ApolloConfigUtils.getRecommendTagConfig();
        // A missing recommend-tag config leaves the view's fix position untouched.
        if (recommendTagConfig != null) {
            blogClassView.setFixPosition(recommendTagConfig.getMoveCount());
        }

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                // The click is reported to two tracking helpers in turn: the app's own
                // ASMProbeHelp and the library's.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        blogClassView.setOnClassClick(new BlogClassView.OnClassClickListener() {
            @Override
            public void onClassClick(int selecteIndex, HomeTagsBean tagBean) {
                //item 点击
                selectedIndex = selecteIndex;
                // The index must be stored before finish(), because finish() builds the event from
                // it.
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // onClose runs before getResult is read, so the posted result is taken after the view has
        // been told it is closing.
        blogClassView.onClose();
        EventBusHelper.getDefault().post(new BlogClassEvent(selectedIndex,blogClassView.getResult()));
        super.finish();
        // Set after super.finish() so this exit pair replaces the default close animation.
        overridePendingTransition(R.anim.activity_all_silent,R.anim.activity_all_out);
    }
    @Override protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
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
