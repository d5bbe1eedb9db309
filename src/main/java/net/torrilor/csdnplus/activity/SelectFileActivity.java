/*
 * Entry screen for choosing a document type: each of three rows opens SearchFileListActivity with
 * a comma-separated suffix list in the "file_filter" extra. The screen registers with
 * EventBusHelper in onCreate and unregisters in onDestroy. While registered, any SelectedFile
 * event posted after a file is picked on a later page makes onFileSelectSuccess close it. The back
 * row and the type rows call only finish-style or start-activity methods; the extra calls in each
 * click handler report the click to the NBS and ASMProbeHelp trackers.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.SelectedFile;

import org.greenrobot.eventbus.Subscribe;

import unnamed.EventBusHelper;

/**
 * 文件选择界面
 */

@NBSInstrumented
public class SelectFileActivity extends BaseActivity {


    @ViewInject(R.id.tvtitle)
    private TextView titleView;

    @ViewInject(R.id.tvdo)
    private TextView doView;

    @ViewInject(R.id.ll_doc)
    private LinearLayout docLayout;

    @ViewInject(R.id.ll_pdf)
    private LinearLayout pdfLayout;

    @ViewInject(R.id.ll_ppt)
    private LinearLayout pptLayout;

    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backLayout;

    @ResInject(id = R.string.select_file_title, type = ResType.String)
    private String titleText;

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration must be matched by the unregister in onDestroy so the bus stops delivering
        // events to this instance once it is gone.
        EventBusHelper.getInstance().register(this);
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_file;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so a SelectedFile event can still reach this instance until
        // this line executes.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * 初始化UI
     */
    private void initViews() {

        titleView.setText(titleText);
        // The action text at the top right is hidden because this screen offers no extra action.
        doView.setVisibility(View.GONE);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        docLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Two suffixes; SearchFileListActivity splits this string on the comma into ".doc"
                // and ".docx".
                startFileList(".doc,.docx");
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        pdfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // No comma, so the list page takes its single-suffix branch and searches for
                // ".pdf" only.
                startFileList(".pdf");
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        pptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Four suffixes covering both presentation and slideshow formats.
                startFileList(".ppt,.pptx,.pps,.ppsx");
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    /**
     * 跳转到文件列表页面
     */
    private void startFileList(String filterType) {
        // The extra key must match the "file_filter" key that SearchFileListActivity reads. This
        // screen stays on the stack underneath the list page.
        Intent intent = new Intent(this, SearchFileListActivity.class);
        intent.putExtra("file_filter", filterType);
        startActivity(intent);
    }

    /**
     * 文件选择回调，在子页面选择文件后回调
     */
    @Subscribe
    public void onFileSelectSuccess(SelectedFile selectedFile) {
        // The event's contents are not read; receiving it alone closes this chooser so it does not
        // remain behind the page where the file was picked.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to the NBS tracker before default handling.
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

}
