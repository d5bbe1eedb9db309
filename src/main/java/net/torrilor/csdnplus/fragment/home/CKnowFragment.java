/*
 * Runs the "cknows" React module as a page. It reads launch arguments into fields, passes them on
 * as initial props, pushes the query to the React side as an app property, and reports page views
 * and visible time. Both the query push and tracking need the view to exist (viewCreated). The
 * page-view report and the query push also need the page to be visible (userVisible).
 * onViewCreated and setUserVisibleHint each call updateTracking and then queryIfReady, so
 * whichever of the two comes last does the pending work.
 */
package net.torrilor.csdnplus.fragment.home;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.fragment.CReactFragment;

import unnamed.LogReportUtils;
import unnamed.StringUtils2;

public class CKnowFragment extends CReactFragment {

    public static final String KEY_QUERY = "query";
    public static final String KEY_IS_POP = "isPop";
    public static final String KEY_CKNOW_REFER = "cknowRefer";

    public static final String KEY_CN_BOTTOM_MARGIN = "cn_bottomMargin";

    public static final String KEY_UTM_SOURCE = "utm_source";

    public static final String KEY_AI_SEARCH_URL = "aiSearchUrl";
    public static final String KEY_AI_SEARCH_FILE_ID = "aiSearchFileId";
    public static final String KEY_AI_SEARCH_MODEL_ID = "aiSearchModelId";
    public static final String KEY_AI_SEARCH_ARTICLE_ID = "aiSearchArticleId";
    public static final String KEY_AI_SEARCH_ARTICLE_TITLE = "aiSearchArticleTitle";

    public static final String KEY_HIDE_TITLE = "hide_title";

    // 初始化参数
    public static final String KEY_INITIAL_PARAMS = "initialParams";

    /**
     * Trace used for page-view and duration reports. referrer holds the trace that was current
     * when this page was created.
     */
    public PageTrace pageTrace = new PageTrace("cknow");
    public PageTrace referrer;

    /**
     * viewCreated and userVisible gate tracking and the query push. queryDone stops repeat pushes
     * until setQuery clears it.
     */
    public boolean viewCreated;
    public boolean userVisible;
    public boolean pop;
    public String query;
    public boolean queryDone;
    public float bottomMargin;
    /**
     * -1 means no visible period is being timed.
     */
    public long visibleStartTime = -1;

    public String utmSource;
    public Map<String, Object> utmParams;

    private void query() {
        putAppProperty(KEY_QUERY, query);
    }

    @Override
    public Bundle buildInitialProps() {
        Bundle initialProps = super.buildInitialProps();
        initialProps.putBoolean(KEY_IS_POP, pop);
        initialProps.putString(KEY_QUERY, query);
        initialProps.putFloat(KEY_CN_BOTTOM_MARGIN, bottomMargin);
        // The referer path is passed only when a referer exists and its path is non-empty.
        if (AnalysisConstants.getReferer() != null && StringUtils2.isNotEmpty(AnalysisConstants.getReferer().path)) {
            initialProps.putString(KEY_CKNOW_REFER, AnalysisConstants.getReferer().path);
        }

        return initialProps;
    }

    @Override
    public String getModuleName() {
        return "cknows";
    }

    /**
     * Missing arguments default to an empty string, false or 0. utmParams is created only when
     * utmSource is non-empty, so updateTracking overrides the global utm source only in that case.
     */
    @Override
    public void initReactRoot() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            pop = bundle.getBoolean(KEY_IS_POP);
            utmSource = bundle.getString(KEY_UTM_SOURCE, "");
            query = bundle.getString(KEY_QUERY, "");
            bottomMargin = bundle.getFloat(KEY_CN_BOTTOM_MARGIN, 0);

            if (StringUtils2.isNotEmpty(utmSource)) {
                utmParams = new HashMap<>();
                utmParams.put(KEY_UTM_SOURCE, utmSource);
            }
        }
    }

    /**
     * Pushes the query once per value, and only after the view exists and the page is visible.
     */
    public final void queryIfReady() {
        if (viewCreated && userVisible && !queryDone) {
            query();
            queryDone = true;
        }
    }

    /**
     * Has no effect before the view exists. A visibility hint that arrives earlier is replayed
     * from onViewCreated with the stored userVisible.
     */
    public final void updateTracking(boolean userVisible) {
        if (viewCreated) {
            if (userVisible) {
                if (utmParams != null) {
                    AnalysisConstants.setUtmSource(utmParams);
                }
                visibleStartTime = SystemClock.elapsedRealtime();
                if (referrer == null) {
                    referrer = AnalysisConstants.getReferer();
                }
                AnalysisConstants.setTrace(pageTrace, referrer);
                Map<String, Object> extra = new HashMap<>();
                extra.put(KEY_UTM_SOURCE, utmSource);
                extra.put("display_type", "single");
                LogReportUtils.uploadPageView(extra, pageTrace, referrer);
            } else {
                if (visibleStartTime != -1) {
                    // Whole seconds, truncated by integer division. For example, shown at 10000 ms
                    // and hidden at 13500 ms gives 3500 / 1000 = 3.
                    long totalTime = (SystemClock.elapsedRealtime() - visibleStartTime) / 1000;
                    Map<String, Object> map = new HashMap<>();
                    map.put("totalTime", totalTime);
                    map.put(KEY_UTM_SOURCE, utmSource);
                    LogReportUtils.uploadEventWithDuration("page_view_time", map, pageTrace, referrer, totalTime);
                    // Resetting the start time means a second hide without a show in between
                    // reports nothing.
                    visibleStartTime = -1;
                }
            }
        }
    }

    public void setQuery(String query) {
        this.query = query;
        // While visible, the new query is pushed at once. Otherwise queryDone is cleared, so
        // queryIfReady pushes it the next time the page becomes visible.
        if (userVisible) {
            query();
        } else {
            queryDone = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the global referer at creation. updateTracking fetches it again only if this is
        // still null.
        referrer = AnalysisConstants.getReferer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        updateTracking(userVisible);
        queryIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        updateTracking(isVisibleToUser);
        queryIfReady();
    }
}
