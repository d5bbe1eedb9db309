package net.torrilor.csdnplus.widget;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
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
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            int id = widgets.createWidget(HotRankWidgetProvider.class, R.layout.widget_hot_rank);
            waitUntil(() -> "Gradle tips".equals(text(widgets.getViewFor(id), R.id.tv_hot_rank_title_2)));

            View widget = widgets.getViewFor(id);
            assertEquals("Kotlin notes", text(widget, R.id.tv_hot_rank_title_1));
            assertEquals("1520", text(widget, R.id.tv_hot_rank_heat_1));
            assertEquals("0", text(widget, R.id.tv_hot_rank_heat_2));
            assertEquals("", text(widget, R.id.tv_hot_rank_title_3));
            assertEquals(View.GONE, widget.findViewById(R.id.img_hot_rank_framework).getVisibility());

            widget.findViewById(R.id.ll_hot_rank_2).performClick();
            Intent tapped = shadowOf(app).getNextStartedActivity();
            assertEquals(WidgetHandleActivity.class.getName(), tapped.getComponent().getClassName());
            assertEquals("https://blog.devhub.example/bob/article/details/102", tapped.getStringExtra("url"));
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
            put("/getHotWordApi/getHotWords", "{\"items\":[{\"product_id\":\"kotlin flow\"},{\"product_id\":\"gradle cache\"}]}");
            Application app = RuntimeEnvironment.getApplication();
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            int id = widgets.createWidget(ChatCHotWidgetProvider.class, R.layout.widget_chat_c_hot);
            waitUntil(() -> "gradle cache".equals(text(widgets.getViewFor(id), R.id.tv_c_chat_hot_title_2)));

            View widget = widgets.getViewFor(id);
            assertEquals("kotlin flow", text(widget, R.id.tv_c_chat_hot_title_1));
            assertEquals("", text(widget, R.id.tv_c_chat_hot_title_3));
            widget.findViewById(R.id.tv_c_chat_hot_title_2).performClick();
            Intent tapped = shadowOf(app).getNextStartedActivity();
            assertEquals("widget.c.chat.hot_1", tapped.getAction());
            assertTrue(tapped.getStringExtra("url").endsWith("&query=gradle+cache"));
        } finally {
            server.stop();
        }
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
