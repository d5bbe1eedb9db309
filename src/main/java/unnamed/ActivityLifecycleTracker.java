/*
 * Tracks app foreground and background changes and page view time from activity lifecycle
 * callbacks. onActivityStarted and onActivityStopped pass the activity to handleAppForeground and
 * handleAppBackground, which raise or lower a static count of started activities. When that count
 * rises from zero, reportAppStart runs. When it drops to zero, an app_leave event with the session
 * length is uploaded and AppBackground is posted on the EventBus. onActivityResumed and
 * onActivityPaused bracket each tracked page with pageStartElapsed to report page_view_time. The
 * counter and timestamps are static and shared by every instance, while currentActivity and
 * appStarted belong to one instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.BlogColumnPagerActivity;
import net.torrilor.csdnplus.activity.CKnowActivity;
import net.torrilor.csdnplus.activity.CKnowPopActivity;
import net.torrilor.csdnplus.activity.FocusUserListActivity;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.activity.WebPopActivity;
import net.torrilor.csdnplus.module.im.common.entity.AppBackground;
import net.torrilor.csdnplus.module.im.common.entity.AppFrontDesk;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.widget.WidgetHandleActivity;
import org.greenrobot.eventbus.EventBus;

public class ActivityLifecycleTracker extends ActivityLifecycleHub.LifecycleListener {
    private static final double MILLIS_TO_SECONDS = 1000.0;
    /**
     * elapsedRealtime of the last app start, set in reportAppStart; -1 means no open session, and
     * it is reset to -1 once the leave event is uploaded.
     */
    public static long appStartElapsed = -1L;
    /**
     * Wall-clock time of the last app start; on leave it goes with defaultSource to
     * uploadStartSourceDelay and is then reset to -1.
     */
    public static long appStartWallClock = -1L;
    /**
     * elapsedRealtime at which the current tracked page resumed; -1 means no page is being timed.
     */
    public static long pageStartElapsed = -1L;
    /**
     * Started but not yet stopped activities; zero is what isAppInBackground and the start/leave
     * decisions treat as background.
     */
    public static int activityCount = 0;
    public static String defaultSource = "default";
    public static boolean isFirstLaunch = false;
    public static boolean isReturningFromBackground = false;
    public Context appContext = null;
    public String filesDirPath = null;
    public Activity currentActivity;
    /**
     * False until the first reportAppStart, and also passed to it as sessionResume, so later
     * starts count as returns.
     */
    public boolean appStarted = false;

    /**
     * Passing false counts one activity at once and reports an app start, as if an activity had
     * already started.
     */
    public ActivityLifecycleTracker(boolean isFirstLaunchApp) {
        if (!isFirstLaunchApp) {
            onActivityForegrounded();
        }
    }

    @NonNull
    public static PageTrace createPageTrace(Activity activity) {
        String name = activity.getClass().getSimpleName();
        if ("PreviewActivity".equals(name)) {
            return new PageTrace("image.preview");
        }
        if ("PhotoActivity".equals(name)) {
            return new PageTrace("select.album");
        }
        return new PageTrace(activity.getClass().getSimpleName(), activity.getClass()
            .getSimpleName());
    }

    /**
     * The start is reported only when the count is zero before incrementing. From 0 it reports and
     * becomes 1; a second activity starting at 1 only raises the count to 2.
     */
    public final void onActivityForegrounded() {
        if (activityCount == 0) {
            reportAppStart(appStarted);
        }

        incrementActivityCount();
    }

    /**
     * Runs on every activity stop. currentActivity is cleared when it is the stopping activity, or
     * when the reference is empty.
     * Leave reporting happens only when the count reaches zero, meaning the last started activity
     * has stopped.
     */
    public final void handleAppBackground(WeakReference<Activity> weakRefActivity) {
        Activity stoppedActivity = weakRefActivity == null ? null : weakRefActivity.get();
        if (stoppedActivity == null || stoppedActivity == currentActivity) {
            currentActivity = null;
        }

        // Without a live activity nothing is counted down or reported.
        if (weakRefActivity == null || weakRefActivity.get() == null) {
            return;
        }

        try {
            releaseActivityCount();
            // After decrementing, leave reporting continues only when this was the last started
            // activity.
            if ((activityCount != 0) || (weakRefActivity.get() == null)) {
                return;
            }

            if (appStartElapsed != -1L) {
                // Session length in seconds as a double, e.g. 95,500 ms elapsed gives 95.5.
                double nowElapsed = (double)(SystemClock.elapsedRealtime() - appStartElapsed) / MILLIS_TO_SECONDS;
                Map<String, Object> map = new HashMap();
                map.put("totalTime", nowElapsed);
                LogReportUtils.uploadEvent("app_leave", map);
                // Resetting to -1 keeps a later stop from reporting the same session again.
                appStartElapsed = -1L;

                if (appStartWallClock != -1L) {
                    LogReportUtils.uploadStartSourceDelay(defaultSource, appStartWallClock);
                    appStartWallClock = -1L;
                }
            }

            // 应用切换到后台
            AppBackground backgroundEvent = new AppBackground();
            EventBus.getDefault().post(backgroundEvent);
            // Stores the leave moment on the shared source bean in elapsedRealtime units.
            AnalysisConstants.sourceBean.setLeave_time(SystemClock.elapsedRealtime());
            if (weakRefActivity.get() instanceof LiveDetailActivity) {
                ((LiveDetailActivity)weakRefActivity.get()).refreshLiveScreen();
            }

            // The CSDNApp start time is read once and reset to -1, so only the first stop after it
            // is set computes the elapsed seconds.
            if (CSDNApp.csdnApp.getStartAppTime() != -1L) {
                long startTime = CSDNApp.csdnApp.getStartAppTime();
                CSDNApp.csdnApp.setStartAppTime(-1L);

                try {
                    long endTime = SystemClock.elapsedRealtime();
                    float time = (float)(endTime - startTime) / 1000.0F;
                    (new StringBuilder()).append(time).append("  STOP");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            // Any failure in leave reporting is printed and swallowed so the lifecycle callback
            // still returns normally.
            e.printStackTrace();
        }
    }
    public final void releaseActivityCount() {
        decrementActivityCount();
    }

    public final void handleAppForeground(WeakReference<Activity> weakRefActivity) {
        if (weakRefActivity == null) {
            return;
        }

        try {
            // The files directory path is refreshed on each start before the activity is counted.
            Activity appActivity = (Activity)weakRefActivity.get();
            if (appActivity != null) {
                appActivity.getApplicationContext();
                filesDirPath = appActivity.getFilesDir().getAbsolutePath();
                onActivityForegrounded();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * sessionResume is the appStarted flag at call time, false on the first start and true
     * afterwards; default A/B tests are fetched only when it is true.
     */
    public void reportAppStart(boolean sessionResume) {
        try {
            Context context = AppContextHolder.getContext();
            // With no application context nothing is uploaded and the start timestamps keep their
            // old values.
            if (context == null) return;

            AnalysisConstants.sourceBean.isPastDue();

            LogReportUtils.uploadEventResetSession("app_start", sessionResume);
            if (sessionResume) {
                ABTestingUtils.fetchDefaultTests();
            }

            appStartElapsed = SystemClock.elapsedRealtime();
            appStartWallClock = System.currentTimeMillis();
            Logger5.log("APP_START_EVENT", "启动");

            // The first start only sets the flag; every later start posts AppFrontDesk to EventBus
            // subscribers.
            if (!appStarted) {
                appStarted = true;
            } else {
                AppFrontDesk frontDeskEvent = new AppFrontDesk();
                EventBus.getDefault().post(frontDeskEvent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public boolean isAppInBackground() {
        return activityCount == 0;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public final boolean shouldTrackPage(Activity activity) {
        return !(activity instanceof OriginActivity) &&
            !this.isLoginAuthActivity(activity) &&
            !(activity instanceof FocusUserListActivity) &&
            !(activity instanceof WebPopActivity) &&
            !(activity instanceof WidgetHandleActivity) &&
            !(activity instanceof BlogColumnPagerActivity) &&
            !(activity instanceof CKnowPopActivity) &&
            !(activity instanceof CKnowActivity);
    }

    public final boolean isLoginAuthActivity(Activity activity) {
        return activity instanceof GenLoginAuthActivity || activity instanceof ShanYanOneKeyActivity;
    }

    public final void decrementActivityCount() {
        // The count is clamped so surplus stops never drive it negative: 0 goes to -1 and is
        // clamped back to 0.
        activityCount = Math.max(--activityCount, 0);
    }

    public final void incrementActivityCount() {
        ++activityCount;
    }

    /**
     * Overwrites the saved source preference with an empty string.
     */
    public final void clearSavedSource(Context context) {
        SpUtils.putString(context, PrefKeys.SAVED_SOURCE, "");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // Login auth screens forward their lifecycle to OneKeyLoginHelper2, and only after the
        // privacy agreement.
        if (AppPreferences.isAgreePrivate()) {
            if (this.isLoginAuthActivity(activity)) {
                OneKeyLoginHelper2.getInstance().onActivityCreate(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        if (AppPreferences.isAgreePrivate()) {
            if (this.isLoginAuthActivity(activity)) {
                OneKeyLoginHelper2.getInstance().onActivityPause(activity);
            } else if (pageStartElapsed > 0L && this.shouldTrackPage(activity)) {
                long totalSeconds = (SystemClock.elapsedRealtime() - pageStartElapsed) / 1000L;
                Map<String, Object> attr = new HashMap();
                attr.put("totalTime", totalSeconds);
                LogReportUtils.uploadEventWithDuration("page_view_time", attr, AnalysisConstants.getCurrent(),
                                                       AnalysisConstants.getReferer(), totalSeconds);
            }
        }

        // Reset on every pause, including untracked screens, so a stale start never carries into
        // the next page.
        pageStartElapsed = -1L;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        currentActivity = activity;
        // Cleared first so excluded screens, login screens or a missing privacy agreement leave no
        // timer running.
        pageStartElapsed = -1L;
        if (AppPreferences.isAgreePrivate()) {
            if (this.isLoginAuthActivity(activity)) {
                OneKeyLoginHelper2.getInstance().onActivityResume(activity);
            } else if (this.shouldTrackPage(activity)) {
                // The new page trace is set with the previously current trace as the second
                // argument, before the page view upload and the timer start.
                AnalysisConstants.setTrace(createPageTrace(activity), AnalysisConstants.getCurrent());
                LogReportUtils.uploadPageView(null);
                pageStartElapsed = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        // Keeps the application context of the first activity seen; later activities do not
        // replace it.
        if (appContext == null) {
            appContext = activity.getApplicationContext();
        }

        handleAppForeground(new WeakReference(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        if (appContext == null) {
            appContext = activity.getApplicationContext();
        }

        handleAppBackground(new WeakReference(activity));
    }
}
