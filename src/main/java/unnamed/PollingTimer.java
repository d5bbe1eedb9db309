/*
 * Runs a listener on the main thread at a fixed interval by posting a self-reposting runnable to a
 * main-looper Handler. The first tick comes one interval after start, and finish or destroy
 * removes the pending post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread every interval from start until destroy.
 */
public class PollingTimer {

    public interface TickListener {
        void onTick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final TickListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onTick();
            // Re-posting after the listener keeps the ticks going, so each gap is the interval
            // plus the time onTick took.
            handler.postDelayed(this, interval);
        }
    };

    private PollingTimer(long interval, TickListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    public void start() {
        // Removing first keeps repeated start calls from running two chains at once and restarts
        // the wait from now.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }

    /** Stops the ticks until the next start. */
    public void finish() {
        handler.removeCallbacks(tick);
    }

    public void destroy() {
        handler.removeCallbacks(tick);
    }

    public static class PollingTimerBuilder {
        private long interval;
        private TickListener listener;

        public PollingTimerBuilder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public PollingTimerBuilder setListener(TickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * setListener must come before build, since the tick calls the listener unchecked; an
         * unset interval of 0 re-posts at once.
         */
        public PollingTimer build() {
            return new PollingTimer(interval, listener);
        }
    }
}
