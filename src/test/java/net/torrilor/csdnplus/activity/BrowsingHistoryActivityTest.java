package net.torrilor.csdnplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
            visited("Kotlin coroutines in practice");
            visited("Reading the JVM memory model");
            // "/me/footprint" opens this screen
            BrowsingHistoryActivity activity = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
            RecyclerView list = activity.footprintFragment.recyclerView;
            for (int i = 0; i < 500 && list.getChildCount() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(View.GONE, activity.footprintFragment.emptyView.getVisibility());
            assertTrue(texts(list).contains("Kotlin coroutines in practice"));
            assertTrue(texts(list).contains("Reading the JVM memory model"));
        } finally {
            server.stop();
        }
    }

    private static void visited(String title) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(ApiConfig.BASE_HOST + "/getHistoryService/getHistoryList").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"extend\":{\"title\":\"" + title + "\",\"url\":\"https://example.org/a\"}}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
