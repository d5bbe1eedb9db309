/*
 * Adds page-view timing to data-binding fragments, along with a one-time onPageReady callback for
 * ViewModel data. The view-created and visible flags are kept here. onViewCreated and
 * setUserVisibleHint each update them, then call trackVisibility and tryTrackPage, so the result
 * does not depend on which of the two events comes first. The page trace is created lazily and
 * then cached, and the timing shares the -1 start-time sentinel with the base fragment.
 */
package net.torrilor.csdnplus.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.mvvm.ui.fragment.BaseBindingViewModelFragment;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.LogReportUtils;

public abstract class AutoPageMvvmFragment<DB extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseBindingViewModelFragment<DB, VM> {

    public boolean viewCreated = false;
    public boolean userVisible = false;
    public boolean pageTracked = false; // 是否已经触发页面监听

    public abstract PageTrace createPageTrace();

    public Map<String, Object> getPageParams() {
        return null;
    }

    public Map<String, Object> getExtraParams() {
        return new HashMap<>();
    }

    /**
     * Returning false stops page-view and duration uploads only. onPageReady still fires, because
     * tryTrackPage does not check this.
     */
    public boolean shouldTrackPage() {
        return true;
    }

    public void onPageShown() {
    }

    public void onPageViewTimed(long secondsDuration) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set before tracking so that a visibility hint received before the view
        // existed is replayed now from userVisible.
        viewCreated = true;

        // 页面需要就绪，如果没准备好的话，需要执行延迟触发
        trackVisibility(userVisible);
        tryTrackPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored so that onViewCreated can replay it if the view was not ready yet.
        userVisible = isVisibleToUser;

        trackVisibility(isVisibleToUser);
        tryTrackPage();
    }

    /**
     * MVVM 需要用到 ViewModel中的数据，可以在 onPageReady
     * 中获取，如果回调执行时，数据没有准备好，可以监听数据，在数据就绪后触发
     */
    public abstract void onPageReady();

    /**
     * 可见并且会触发页面回调了
     */
    private void tryTrackPage() {
        // onPageReady needs the view, visibility and no earlier call. Whichever of onViewCreated
        // or setUserVisibleHint completes that set triggers it.
        if (!viewCreated || !userVisible || pageTracked) {
            return;
        }

        onPageReady();
        // pageTracked is never reset here, so onPageReady runs at most once per fragment instance,
        // even if the view is recreated.
        pageTracked = true;
    }

    private void trackVisibility(boolean visible) {
        if (!viewCreated || !shouldTrackPage()) {
            return;
        }
        // The trace is built on first use and reused later, unlike AutoPageFragment, which
        // rebuilds it on every change.
        if (current == null) {
            current = createPageTrace();
        }
        if (current == null) {
            return;
        }

        if (visible) {
            view_start_time = SystemClock.elapsedRealtime();
            if (referer == null) {
                referer = AnalysisConstants.getReferer();
            }

            AnalysisConstants.setTrace(current, referer);
            LogReportUtils.uploadPageView(getPageParams(), current, referer);
            onPageShown();
        } else if (view_start_time != -1) {
            // The result is truncated to whole seconds: 61,500 ms elapsed gives 61.
            long duration = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
            Map<String, Object> params = getExtraParams();
            params.put("totalTime", duration);
            LogReportUtils.uploadEventWithDuration("page_view_time", params, current, referer, duration);
            onPageViewTimed(duration);
            view_start_time = -1;
        }
    }
}
