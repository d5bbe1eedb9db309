/*
 * Holds the analytics state of one page (its arguments, its trace and the trace of the page it
 * returns to, extra values, and when display began) and reports views and stay time. onPageResume
 * registers the traces, uploads a page view and stamps startTime. onPageStop then uploads the
 * elapsed seconds and clears startTime, so calls are expected in resume-then-stop pairs.
 * Subclasses supply the login and page-data callbacks, and two helpers act on the one-key login
 * screen through OneKeyLoginManager.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;

/**
 * 埋点抽象类
 *
 */
public abstract class BasePageTracker {

    /**
     * 页面的埋点参数
     */
    public Map<String, Object> pageArgs;
    public PageTrace pageTrace;
    /**
     * 返回页面的 header
     */
    public PageTrace parentTrace;
    /**
     * 页面展示开始时间，-1 表示还未开始展示
     */
    public long startTime = -1;

    /**
     * 其他额外参数
     */
    public Map<String, Object> extras;

    /**
     * 自定义额外的数据
     */
    public void putExtra(String key, Object value) {
        // Created on first put, so getExtra answers null both for an unknown key and before any
        // extra is stored.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /**
     * 重置
     */
    public void reset() {
        extras = null;
        pageArgs = null;
        pageTrace = null;
        parentTrace = null;
        // Back to -1 so an onPageStop after reset reports nothing until the next resume.
        startTime = -1;
    }

    public abstract void onRequestResult(int type, int isAuth, String errorMessage);

    public abstract void onLoginResult(Activity activity, int isAuth, String errorMessage);

    public abstract void onLoginError(Activity activity, int errorCode, String errorMsg);

    public void onPreCreate(Activity activity) {

    }

    public abstract void onPageData(Activity page, Map<String, Object> pageData);

    /**
     * 隐藏一键登录的 loading
     */
    public void hideLoading() {
        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
    }

    public void clearPageStats() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    public PageTrace getPageTrace() {
        return pageTrace;
    }

    public Object getExtra(String key) {
        if (extras != null) {
            return extras.get(key);
        }
        return null;
    }

    public PageTrace getParentTrace() {
        return parentTrace;
    }

    public void onPageStop(Activity activity) {
        // startTime is only positive after onPageResume ran with a trace, so a stop without a
        // matching resume uploads nothing.
        if (this.startTime > 0 && this.pageTrace != null && AppPreferences.isAgreePrivate()) {
            // Integer division truncates: 5,900 ms on screen reports 5 seconds.
            long stayTotalTime = (long) ((SystemClock.elapsedRealtime() - this.startTime) / 1000);
            Map<String, Object> map = new HashMap<>();
            map.put("totalTime", stayTotalTime);
            LogReportUtils.uploadEventWithDuration("page_view_time", map, this.pageTrace, this.parentTrace, stayTotalTime);
        }
        // Cleared whether or not anything was sent, so a second stop in a row reports nothing.
        this.startTime = -1;
    }


    public void onPageResume(Activity activity) {
        if (this.pageTrace != null) {
            AnalysisConstants.setTrace(this.pageTrace, parentTrace);
            LogReportUtils.uploadPageView(pageArgs, this.pageTrace, this.parentTrace);
            this.startTime = SystemClock.elapsedRealtime();
        }
    }
}
