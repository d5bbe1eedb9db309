/*
 * Runs a main-thread loop that asks the one bound listener, held in a process-wide instance, to
 * refresh its progress. Each run of refreshTask reposts itself 100 ms later only while a listener
 * is bound, so release ends the loop even without pause.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the one bound view's progress fresh while audio plays: started, it asks the view to
 * refresh every 100 ms. Binding another view detaches the previous one.
 */
public class PlaybackController {

    private static final long REFRESH_INTERVAL = 100L;
    private static PlaybackController instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaybackListener listener;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.refreshProgress();
                handler.postDelayed(this, REFRESH_INTERVAL);
            }
        }
    };

    public static synchronized PlaybackController getInstance() {
        if (instance == null) {
            instance = new PlaybackController();
        }
        return instance;
    }

    public void bind(PlaybackListener listener) {
        // Replacing the listener, also with null, tells the old one onDetached. Rebinding the same
        // one sends nothing.
        if (this.listener != null && this.listener != listener) {
            this.listener.onDetached();
        }
        this.listener = listener;
    }

    public void start() {
        // Clearing the queue first keeps a second start from running two loops at once.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    public void pause() {
        handler.removeCallbacks(refreshTask);
    }

    public void release() {
        handler.removeCallbacks(refreshTask);
        listener = null;
    }

    public interface PlaybackListener {

        void refreshProgress();

        void onDetached();
    }
}
