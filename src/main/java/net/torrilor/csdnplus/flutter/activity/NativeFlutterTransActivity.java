/*
 * Hosts a Flutter page in a FlutterBoost container that plays no transition animation on pause,
 * and reports analytics for it. onCreate reads the page key, path and referer path from the
 * "params" intent extra. Each onResume makes this page the current trace, builds a referer trace
 * from the referer path and starts a view timer. The matching onPause reports the time spent.
 * Unlike the plain container, the referer comes from the intent and not from the trace current at
 * creation, and no URL params are registered.
 */
package net.torrilor.csdnplus.flutter.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;

import unnamed.EbookManager;
import unnamed.NavConstants;
import unnamed.PageViewTracker;
import unnamed.StringUtils;
import unnamed.StringUtils2;

@NBSInstrumented
public class NativeFlutterTransActivity extends BoostFlutterActivity {
    /**
     * A value of -1 means no timing is running. It is set in onResume only with a page trace and
     * reset after reporting.
     */
    private long resumeElapsedTime = -1;

    public NBSTraceUnit traceUnit;


    public PageTrace pageTrace;
    public PageTrace refererTrace;

    /**
     * The empty defaults mean missing keys leave blank values, which skip building the page or
     * referer trace.
     */
    public String pageKey = "";
    public String path = "";
    public String referer = "";
    public Map<String, Object> pageParams = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("params")) {
            // The keys are read in order inside the try. A failed cast is printed and leaves
            // fields assigned earlier unchanged.
            BoostFlutterActivity.SerializableMap serializableMap = (BoostFlutterActivity.SerializableMap) getIntent().getSerializableExtra("params");
            Map<String, Object> map = serializableMap.getMap();
            if (map != null) {
                try {
                    if (map.containsKey("pageKey")) {
                        pageKey = (String) map.get("pageKey");
                    }
                    if (map.containsKey("path")) {
                        path = (String) map.get("path");
                    }
                    if (map.containsKey("referer")) {
                        referer = (String) map.get("referer");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public static BoostFlutterActivity.NewEngineIntentBuilder withNewEngine() {
        return new BoostFlutterActivity.NewEngineIntentBuilder(NativeFlutterTransActivity.class);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs when j() is null or empty, or when it lacks
        // NavConstants.FLUTTER_ROUTE. A value containing that route swallows the press.
        String item = j();
        if (TextUtils.isEmpty(item) || !item.contains(NavConstants.FLUTTER_ROUTE)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The trace is rebuilt on each resume so this page becomes current again on return.
        if (StringUtils2.isNotBlank(pageKey) || StringUtils2.isNotBlank(path)) {
            pageTrace = new PageTrace(pageKey, path);
            AnalysisConstants.setCurrent(pageTrace);
        }
        // The referer trace holds only a path, taken from the intent's "referer" value, and is
        // rebuilt on each resume.
        if (StringUtils2.isNotBlank(referer)) {
            refererTrace = new PageTrace();
            refererTrace.setPath(referer);
            AnalysisConstants.setReferer(refererTrace);
        }
        refreshEbookHome();
        // Timing starts only with a trace, which onPause checks before reporting.
        if (pageTrace != null) {
            resumeElapsedTime = SystemClock.elapsedRealtime();
            PageViewTracker.start();
        }
        setCRefIfUpRef();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void setCRefIfUpRef() {
        // When isUpRef accepts the page key, the path is stored through setC_Ref.
        if (AnalysisConstants.isUpRef(pageKey)) {
            AnalysisConstants.setC_Ref(path);
        }
    }

    private void refreshEbookHome() {
        // The refresh runs only for the page key "ebook.home".
        if (StringUtils2.isNotBlank(pageKey) && "ebook.home".equals(pageKey)) {
            EbookManager.refresh();
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onPause() {
        // Passing 0 for both animations turns off the transition animation, and it is set before
        // super.onPause.
        overridePendingTransition(0, 0);
        super.onPause();
        // Nothing is reported if onResume did not start timing.
        if (resumeElapsedTime == -1 || pageTrace == null) {
            return;
        }

        // Time spent on the page since onResume, in seconds
        long totalTime = (SystemClock.elapsedRealtime() - resumeElapsedTime) / 1000;
        // totalTime is whole seconds by integer division; 2,999 ms gives 2. The reused map has its
        // totalTime overwritten on each pause.
        if (pageParams != null) {
            pageParams.put("totalTime", totalTime);
        }
        PageViewTracker.report("page_view_time", pageParams, pageTrace, refererTrace);
        // The reset stops a later pause without a new resume from reporting twice.
        resumeElapsedTime = -1;

    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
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
}
