/*
 * Exercises PublishLiveActivity against a LocalServer on the port of ApiConfig.BASE_HOST, with
 * answers registered by request path through ServerRows.put. The first test opens the page through
 * the deep link router and accepts its permission dialogs. It then starts a reserved room from the
 * list, and later a new live, checking which liveId each run loads and what the create request
 * carried. The second test builds the screen without a server and checks its first console page,
 * its pusher type and that back finishes it. The helpers space taps a second apart and advance the
 * countdown.
 */
package net.torrilor.csdnplus.module.live.publish;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;
import java.time.Duration;

import net.torrilor.csdnplus.R;

import net.torrilor.csdnplus.module.live.publish.pusher.owt.OwtPusher;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class PublishLiveActivityTest {

    @Test
    public void aRoomFromTheReservedListOpensAndANewLiveOpensTheRoomTheServerCreated() throws Exception {
        // The server takes its port from the configured API host, so the app's requests reach it
        // unchanged. It is stopped in finally even when an assertion fails.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // CAMERA and RECORD_AUDIO are granted on the application up front. The dialog loop in
            // publish still runs until prepareHolder reports the grant.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            put("/getApiService/getLiveAuth", "{\"has_auth\":true}");
            // the rooms the server keeps: the one the new live gets, and the reserved one by its liveId
            put("/getInstance/getLiveRoom", "{\"liveId\":\"601\",\"title\":\"Flows in practice\",\"headImg\":\"https://img.example/k.png\"}");
            put("/mp/live-room/v1.0/list?status=1", "{\"list\":[]}");
            put("/mp/live-room/v1.0/list?status=0", "{\"list\":[{\"liveId\":\"501\",\"title\":\"Kotlin Q&A\",\"headImg\":\"https://img.example/k.png\",\"status\":0,\"reserve\":1},"
                    + "{\"liveId\":\"502\",\"title\":\"Compose live coding\",\"headImg\":\"https://img.example/c.png\",\"status\":0,\"reserve\":1}]}");
            put("/getInstance/getLiveRoom?liveId=501", "{\"liveId\":\"501\",\"title\":\"Kotlin Q&A\",\"headImg\":\"https://img.example/k.png\"}");

            ActivityController<PublishLiveActivity> first = publish();
            PublishLiveActivity screen = first.get();
            screen.findViewById(R.id.layout_live_publish_prepare_reserve).performClick();
            RecyclerView rooms = screen.findViewById(R.id.list_live_publish_reserve);
            // The reserved rows arrive asynchronously from the status=0 list, so the test polls
            // until both rooms are laid out before reading their texts.
            waitUntil(() -> rooms.getChildCount() == 2);
            assertTrue(texts(rooms), texts(rooms).contains("Compose live coding"));
            // The wait keeps the start tap on the first row from being dropped as a fast repeat of
            // the reserve tap.
            pause();
            // The first row's start button picks room 501, whose detail the server answers at
            // getLiveRoom?liveId=501.
            rooms.getChildAt(0).findViewById(R.id.tv_item_live_publish_reserve_start).performClick();
            // not yet agreed to the anchor rules: the page asks for it
            screen.findViewById(R.id.tv_live_publish_prepare_confirm).performClick();
            assertEquals("开播前需同意《Example主播行为规范》", ShadowToast.getTextOfLatestToast());
            start(screen);
            // The room bean is read only once it is set, after the countdown and the server's
            // answer.
            waitUntil(() -> screen.repository.getLiveRoomBean() != null);
            assertEquals("501", screen.repository.getLiveId());
            // The first screen runs to the end of its lifecycle before a second publish screen is
            // opened.
            first.pause().stop().destroy();

            // a new live: the form keeps the last live's cover; the server creates the room and answers its liveId
            PublishLiveActivity second = publish().get();
            ((EditText) second.findViewById(R.id.et_live_publish_prepare_title)).setText("Flows in practice");
            start(second);
            waitUntil(() -> second.repository.getLiveRoomBean() != null);
            // The value 601 comes from the getLiveRoom answer registered without a liveId query.
            assertEquals("601", second.repository.getLiveId());
            // The body the server received for createLiveRoom must hold both the typed title and a
            // liveId key.
            String created = received("/getInstance/createLiveRoom");
            assertTrue(created, created.contains("\"title\":\"Flows in practice\"") && created.contains("\"liveId\""));
        } finally {
            UserSession.clear();
            server.stop();
        }
    }

    /** "/live/publisher" opened, the microphone and camera allowed as the page asks for them. */
    private static ActivityController<PublishLiveActivity> publish() throws Exception {
        // A plain activity serves as the launch point. The intent the router starts from it is
        // read back and used to build the publish screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.openPath(from, "/live/publisher", null);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<PublishLiveActivity> screen = Robolectric.buildActivity(PublishLiveActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // the page says why it needs the microphone, then the camera; the person agrees, and the system grants them
        while (!screen.get().prepareHolder.permissionGranted) {
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent ask = shadowOf(screen.get()).getNextStartedActivity();
            // The started intent names the activity that asks for the permission. Building it by
            // its class name lets the test read that activity's last permission request.
            Activity system = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(system).getLastRequestedPermission();
            // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
            // every requested permission is reported as granted.
            system.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /** Agrees to the anchor rules and starts; the countdown runs. */
    private static void start(PublishLiveActivity screen) throws InterruptedException {
        pause();
        // The instruction icon is tapped before confirm to agree to the rules. The pause before it
        // keeps neither tap from being dropped.
        screen.findViewById(R.id.iv_live_publish_prepare_instruction).performClick();
        screen.findViewById(R.id.tv_live_publish_prepare_confirm).performClick();
        // The countdown text becomes non-empty when the countdown begins. Three seconds of looper
        // time are then advanced for it to run.
        waitUntil(() -> screen.countdownText.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** A person's taps come a second apart: the page drops faster ones. */
    private static void pause() throws InterruptedException {
        Thread.sleep(1000); // FastClickUtils reads the wall clock
        // The looper is advanced by the same second, so delayed messages due within it also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theScreenOpensOnItsConsoleAndBackWithoutARoomCloses() {
        PublishLiveActivity screen = Robolectric.buildActivity(PublishLiveActivity.class).setup().get();

        // The console pager opens on its item at index 1, not 0.
        assertEquals(1, screen.consolePager.getCurrentItem());
        assertTrue(screen.pusher instanceof OwtPusher);
        assertFalse(screen.prepared);

        // With prepared false and no room loaded, back is expected to finish the activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
