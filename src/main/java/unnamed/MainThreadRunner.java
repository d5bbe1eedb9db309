package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread, or on one background thread in the order given.
 */
public class MainThreadRunner {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
