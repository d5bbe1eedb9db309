/*
 * Shows a list of forum sections passed in by the launching Intent and decides how the screen
 * closes. onCreate sets the title, reads the serialized section list from the extras and hands it
 * to the list view. The header back tap asks the static backInterceptor whether to finish. The
 * hardware back key first checks the list view's two modification tags: when both are empty the
 * screen closes at once, otherwise a confirm dialog asks before calling the same interceptor.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.GetForumsTree;
import net.torrilor.csdnplus.dataviews.AllBbsSectionListView;

@NBSInstrumented
public class AllBbsSectionActivity extends BaseActivity {

    private String tag = AllBbsSectionActivity.class.getSimpleName();

    /**
     * Static value passed as the second interceptor argument on the header back tap. It equals the
     * literal 2 that the dialog path passes directly.
     */
    private static int closeMode = 2;

    @ViewInject(R.id.tvtitle)
    public TextView titleView;
    @ViewInject(R.id.lv)
    public AllBbsSectionListView listView;

    @ViewInject(R.id.rlslidBack)
    public RelativeLayout slideBackLayout;

    @ResInject(id = R.string.all_section, type = ResType.String)
    protected String sectionTitle;

    public NBSTraceUnit traceUnit;

    private Activity activity;

    private List<GetForumsTree> forumsTree = new ArrayList<>();

    /**
     * Static hook shared by every instance. Both close paths call it directly, so it must be
     * assigned before the user can tap back or confirm the dialog.
     */
    public static AllBbsSectionActivity.BackInterceptor backInterceptor;

    public interface BackInterceptor {
        /**
         * Both callers in this class pass true as the first argument. A true result makes the
         * activity finish.
         */
        boolean shouldIntercept(boolean isUpdeted, int closeMode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // Must run first, because it sets the activity field that loadForumsFromIntent
        // dereferences.
        initTitle();
        loadForumsFromIntent();
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initTitle() {
        activity = this;
        titleView.setText(sectionTitle);
    }

    private void loadForumsFromIntent() {
        // Requires the Intent to carry extras with a serializable list under "mGetForumsTree". The
        // result replaces the empty list created at declaration.
        forumsTree = (List<GetForumsTree>) ((Activity) activity).getIntent().getExtras().getSerializable("mGetForumsTree");
    }

    private void initViews() {
        // The downcast holds only when the extra deserializes as an ArrayList.
        listView.setForums((ArrayList<GetForumsTree>) forumsTree);
        slideBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Despite the variable name, a true result means the screen is closed.
                boolean isShouldFinish = backInterceptor.shouldIntercept(true, closeMode);
                if (isShouldFinish)
                    AllBbsSectionActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    private void showExitDialog() {
        // Expects an array of at least two entries. Only when both are empty is the section choice
        // treated as unchanged and the screen finished without asking.
        String[] modTags = listView.getModTags();
        boolean isNoModify = modTags[0].isEmpty() && modTags[1].isEmpty();
        if (isNoModify) {
            AllBbsSectionActivity.this.finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("订阅标签有修动,是否返回?")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // The negative button confirms leaving through the interceptor with
                            // mode 2. The positive button below only records the click and leaves
                            // the screen open.
                            boolean isShouldFinish = backInterceptor.shouldIntercept(true, 2);
                            if (isShouldFinish)
                                AllBbsSectionActivity.this.finish();
                            ASMProbeHelp.getInstance().trackDialog(arg0, arg1, false);
                            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackDialog(arg0, arg1, false);
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            ASMProbeHelp.getInstance().trackDialog(arg0, arg1, false);
                            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackDialog(arg0, arg1, false);
                        }
                    }).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Returning true consumes the back key, so the default finish does not happen. Closing is
        // left entirely to showExitDialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_bbs_section_layout;
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps the super call between the monitoring agent's begin and
        // end hooks.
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
