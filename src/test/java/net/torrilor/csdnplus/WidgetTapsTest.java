/*
 * Places home-screen widgets while the main screen runs and follows each tap through the widget
 * handling screen to the screen it starts. Each tap's intent is read from the application's record
 * of started activities. A WidgetHandleActivity is built from that intent, and the intent it
 * starts next is checked; for history and articles, that intent is also opened through the shared
 * AppStart. A local server on the API host's port answers the app's requests throughout and is
 * stopped in the finally block whatever the outcome.
 */
package net.torrilor.csdnplus;

import static net.torrilor.csdnplus.AnnotatedRoutesTest.next;
import static net.torrilor.csdnplus.AnnotatedRoutesTest.signIn;
import static net.torrilor.csdnplus.ServerRows.post;
import static net.torrilor.csdnplus.ServerRows.placed;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import java.net.URI;

import net.torrilor.csdnplus.activity.BrowsingHistoryActivity;
import net.torrilor.csdnplus.activity.LoginActivity;
import net.torrilor.csdnplus.activity.WebEduActivity;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.csdnplus.widget.AIChatWidgetProvider;
import net.torrilor.csdnplus.widget.HotRankWidgetProvider;
import net.torrilor.csdnplus.widget.PostBlinkWidgetProvider;
import net.torrilor.csdnplus.widget.SearchWidgetProvider;
import net.torrilor.csdnplus.widget.WidgetHandleActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.ApiConfig;

/** Home-screen widget taps while the app runs: each opens its screen from the running main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class WidgetTapsTest {
    private final AppStart start = new AppStart();

    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void widgetTapsInARowEachOpenTheirScreenInTheRunningApp() throws Exception {
        // The main screen starts before any widget exists, so each tap lands in an app that is
        // already running.
        start.run();
        // Taking the port from ApiConfig.BASE_HOST makes the app's own requests reach this local
        // server.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Two visits for the footprint list, which the history screen opened later has to
            // show.
            post("/getHistoryService/getHistoryList", "{\"extend\":{\"title\":\"Kotlin coroutines in practice\",\"url\":\"https://example.org/a\"}}");
            post("/getHistoryService/getHistoryList", "{\"extend\":{\"title\":\"Reading the JVM memory model\",\"url\":\"https://example.org/b\"}}");
            Application app = RuntimeEnvironment.getApplication();
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            // createWidget returns the new widget's id, which getViewFor later turns back into its
            // view.
            int postWidget = widgets.createWidget(PostBlinkWidgetProvider.class, R.layout.widget_blink_post);
            int searchWidget = widgets.createWidget(SearchWidgetProvider.class, R.layout.layout_widget_search);

            // each widget at its smallest size on a home screen shows its entries' words at a finger's size
            View post = placed(widgets.getViewFor(postWidget), 110, 40).findViewById(R.id.rl_post_blink_content);
            assertEquals("发布动态", shown(post));
            // At 250 by 40, each of the search widget's entries is checked for its exact label.
            View search = placed(widgets.getViewFor(searchWidget), 250, 40);
            assertEquals("搜索", shown(search.findViewById(R.id.ll_widget_search)));
            assertEquals("热榜", shown(search.findViewById(R.id.ll_widget_icon_hotrank)));
            assertEquals("足迹", shown(search.findViewById(R.id.ll_widget_icon_record)));
            assertEquals("收藏", shown(search.findViewById(R.id.ll_widget_icon_collection)));

            // signed out, posting a blink asks for the sign-in; the widget screen stays for the answer
            tap(post);
            // The widget's intent is started through the application, so the application's record,
            // not the main screen's, holds it.
            Intent tap = shadowOf(app).getNextStartedActivity();
            ActivityController<WidgetHandleActivity> handler = Robolectric.buildActivity(WidgetHandleActivity.class, tap).setup();
            assertEquals(LoginActivity.class.getName(), next(handler.get()).getComponent().getClassName());
            // Still open, the handler waits for the sign-in to come back instead of closing.
            assertFalse(handler.get().isFinishing());

            // the next tap reaches the running widget screen, as its launch mode has Android hand it on
            signIn("alice");
            tap(search.findViewById(R.id.ll_widget_icon_record));
            tap = shadowOf(app).getNextStartedActivity();
            // The manifest's singleTask mode is checked first, since it is why this intent goes to
            // the existing handler through newIntent rather than to a fresh one.
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(tap.getComponent(), 0).launchMode);
            handler.newIntent(tap);
            Intent started = next(handler.get());
            assertEquals(BrowsingHistoryActivity.class.getName(), started.getComponent().getClassName());
            Activity history = start.open(BrowsingHistoryActivity.class, started);
            waitUntil(() -> texts(history.getWindow().getDecorView()).contains("Reading the JVM memory model"));
            assertTrue(texts(history.getWindow().getDecorView()).contains("Kotlin coroutines in practice"));
            // Having handed this tap on, the handler closes itself.
            assertTrue(handler.get().isFinishing());
            // Taking the handler through to destroyed before the next tap leaves only one handler
            // alive at a time.
            handler.pause().stop().destroy();

            // no hot word stored: the search box opens search through the app's link
            tap(search.findViewById(R.id.ll_widget_search));
            handler = Robolectric.buildActivity(WidgetHandleActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            assertEquals(SearchActivity.class.getName(), next(handler.get()).getComponent().getClassName());
            handler.pause().stop().destroy();

            // the AI widget's ask opens the AI chat page
            View ask = placed(widgets.getViewFor(widgets.createWidget(AIChatWidgetProvider.class, R.layout.widget_ai_chat)), 250, 40).findViewById(R.id.ll_ai_ask);
            assertEquals("AI提问", shown(ask));
            tap(ask);
            handler = Robolectric.buildActivity(WidgetHandleActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            started = next(handler.get());
            handler.pause().stop().destroy();
            assertEquals(WebEduActivity.class.getName(), started.getComponent().getClassName());
            // The page address comes as the url extra, with its utm_source query kept.
            assertEquals("https://ai.portal.example/chat?utm_source=cknow_app_module", started.getStringExtra("url"));

            // a hot-rank row opens its article (the author and id its link names)
            put("/app/v1/hot-rank", "[{\"title\":\"Kotlin notes\",\"url\":\"https://blog.torrilor.net/alice/article/details/101\"},"
                    + "{\"title\":\"Gradle tips\",\"url\":\"https://blog.torrilor.net/bob/article/details/102\"}]");
            // Details for both ids, so whichever row is tapped, its article can load.
            put("/blogApi/getBlogDetail", "[{\"articleId\":\"101\",\"article\":{\"title\":\"Kotlin notes\"},\"author\":{\"username\":\"alice\"}},{\"articleId\":\"102\",\"article\":{\"title\":\"Gradle tips\"},\"author\":{\"username\":\"bob\"}}]");
            int rankWidget = widgets.createWidget(HotRankWidgetProvider.class, R.layout.widget_hot_rank);
            // The widget fills its rows after the hot-rank answer arrives, so the wait lasts until
            // bob's title appears.
            waitUntil(() -> texts(widgets.getViewFor(rankWidget)).contains("Gradle tips"));
            // The second row is bob's Gradle tips, so the intent must carry username bob and the
            // article must load with that title.
            widgets.getViewFor(rankWidget).findViewById(R.id.ll_hot_rank_2).performClick();
            handler = Robolectric.buildActivity(WidgetHandleActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            started = next(handler.get());
            handler.pause().stop().destroy();
            assertEquals("bob", started.getStringExtra("username"));
            BlogDetailActivity article = start.open(BlogDetailActivity.class, started);
            // The article detail arrives from the server, so it stays null until the answer is in.
            waitUntil(() -> article.getBlogDetail() != null);
            assertEquals("Gradle tips", article.getBlogDetail().article.title);
        } finally {
            server.stop();
        }
    }
}
