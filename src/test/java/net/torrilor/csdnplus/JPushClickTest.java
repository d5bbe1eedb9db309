package net.torrilor.csdnplus;

import static net.torrilor.csdnplus.AnnotatedRoutesTest.assertRankShows;
import static net.torrilor.csdnplus.AnnotatedRoutesTest.next;
import static net.torrilor.csdnplus.ServerRows.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.net.URI;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import net.torrilor.csdnplus.push.PushHandlerActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;

/** A tap on a JPush notification, handed to the receiver the manifest names, opens the page of its url. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class JPushClickTest {

    @Test
    public void tappingANotificationOpensItsPageInTheRunningApp() throws Exception {
        AppStart start = new AppStart();
        start.run();
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getInstance/getWeekIndex", "[{\"year\":\"2026\",\"weekList\":[50]}]");
            put("/create/getWeekRank", "{\"rank\":[{\"username\":\"bob\",\"nickname\":\"Bob the blinker\",\"rank\":\"1\",\"likeCount\":\"30\"},"
                    + "{\"username\":\"carol\",\"nickname\":\"Carol\",\"rank\":\"2\",\"likeCount\":\"20\"}]}");
            Application app = RuntimeEnvironment.getApplication();
            List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                    new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName()), 0);
            assertEquals(1, receivers.size());
            JPushMessageReceiver receiver = (JPushMessageReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();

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

    /** JPush tells the receiver of the tap; the screen it starts runs. */
    private static PushHandlerActivity tap(JPushMessageReceiver receiver, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.msgId = "20260001";
        message.notificationTitle = "This week's blink rank";
        message.notificationExtras = extras;
        receiver.onNotifyMessageOpened(app, message);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PushHandlerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PushHandlerActivity.class, started).setup().get();
    }
}
