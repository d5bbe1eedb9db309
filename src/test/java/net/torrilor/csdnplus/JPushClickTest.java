package net.torrilor.csdnplus;

import static net.torrilor.csdnplus.AnnotatedRoutesTest.assertRankShows;
import static net.torrilor.csdnplus.AnnotatedRoutesTest.next;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import java.net.URI;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.module.im.conversation.ConversationDetailActivity;
import net.torrilor.csdnplus.push.PushHandlerActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;

/** A tap on a JPush notification, handed to the receiver the manifest names, opens the page of its url. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class JPushClickTest {
    private final AppStart start = new AppStart();

    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void tappingANotificationOpensItsPageInTheRunningApp() throws Exception {
        start.run();
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getInstance/getWeekIndex", "[{\"year\":\"2026\",\"weekList\":[50]}]");
            put("/create/getWeekRank", "{\"rank\":[{\"username\":\"bob\",\"nickname\":\"Bob the blinker\",\"rank\":\"1\",\"likeCount\":\"30\"},"
                    + "{\"username\":\"carol\",\"nickname\":\"Carol\",\"rank\":\"2\",\"likeCount\":\"20\"}]}");
            JPushMessageReceiver receiver = receiver();

            // a notification without a url has nothing to open
            PushHandlerActivity handler = tap(receiver, "{\"taskid\":\"7\"}");
            assertTrue(handler.isFinishing());
            assertNull(shadowOf(handler).getNextStartedActivity());

            handler = tap(receiver, "{\"url\":\"csdnapp://app.torrilor.net/blink/rank\",\"sourceId\":\"3\"}");
            assertRankShows(next(handler), "Bob the blinker", "2026年 第50周");
        } finally {
            server.stop();
        }
    }

    @Test
    public void tappingAChatNotificationOpensTheChatWithItsPartner() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getImService/getUserInfo?toUsername=bob", "{\"nickname\":\"Bob\",\"relation\":1}");
            put("/getImService/getUserInfo?toUsername=carol", "{\"nickname\":\"Carol\",\"relation\":1}");
            start.signIn("alice", "s3cret");
            // the app finds no main screen on top: the tap goes through a main screen, which opens the chat
            PushHandlerActivity handler = tap(receiver(), "{\"url\":\"csdnapp://app.torrilor.net/privatechart?mUsername=bob\"}");
            Intent main = next(handler);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, main).setup().windowFocusChanged(true);
            Intent chat = next(second.get());
            assertEquals("bob", chat.getStringExtra("mUsername"));
            ActivityController<ConversationDetailActivity> page = Robolectric.buildActivity(ConversationDetailActivity.class, chat).setup();
            waitUntil(() -> "Bob".equals(((TextView) page.get().findViewById(R.id.tv_title)).getText().toString()));
            page.destroy();
            second.destroy();
        } finally {
            server.stop();
        }
    }

    @Test
    public void tappingAnArticleNotificationOpensThatArticle() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/blogApi/getBlogDetail", "[{\"articleId\":\"101\",\"article\":{\"articleId\":\"101\",\"title\":\"Kotlin notes\",\"cover\":[]},\"author\":{\"username\":\"alice\"}},"
                    + "{\"articleId\":\"102\",\"article\":{\"articleId\":\"102\",\"title\":\"Gradle tips\",\"cover\":[]},\"author\":{\"username\":\"bob\"}}]");
            PushHandlerActivity handler = tap(receiver(), "{\"url\":\"https://blog.torrilor.net/bob/article/details/102\"}");
            Intent page = next(handler);
            BlogDetailActivity article = start.open(BlogDetailActivity.class, page);
            waitUntil(() -> texts(article.getWindow().getDecorView()).contains("Gradle tips"));
            assertTrue(texts(article.getWindow().getDecorView()).contains("Gradle tips"));
        } finally {
            server.stop();
        }
    }

    /** The receiver the manifest names for JPush's messages. */
    private static JPushMessageReceiver receiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName()), 0);
        assertEquals(1, receivers.size());
        return (JPushMessageReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
    }

    /** JPush tells the receiver of the tap; the screen it starts runs. */
    private PushHandlerActivity tap(JPushMessageReceiver receiver, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.msgId = "20260001";
        message.notificationTitle = "This week's blink rank";
        message.notificationExtras = extras;
        receiver.onNotifyMessageOpened(app, message);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PushHandlerActivity.class.getName(), started.getComponent().getClassName());
        return start.open(PushHandlerActivity.class, started);
    }
}
