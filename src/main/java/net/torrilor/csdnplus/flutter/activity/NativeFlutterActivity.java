/*
 * Hosts a Flutter page in a FlutterBoost container and reports analytics for it. onCreate reads
 * the page key, path and URL params from the "params" intent extra, and takes the current
 * analytics trace as this page's referer. Each onResume makes this page the current trace,
 * restores its referer and starts a view timer. The matching onPause reports the time spent and
 * clears the URL params. The networkbench calls bracket each lifecycle method for performance
 * tracing.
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
import net.torrilor.analysis.aliLog.AliLogAnalysis;

import unnamed.EbookManager;
import unnamed.PageViewTracker;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.WindowHelper;

@NBSInstrumented
public class NativeFlutterActivity extends BoostFlutterActivity {

    public NBSTraceUnit traceUnit;

    /**
     * A value of -1 means no timing is running. onResume sets it only when a page trace exists,
     * and onPause resets it after reporting.
     */
    private long resumeElapsedTime = -1;
    public PageTrace pageTrace;
    /**
     * Set once in onCreate, before onResume replaces the current trace, so it holds the trace that
     * was current when this page was created.
     */
    public PageTrace refererTrace;


    /**
     * The empty defaults mean a missing key leaves a blank value. When both pageKey and path are
     * blank, no page trace is built.
     */
    public String pageKey = "";
    public String path = "";
    public Map<String, Object> urlParams;
    public Map<String, Object> pageParams = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());


        super.onCreate(savedInstanceState);
        WindowHelper.apply(this, true);

        if (getIntent().hasExtra("params")) {
            // The keys are read in order inside the try. If a cast fails, the exception is printed
            // and fields assigned earlier keep their new values.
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
                    if (map.containsKey("urlParams")) {
                        urlParams = (Map<String, Object>) map.get("urlParams");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        refererTrace = AnalysisConstants.getCurrent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public static BoostFlutterActivity.NewEngineIntentBuilder withNewEngine() {
        return new BoostFlutterActivity.NewEngineIntentBuilder(NativeFlutterActivity.class);
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs only when j() returns null or an empty string; otherwise
        // the press is not passed on.
        String item = j();
        if (TextUtils.isEmpty(item)) {
            super.onBackPressed();
        }
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // A new trace is built on every resume, so this page becomes current again when the user
        // returns to it.
        if (StringUtils2.isNotBlank(pageKey) || StringUtils2.isNotBlank(path)) {
            pageTrace = new PageTrace(pageKey, path);
            AnalysisConstants.setCurrent(pageTrace);
        }
        // Re-applies this page's referer on each resume, since other pages may have changed it
        // meanwhile.
        if (refererTrace != null) {
            AnalysisConstants.setReferer(refererTrace);
        }
        refreshEbookHome();
        // Timing starts only when a trace exists, which is also the condition onPause checks
        // before reporting.
        if (pageTrace != null) {
            resumeElapsedTime = SystemClock.elapsedRealtime();
            PageViewTracker.start();
        }
        if (pageTrace != null) {
            AliLogAnalysis.setUrlParams(pageTrace, urlParams);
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
        super.onPause();
        // Nothing is reported if onResume did not start timing.
        if (resumeElapsedTime == -1 || pageTrace == null) {
            return;
        }

        // Time spent on the page since onResume, in seconds
        long totalTime = (SystemClock.elapsedRealtime() - resumeElapsedTime) / 1000;
        // totalTime uses integer division, so it is in whole seconds; 2,999 ms gives 2. The same
        // map is reused, so each pause overwrites the previous totalTime.
        if (pageParams != null) {
            pageParams.put("totalTime", totalTime);
        }
        PageViewTracker.report("page_view_time", pageParams, pageTrace, refererTrace);
        // The reset stops a second pause without a new resume from reporting again.
        resumeElapsedTime = -1;
        // Undoes the setUrlParams call made in onResume for this trace.
        AliLogAnalysis.removeUrlParams(pageTrace);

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
