package net.torrilor.csdnplus.module.live.detail;

import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;
import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.ServerRows;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;

/**
 * The live room from its link: a live room (status 1), where a comment is sent and praise counted, and a replay
 * (status 2 with its video), which lists the room's comments and refuses new ones. A live room's comments and its
 * praise total come only through the room's socket (the local server's link server, over TLS).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class LiveDetailActivityTest {
    private final AppStart start = new AppStart();
    private LocalServer server;
    private ActivityController<LiveDetailActivity> screen;
    private MainActivity main;

    @Before
    public void startSignedInWithTwoRooms() throws Exception {
        server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        ServerRows.put("/getLiveService/getLiveRoomInfo", "[" + room("4711", 1) + "," + room("4712", 2) + "]");
        ServerRows.put("/mp/live-manage/v1.0/whitelist/verify", "{\"has_auth\":true}");
        ServerRows.put("/getService/checkForBid", "{\"detail\":\"normal\"}");
        ServerRows.put("/getApi/getInteractionList", "{\"TotalElements\":2,\"list\":[{\"username\":\"alice\",\"nickname\":\"Alice\",\"message\":\"first question\"},"
                + "{\"username\":\"alice\",\"nickname\":\"Alice\",\"message\":\"thanks for the demo\"}]}");
        main = start.signIn("alice", "s3cret");
    }

    @After
    public void signOut() throws Exception {
        if (screen != null) {
            screen.destroy();
        }
        start.close();
        server.stop();
    }

    @Test
    public void theLiveRoomsLinkOpensItWhereACommentIsSentAndPraiseCounted() throws Exception {
        ServerRows.post("/mp/live-room/v1.0/like", "{\"liveId\":\"4711\",\"likeAmount\":5,\"username\":\"carol\"}");
        LiveDetailActivity room = open("4711");
        View input = room.findViewById(R.id.layout_live_detail_comment_input_root);
        assertFalse(input.isShown());
        assertFalse(room.findViewById(R.id.layout_live_detail_end).isShown());
        // the room's socket (the local server's link server) announces who entered
        View comments = room.findViewById(R.id.list_live_detail_comment);
        waitUntil(() -> texts(comments).contains("alice：进入直播间"));
        assertTrue(texts(comments), texts(comments).contains("alice：进入直播间"));

        room.findViewById(R.id.tv_live_detail_send_comment).performClick();
        waitUntil(input::isShown);
        room.findViewById(R.id.tv_live_detail_comment_input_confirm_portrait).performClick();
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        ((EditText) room.findViewById(R.id.et_live_detail_comment_input_content_portrait)).setText("great talk");
        room.findViewById(R.id.tv_live_detail_comment_input_confirm_portrait).performClick();
        assertFalse(input.isShown());
        waitUntil(() -> texts(comments).contains("great talk"));
        assertEquals("alice：great talk\n", texts(comments));
        assertTrue(received("/mp/live-message/v1.0/event/send").contains("\"liveId\":\"4711\""));

        // each tap floats a heart at once; the taps of a second go to the server as one count; the socket brings the
        // room's total (another viewer's 5 and these 3); the button is laid out at a finger's size
        View praise = room.findViewById(R.id.iv_live_detail_praise);
        assertTrue(praise.isShown() && praise.getWidth() >= 40 && praise.getHeight() >= 40);
        for (int i = 0; i < 3; i++) {
            praise.performClick();
        }
        assertEquals(3, ((ViewGroup) room.findViewById(R.id.layout_live_detail_praise)).getChildCount());
        TextView count = room.findViewById(R.id.tv_live_detail_praise);
        waitUntil(() -> "8".contentEquals(count.getText()));
        assertEquals("8", count.getText().toString());
        assertTrue(count.isShown());
        assertTrue(received("/mp/live-room/v1.0/like").contains("\"likeAmount\":3"));
    }

    @Test
    public void aReplaysLinkOpensItWithItsCommentsAndRefusesNewOnes() throws Exception {
        LiveDetailActivity room = open("4712");
        View shown = room.getWindow().getDecorView();
        waitUntil(() -> texts(shown).contains("thanks for the demo"));
        assertTrue(texts(shown), texts(shown).contains("first question"));

        room.findViewById(R.id.tv_live_detail_send_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("回放暂不支持评论", ShadowToast.getTextOfLatestToast());
        assertFalse(room.findViewById(R.id.layout_live_detail_comment_input_root).isShown());

        // the room's own title row (for landscape) stays hidden under the pager, whose header holds the way back
        assertFalse(room.findViewById(R.id.layout_live_detail_title).isShown());
        View back = room.findViewById(R.id.iv_live_detail_content_title_back);
        assertEquals("返回", ServerRows.shown(back) + back.getContentDescription());

        // the replay player's controls lie above the content pager: 播放 shows, and a finger's tap on 全屏 turns the room
        View play = room.findViewById(R.id.iv_live_replay_player_play);
        assertEquals("播放", ServerRows.shown(play) + play.getContentDescription());
        View full = room.findViewById(R.id.layout_live_replay_player_full);
        assertEquals("全屏", ServerRows.shown(full) + room.findViewById(R.id.iv_live_replay_player_full).getContentDescription());
        ServerRows.tap(full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, room.getRequestedOrientation());
    }

    @Test
    public void aReservableRoomCountsDownToItsStartAndStopsWhenClosed() throws Exception {
        LiveDetailActivity room = openReservableRoom();
        View panel = room.findViewById(R.id.layout_live_reserve);
        TextView minutes = room.findViewById(R.id.tv_live_reserve_minute);
        waitUntil(() -> minutes.length() > 0);
        // 10 minutes ahead: 9 whole minutes left, or 8 on a slow machine
        String shown = ((TextView) room.findViewById(R.id.tv_live_reserve_day)).getText() + " "
                + ((TextView) room.findViewById(R.id.tv_live_reserve_hour)).getText() + " " + minutes.getText();
        assertTrue(shown, shown.equals("00 00 09") || shown.equals("00 00 08"));
        assertEquals(View.VISIBLE, panel.getVisibility());

        // closed before the start: nothing goes on counting on the closed room's panel
        screen.pause().stop().destroy();
        screen = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void aSignedInViewerReservesARoomFromItsButtonAndOneCountdownGoesOn() throws Exception {
        LiveDetailActivity room = openReservableRoom();
        View panel = room.findViewById(R.id.layout_live_reserve);
        View reserve = room.findViewById(R.id.tv_live_reserve_confirm);
        View reserved = room.findViewById(R.id.layout_live_reserve_success);
        assertEquals("确定", ServerRows.shown(reserve));

        ServerRows.tap(reserve);
        waitUntil(reserved::isShown);
        assertTrue(reserved.isShown());
        assertFalse(reserve.isShown());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        String sent = received("/getService/reserveLive");
        assertTrue(sent, sent.contains("\"liveId\":\"4713\"") && sent.contains("\"username\":\"alice\""));

        // the reservation's refresh leaves one countdown, which closing the room cancels: the panel stays as it was
        screen.pause().stop().destroy();
        screen = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void aRoomWhoseSocketReconnectsLeavesNoCommentTimerRunningOnceClosed() throws Exception {
        Set<Thread> earlier = timers();
        LiveDetailActivity room = open("4711");
        View comments = room.findViewById(R.id.list_live_detail_comment);
        waitUntil(() -> texts(comments).contains("alice：进入直播间"));
        Set<Thread> opened = timers();

        // the network drops and comes back more than ten seconds on: the room asks for a new link, its socket opens
        // again and its comment list starts polling anew
        Thread.sleep(10_500);
        ConnectivityManager connectivity = room.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> !opened.containsAll(timers()));
        assertFalse(opened.containsAll(timers()));

        // closed: none of the room's timers goes on
        screen.pause().stop().destroy();
        screen = null;
        Thread.sleep(500);
        Set<Thread> left = timers();
        left.removeAll(earlier);
        assertTrue(left.toString(), left.isEmpty());
    }

    /** The live timer threads of the process. */
    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && t.isAlive())
                .collect(Collectors.toSet());
    }

    /** The room of the link, as the app opens it; returns once its anchor shows. */
    private LiveDetailActivity open(String id) throws Exception {
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/live/room?id=" + id, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(LiveDetailActivity.class, route).setup();
        LiveDetailActivity room = screen.get();
        waitUntil(() -> texts(room.getWindow().getDecorView()).contains("Bob\n"));
        assertTrue(texts(room.getWindow().getDecorView()).contains("Bob\n"));
        return room;
    }

    /** Room 4713, reservable and starting 10 minutes from now, as the app opens it. */
    private LiveDetailActivity openReservableRoom() throws Exception {
        ServerRows.put("/getLiveService/getLiveRoomInfo?liveId=4713", "{\"liveId\":\"4713\",\"title\":\"Gradle in depth\",\"status\":0,\"reserve\":1,"
                + "\"reserveType\":2,\"startTime\":" + (System.currentTimeMillis() + 10 * 60 * 1000) + ",\"anchorName\":\"bob\",\"nickName\":\"Bob\",\"canComment\":1,\"screen\":1}");
        return open("4713");
    }

    private static String room(String id, int status) {
        return "{\"liveId\":\"" + id + "\",\"title\":\"Kotlin coroutines live\",\"status\":" + status
                + ",\"videoUrl\":\"https://v.example/" + id + ".mp4\",\"anchorName\":\"bob\",\"nickName\":\"Bob\",\"canComment\":1,\"screen\":1}";
    }
}
