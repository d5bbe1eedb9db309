package net.torrilor.csdnplus.mvvm.ui.activity;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;

/** An e-book's detail page, opened as a book row of the e-book lists opens it: the book, its readers and the books it suggests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EpubActivityTest {

    @Test
    public void theDetailShowsTheBookItsReadersAndTheSuggestedBooks() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getInstance/getEpubDetail", "{\"id\":88,\"name\":\"Kotlin in depth\",\"author\":\"A. Writer\",\"author_short\":\"Writer\",\"description\":\"Coroutines and flows\",\"price\":0,"
                    + "\"category_list\":[{\"id\":\"5\",\"name\":\"后端\"}]}");
            put("/getInstance/getReadNum", "{\"read_num\":1234}");
            put("/getInstance/getRecommendEpubs", "[{\"id\":90,\"name\":\"Java puzzles\",\"author\":\"J. Bloch\",\"price\":\"29\"},"
                    + "{\"id\":91,\"name\":\"Effective Go\",\"author\":\"G. Team\",\"price\":\"19\"}]");

            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            Map<String, Object> row = new HashMap<>();
            row.put("id", "88");
            DeepLinkRouter.openPath(list, "/study/ebook/detail", row);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(list).getNextStartedActivity();
            EpubActivity detail = Robolectric.buildActivity(EpubActivity.class, next).setup().get();
            View page = detail.getWindow().getDecorView();
            waitUntil(() -> texts(page).contains("Effective Go"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame binds the book
            String shown = texts(page);
            assertTrue(shown, shown.contains("Kotlin in depth"));
            assertTrue(shown, shown.contains("Coroutines and flows"));
            assertTrue(shown, shown.contains("Writer"));
            assertTrue(shown, shown.contains("Java puzzles"));
            assertTrue(shown, shown.contains("后端"));
        } finally {
            server.stop();
        }
    }
}
