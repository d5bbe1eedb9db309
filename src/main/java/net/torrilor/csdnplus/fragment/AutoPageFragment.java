/*
 * Reports page views for a lazily loaded fragment. When the fragment becomes visible, it stamps a
 * start time, sets the analytics trace and uploads a page view. When it becomes hidden after such
 * a start, it uploads the elapsed whole seconds as a page_view_time event. Both onViewCreated and
 * setUserVisibleHint route into updatePageVisible. Subclasses supply the trace, optional params
 * and hook callbacks.
 */
package net.torrilor.csdnplus.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;

import unnamed.LogReportUtils;

public abstract class AutoPageFragment extends LazyFragment {

    public abstract PageTrace createPageTrace();

    public Map<String, Object> getPageParams() {
        return null;
    }

    /**
     * A new mutable map is needed on each call because updatePageVisible puts totalTime into it,
     * so overrides must not return a shared or immutable map.
     */
    public Map<String, Object> getExtraParams() {
        return new HashMap<>();
    }

    public void onPageShown() {
    }

    public void onPageViewTimed(long secondsDuration) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = createPageTrace();
        referer = AnalysisConstants.getReferer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updatePageVisible(userVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updatePageVisible(isVisibleToUser);
    }

    public final void updatePageVisible(boolean visible) {
        // The trace is recreated on every visibility change, replacing the one made in onCreate. A
        // null trace turns off all reporting for that call.
        if ((current = createPageTrace()) == null) {
            return;
        }

        // Nothing is reported until the superclass marks the view as created.
        if (viewCreated) {
            if (visible) {
                view_start_time = SystemClock.elapsedRealtime();
                if (referer == null) {
                    referer = AnalysisConstants.getReferer();
                }

                AnalysisConstants.setTrace(current, referer);
                LogReportUtils.uploadPageView(getPageParams(), current, referer);
                onPageShown();
            } else if (view_start_time != -1) {
                // Integer division truncates to whole seconds: 2,999 ms gives 2, and anything
                // under 1,000 ms gives 0.
                long duration = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> params = getExtraParams();
                params.put("totalTime", duration);
                LogReportUtils.uploadEventWithDuration("page_view_time", params, current, referer, duration);
                onPageViewTimed(duration);
                view_start_time = -1;
            }
        }
    }
}
