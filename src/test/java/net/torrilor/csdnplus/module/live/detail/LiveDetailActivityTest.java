package net.torrilor.csdnplus.module.live.detail;

import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.net.URI;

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

/** The live room from its link: the room with its comments, a comment sent, praise counted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class LiveDetailActivityTest {
    private final AppStart start = new AppStart();
    private LocalServer server;
    private ActivityController<LiveDetailActivity> screen;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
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
    public void theRoomLinkOpensTheRoomWithItsCommentsWhereACommentIsSentAndPraiseCounted() throws Exception {
        ServerRows.put("/getLiveService/getLiveRoomInfo", "{\"liveId\":\"4711\",\"title\":\"Kotlin coroutines live\",\"status\":2,"
                + "\"videoUrl\":\"https://v.example/4711.mp4\",\"anchorName\":\"bob\",\"nickName\":\"Bob\",\"canComment\":1}");
        ServerRows.put("/mp/live-manage/v1.0/whitelist/verify", "{\"has_auth\":true}");
        ServerRows.put("/getService/checkForBid", "{\"detail\":\"normal\"}");
        ServerRows.put("/getApi/getInteractionList", "{\"TotalElements\":2,\"list\":[{\"username\":\"alice\",\"nickname\":\"Alice\",\"message\":\"first question\"},"
                + "{\"username\":\"alice\",\"nickname\":\"Alice\",\"message\":\"thanks for the demo\"}]}");
        MainActivity main = start.signIn("alice", "s3cret");

        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/live/room?id=4711", null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(LiveDetailActivity.class, route).setup();
        LiveDetailActivity room = screen.get();
        View screen = room.getWindow().getDecorView();
        waitUntil(() -> texts(screen).contains("thanks for the demo"));
        assertTrue(texts(screen), texts(screen).contains("Bob\n") && texts(screen).contains("first question"));

        room.findViewById(R.id.tv_live_detail_send_comment).performClick();
        waitUntil(() -> room.findViewById(R.id.layout_live_detail_comment_input_root).isShown());
        room.findViewById(R.id.tv_live_detail_comment_input_confirm_portrait).performClick();
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        ((EditText) room.findViewById(R.id.et_live_detail_comment_input_content_portrait)).setText("great talk");
        room.findViewById(R.id.tv_live_detail_comment_input_confirm_portrait).performClick();
        waitUntil(() -> received("/mp/live-message/v1.0/event/send").contains("great talk"));
        assertTrue(received("/mp/live-message/v1.0/event/send").contains("\"liveId\":\"4711\""));

        room.findViewById(R.id.iv_live_detail_praise).performClick();
        room.findViewById(R.id.iv_live_detail_praise).performClick();
        assertEquals(2, ((ViewGroup) room.findViewById(R.id.layout_live_detail_praise)).getChildCount());
        waitUntil(() -> received("/mp/live-room/v1.0/like").contains("\"likeAmount\":2"));
        assertTrue(received("/mp/live-room/v1.0/like").contains("\"liveId\":\"4711\""));
    }
}
