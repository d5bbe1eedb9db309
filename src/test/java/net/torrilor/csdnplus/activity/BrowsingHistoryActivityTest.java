package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class BrowsingHistoryActivityTest {

    @Test
    public void theFootprintTabListsTheVisitedArticlesTheServerKeeps() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getHistoryService/getHistoryList", "[" + visited("Kotlin coroutines in practice") + "," + visited("Reading the JVM memory model") + "]");
            // "/me/footprint" opens this screen
            BrowsingHistoryActivity activity = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
            RecyclerView list = activity.footprintFragment.recyclerView;
            waitUntil(() -> list.getChildCount() >= 2);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(View.GONE, activity.footprintFragment.emptyView.getVisibility());
            assertTrue(texts(list).contains("Kotlin coroutines in practice"));
            assertTrue(texts(list).contains("Reading the JVM memory model"));

            // a finger's pull down on the list reloads it from the server (one more article visited since)
            put("/getHistoryService/getHistoryList", "[" + visited("Gradle caches explained") + "," + visited("Kotlin coroutines in practice") + "]");
            pullDown(list);
            waitUntil(() -> texts(list).contains("Gradle caches explained"));
            assertTrue(texts(list), texts(list).contains("Gradle caches explained") && texts(list).contains("Kotlin coroutines"));
            assertFalse(texts(list).contains("Reading the JVM memory model"));
        } finally {
            server.stop();
        }
    }

    /** A finger dragged down from the top of the view, where it stands on its window. */
    private static void pullDown(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + 10f;
        float drag = 300 * view.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y + drag / 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x, y + drag, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y + drag, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String visited(String title) {
        return "{\"extend\":{\"title\":\"" + title + "\",\"url\":\"https://example.org/a\"}}";
    }
}
