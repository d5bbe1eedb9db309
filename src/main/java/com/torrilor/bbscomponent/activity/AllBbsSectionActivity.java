/*
 * Shows the full list of forum sections passed in the launching Intent, and reports back through a
 * static listener. onCreate binds the views, reads the "mGetForumsTree" extra and hands it to
 * AllBbsSectionListView. The back row calls mAllBbsSectionListener with index 2 and finishes only
 * if the listener returns true. The hardware back key first checks the list view's modified tags
 * and asks for confirmation when there are changes. Lifecycle overrides wrap the base calls with
 * NBS instrumentation hooks.
 */
package com.torrilor.bbscomponent.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilor.bbscomponent.BaseActivity;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.bean.GetForumsTree;
import com.torrilor.bbscomponent.dataviews.AllBbsSectionListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * 全部板块
 */
@NBSInstrumented
public class AllBbsSectionActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private String TAG = "AllBbsSectionActivity";

    /**
     * 当前Activity
     */
    private Activity mActivity;

    protected String all_section = "全部板块";

    public AllBbsSectionListView mAllBbsSectionListView;
    public TextView tvtitle;
    public RelativeLayout rlslidBack;
    //返回时的外部回调
    public static AllBbsSectionListener mAllBbsSectionListener;
    //板块数据
    private List<GetForumsTree> mGetForumsTree = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.bbs_all_bbs_section_layout;
    }


    /**
     * Index passed to the listener on every exit that goes through it. It is never reassigned in
     * this class, so the listener always receives 2.
     */
    private static int fixIndex = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters: initData assigns mActivity and the list view, which getInfo and setView
        // then use.
        initData();
        getInfo();//获取传递过来的值
        setView();//设置显示控件数据
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mActivity = this;
        mAllBbsSectionListView = (AllBbsSectionListView) findViewById(R.id.lv);
        tvtitle = findViewById(R.id.tvtitle);
        rlslidBack = findViewById(R.id.rlslidBack);
        tvtitle.setText(all_section);
    }

    private void getInfo() {
        Intent intent = mActivity.getIntent();
        // Precondition: the launcher must put the list under "mGetForumsTree". setView casts it to
        // ArrayList, so the stored object has to be an ArrayList.
        mGetForumsTree = (List<GetForumsTree>) intent.getExtras().getSerializable("mGetForumsTree");
    }

    /**
     * 设置显示控件数据
     */
    private void setView() {
        mAllBbsSectionListView.initIfNot((ArrayList<GetForumsTree>) mGetForumsTree);//设置显示数据

        rlslidBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // mAllBbsSectionListener is static and must be set by the calling code before this
                // click. A false return keeps the page open.
                if (mAllBbsSectionListener.allBbsSectionListener(true,fixIndex)) {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        // Back is consumed here, so the system does not finish the activity by itself.
        // cancelModifyTags decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            cancelModifyTags();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取消修改设置并返回上一页
     */
    private void cancelModifyTags() {
        // getModTags yields at least two strings. A non-empty value at index 0 or index 1 counts
        // as an unsaved tag change.
        String[] modTags = mAllBbsSectionListView.getModTags();
        if (!modTags[0].isEmpty() || !modTags[1].isEmpty()) {
            // The negative button, labelled "确定", is the one that leaves through the listener. The
            // positive button, labelled "取消", only closes the dialog and keeps the page open.
            new AlertDialog.Builder(mActivity).setMessage("订阅标签有修动,是否返回?").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mAllBbsSectionListener.allBbsSectionListener(true,fixIndex)) {
                        finish();
                    }
                    ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
                }
            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
                }
            }).show();
        } else {
            // With no tag changes the page finishes directly, without calling the listener.
            finish();
        }
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override places the super call between NBS begin and end hooks. Keep
        // super between them when editing.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    //向外暴露的接口
    public interface AllBbsSectionListener {
        /**
         * Return true to let the page finish. This activity always passes status as true and index
         * as fixIndex.
         */
        boolean allBbsSectionListener(boolean status,int index);
    }

}
