/*
 * Watches a Spannable's spans and throttles redraws of one view. When a span implementing
 * SpanWatcherOwner is added, its listener receives onReject with this watcher. When such a span is
 * removed, its listener receives onAccept. Span changes are ignored. Each onRefresh redraws the
 * view only if more than 60 ms have passed since the last redraw.
 */
package unnamed;

import android.text.SpanWatcher;
import android.text.Spannable;
import android.view.View;

public class SpanRefreshWatcher implements SpanWatcher, RefreshListener2 {

    /**
     * Minimum time span by which to space consecutive refreshes, in ms.
     */
    public static final int REFRESH_INTERVAL_MS = 60;

    public View view;

    public long lastRefreshTime;

    public SpanRefreshWatcher(View view) {
        this.view = view;
    }

    @Override
    public void onSpanAdded(Spannable arg0, Object span, int arg2, int arg3) {
        if (span instanceof SpanWatcherOwner) {
            ResultListener listener = ((SpanWatcherOwner) span).getListener();
            if (listener != null) {
                listener.onReject(this);
            }
        }
    }

    @Override
    public void onSpanChanged(Spannable span, Object watchedSpan, int oldStart, int oldEnd, int componentStart,
                              int componentEnd) {
    }

    @Override
    public void onSpanRemoved(Spannable arg0, Object span, int arg2, int arg3) {
        if (span instanceof SpanWatcherOwner) {
            ResultListener listener = ((SpanWatcherOwner) span).getListener();
            if (listener != null) {
                listener.onAccept(this);
            }
        }

    }

    @Override
    public void onRefresh() {
        long now = System.currentTimeMillis();
        // The comparison is strict, so a redraw exactly 60 ms after the last one is dropped. For
        // example, with last=1000, now=1060 is skipped and now=1061 redraws. lastRefreshTime
        // starts at 0, so the first call with a real clock redraws.
        if (now - lastRefreshTime > REFRESH_INTERVAL_MS) {
            lastRefreshTime = now;
            view.invalidate();
        }
    }

}
