/*
 * Opens a mini-program share dialog over a dimmed background the first time the window gains
 * focus, reading the share fields from a "map" extra. It closes itself when the dialog reports a
 * result. finish drops the exit animation so the page disappears at once.
 */
package net.torrilor.csdnplus.module.uniapp.share;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.utils.ShareUtils;

import unnamed.ViewBitmapCapturer;

@NBSInstrumented
public class UniAppShareActivity extends BaseActivity {
    /**
     * Guards against repeated focus callbacks, for example when focus returns after the dialog
     * closes, which would otherwise open a second dialog.
     */
    private boolean shareHandled = false;

    public NBSTraceUnit traceUnit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_uniapp_share;
    }

    /**
     * The result is ignored, so the page closes whether or not sharing succeeded.
     */
    private void onShareDone(boolean ok) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // 去掉退出动画
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 只在第一次回调时弹出分享
        if (!shareHandled) {
            shareHandled = true;
            // Unchecked cast of the Serializable extra. If the extra is absent, map is null and
            // every share field stays an empty string.
            HashMap<String, String> map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
            String shareTitle = "";
            String shareDesc = "";
            String shareUrl = "";
            String shareImage = "";
            String copyText = "";
            String uniApp = "";
            String uniAppPath = "";
            // On an exception the stack trace is printed, and any fields read before the failure
            // keep their values while the rest stay empty.
            try {
                if (map != null) {
                    // A key that is present but maps to null yields null here, not an empty
                    // string.
                    shareTitle = map.containsKey("shareTitle") ? map.get("shareTitle") : "";
                    shareDesc = map.containsKey("shareDesc") ? map.get("shareDesc") : "";
                    shareUrl = map.containsKey("shareUrl") ? map.get("shareUrl") : "";
                    copyText = map.containsKey("copyText") ? map.get("copyText") : "";
                    // The uniappId and uniappPath keys feed the uniApp and uniAppPath arguments of
                    // the dialog call.
                    uniApp = map.containsKey("uniappId") ? map.get("uniappId") : "";
                    uniAppPath = map.containsKey("uniappPath") ? map.get("uniappPath") : "";
                    shareImage = map.containsKey("miniAppImageUrl") ? map.get("miniAppImageUrl") : "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The window is dimmed to 0.6 alpha before the dialog opens.
            ViewBitmapCapturer.setBackgroundAlpha(this, 0.6f);
            // The dialog's callback result is passed to onShareDone, which always finishes this
            // page.
            ShareUtils.showMiniAppShareDialog(this, shareTitle, shareDesc, shareUrl, shareImage, copyText, uniApp, uniAppPath, result -> onShareDone(result));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
