/*
 * Shows a screen whose top container is given a height in proportion to the screen width when it
 * is created. onCreate binds views through ButterKnife. adjustTopContainerHeight then reads the
 * screen size and sets rlTopContainer's height from the width at a 414:460 width-to-height ratio.
 * The other overrides add lifecycle and key instrumentation around the base behaviour.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.math.BigDecimal;

import net.torrilor.csdnplus.R;

import unnamed.ScreenUtils;

/**
 * shareTeamActivity
 */
@NBSInstrumented
public class ShareTeamActivity extends BaseActivity {
    /**
     * ButterKnife.bind sets this field in onCreate, and it is null before that.
     */
    @BindView(R.id.rl_top_container)
    RelativeLayout rlTopContainer;


    private int screenWidth;
    private int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding must come before adjustTopContainerHeight, which reads rlTopContainer.
        ButterKnife.bind(this);

        adjustTopContainerHeight();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void adjustTopContainerHeight() {
        screenWidth = ScreenUtils.getScreenWidth((Context) this);
        screenHeight = ScreenUtils.getScreenHeight((Context) this);
        // Height is width / 414, rounded half-up to 5 decimals, times 460. For a width of 1080 px,
        // 1080/414 gives 2.60870, times 460 gives 1200.002, and intValue truncates that to 1200.
        BigDecimal bigDecimal = BigDecimal.valueOf(screenWidth).divide(BigDecimal.valueOf(414), 5, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(460));
        ViewGroup.LayoutParams layoutParams = rlTopContainer.getLayoutParams();
        // The cast needs the container's params to be RelativeLayout.LayoutParams, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
        params.height = bigDecimal.intValue();
        // Setting the params again makes the view lay itself out with the new height.
        rlTopContainer.setLayoutParams(params);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_team;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are only recorded for instrumentation; the base class still handles them.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
