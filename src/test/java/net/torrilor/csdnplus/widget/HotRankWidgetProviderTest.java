/*
 * Places two home-screen widgets backed by a local server and checks the rows they render and the
 * intents their taps start. The hot rank widget fills title and heat slots from the hot-rank
 * answer, shows 0 for a row without heat and leaves the third slot empty. A tap on it goes through
 * WidgetHandleActivity, which forwards the article url to MainActivity under a widget action. The
 * hot questions widget fills its titles from hot words, and a tap starts an intent whose url ends
 * with the form-encoded word. place creates a widget and waits until a given slot shows an
 * expected title, and text reads one slot.
 */
package net.torrilor.csdnplus.widget;

import static net.torrilor.csdnplus.ServerRows.placed;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.net.URI;
import java.time.Duration;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class HotRankWidgetProviderTest {

    @Test
    public void aPlacedHotRankWidgetShowsTheRankAndATapOpensThatArticle() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // the second row has no heat: the widget shows 0
            put("/app/v1/hot-rank", "[{\"title\":\"Kotlin notes\",\"num\":\"1520\",\"url\":\"https://blog.devhub.example/alice/article/details/101\"},"
                    + "{\"title\":\"Gradle tips\",\"url\":\"https://blog.devhub.example/bob/article/details/102\"}]");
            Application app = RuntimeEnvironment.getApplication();
            // Waiting on the second title ensures both server rows are bound before any slot is
            // read.
            View widget = place(HotRankWidgetProvider.class, R.layout.widget_hot_rank, R.id.tv_hot_rank_title_2, "Gradle tips");
            assertEquals("Kotlin notes", text(widget, R.id.tv_hot_rank_title_1));
            assertEquals("1520", text(widget, R.id.tv_hot_rank_heat_1));
            assertEquals("0", text(widget, R.id.tv_hot_rank_heat_2));
            // With only two rows served, the third title slot stays empty.
            assertEquals("", text(widget, R.id.tv_hot_rank_title_3));
            assertEquals(View.GONE, widget.findViewById(R.id.img_hot_rank_framework).getVisibility());

            // The widget view is given a size before shown and tap are used on its rows.
            placed(widget, 250, 180);
            // The row's shown text puts its title and its heat of 0 on separate lines.
            assertEquals("Gradle tips\n0", shown(widget.findViewById(R.id.ll_hot_rank_2)));
            tap(widget.findViewById(R.id.ll_hot_rank_2));
            Intent tapped = shadowOf(app).getNextStartedActivity();
            assertEquals(WidgetHandleActivity.class.getName(), tapped.getComponent().getClassName());
            assertEquals("https://blog.devhub.example/bob/article/details/102", tapped.getStringExtra("url"));
            // The handler runs with the tapped intent and, after 100 ms of idling, must have
            // started MainActivity with action_widget_open_blog_1 and the same url.
            ActivityController<WidgetHandleActivity> handler = Robolectric.buildActivity(WidgetHandleActivity.class, tapped).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent main = shadowOf(handler.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("action_widget_open_blog_1", main.getAction());
            assertEquals("https://blog.devhub.example/bob/article/details/102", main.getStringExtra("url"));
            handler.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPlacedHotQuestionsWidgetShowsTheHotWordsAndATapAsksThatOne() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Each hot word is read from an item's product_id field; with two items served, the
            // third title slot stays empty.
            put("/getHotWordApi/getHotWords", "{\"items\":[{\"product_id\":\"kotlin flow\"},{\"product_id\":\"gradle cache\"}]}");
            Application app = RuntimeEnvironment.getApplication();
            View widget = place(ChatCHotWidgetProvider.class, R.layout.widget_chat_c_hot, R.id.tv_c_chat_hot_title_2, "gradle cache");
            assertEquals("kotlin flow", text(widget, R.id.tv_c_chat_hot_title_1));
            assertEquals("", text(widget, R.id.tv_c_chat_hot_title_3));
            placed(widget, 250, 180);
            assertEquals("AI提问", shown(widget.findViewById(R.id.ll_c_chat_ask)));
            assertEquals("gradle cache", shown(widget.findViewById(R.id.tv_c_chat_hot_title_2)));
            tap(widget.findViewById(R.id.tv_c_chat_hot_title_2));
            Intent tapped = shadowOf(app).getNextStartedActivity();
            assertEquals("widget.c.chat.hot_1", tapped.getAction());
            // The query carries the tapped word form-encoded, with its space turned into a plus.
            assertTrue(tapped.getStringExtra("url").endsWith("&query=gradle+cache"));
        } finally {
            server.stop();
        }
    }

    /** Places the widget on the home screen; its view once the server's rows show (the title of that id). */
    private static View place(Class<? extends AppWidgetProvider> provider, int layout, int titleId, String title) throws InterruptedException {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(provider, layout);
        // The widget view is looked up on every poll, and the helper returns only once the given
        // slot shows the title, so callers read slots after the server's rows are bound.
        waitUntil(() -> title.equals(text(widgets.getViewFor(id), titleId)));
        return widgets.getViewFor(id);
    }

    /**
     * Casts the view with the given id to TextView, so an id that names any other view type fails
     * with ClassCastException.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
