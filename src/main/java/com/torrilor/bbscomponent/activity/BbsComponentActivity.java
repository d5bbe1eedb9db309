/*
 * Entry activity of the BBS module, reachable by the router path "/bbs/list". It sets the title,
 * makes the back icon finish the page, and places a new BbsFragment into the framelayout
 * container. The remaining overrides only add NBS trace and state-monitor hooks around the base
 * lifecycle calls and key handling.
 */
package com.torrilor.bbscomponent.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrilor.bbscomponent.BaseActivity;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.fragment.BbsFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sankuai.waimai.router.annotation.RouterUri;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * bbs模块入口页面
 */
@NBSInstrumented
@RouterUri(path = "/bbs/list")
public class BbsComponentActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private ImageView mIvBack2;
    private TextView mTitle;

    @Override
    public int getLayoutId() {
        return R.layout.bbs_activity_bbs_component;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after init, so the traced span covers the
        // view lookups and the fragment transaction.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        mIvBack2 = (ImageView) findViewById(R.id.iv_back2);
        mTitle = (TextView) findViewById(R.id.title);
        mIvBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        mTitle.setText("论坛");

        // A new BbsFragment is created on every onCreate. replace removes any fragment the
        // container already holds, including one the FragmentManager restored after recreation.
        Fragment bbsFragment = new BbsFragment();

        //获取Fragment管理器
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.framelayout, bbsFragment);
        // commit is asynchronous: the fragment is attached when the FragmentManager runs its
        // pending transactions, not before init returns.
        ft.commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only reports the key to NBS; key handling stays the default.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike onStart, onStop notifies the state monitor before super and has no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
