/*
 * Opens ShortVideoDetailActivity with a videoId extra against a LocalServer on the API host's
 * port. It checks the error page, the title, the like count and the full-screen switch.
 * openVideo42 registers a detail list holding videos 41 and 42 and returns once the error page is
 * hidden, so those tests start from loaded content. The like test stops the server so a like
 * fails, then starts a new one on the same port and checks that the next tap is sent and counted.
 */
package net.torrilor.csdnplus.module.shortvideo;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.net.URI;
import java.time.Duration;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoDetailActivityTest {

    @Test
    public void aVideoTheServerHasNoDetailForShowsTheErrorPageInsteadOfTheContent() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // This test registers no detail answer before opening video 42.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoDetailActivity.class)
                    .putExtra("videoId", "42");
            ShortVideoDetailActivity activity = Robolectric.buildActivity(ShortVideoDetailActivity.class, intent).setup().get();
            View error = activity.findViewById(R.id.layout_feed_video_detail_error);
            View content = activity.findViewById(R.id.layout_short_video_detail_root);
            waitUntil(() -> content.getVisibility() == View.GONE); // the error page stands from the start: the content goes on the answer
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(View.GONE, content.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aVideoStoredOnTheServerIsLoadedByItsIdAndItsTitleShown() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Empty userInfo and likeInfo objects are enough for the title to show.
            ShortVideoDetailActivity activity = openVideo42("{}", "{}");
            assertEquals(View.GONE, activity.findViewById(R.id.layout_feed_video_detail_error).getVisibility());
            assertEquals("Gradle in ten minutes", ((TextView) activity.findViewById(R.id.tv_short_video_detail_title)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLikeTheServerNeverGotIsTakenBackSoTheNextTapLikesAgain() throws Exception {
        int port = URI.create(ApiConfig.BASE_HOST).getPort();
        LocalServer server = new LocalServer(port);
        server.start();
        try {
            // The viewer has not liked the video and the total is 5, which the praise label shows
            // as it is.
            ShortVideoDetailActivity activity = openVideo42("{\"like\":false}", "{\"likeTotal\":5}");
            TextView praise = activity.findViewById(R.id.tv_short_video_detail_operator_praise);
            assertEquals("5", praise.getText().toString());

            server.stop(); // the network is gone: the like cannot reach the server
            activity.findViewById(R.id.layout_short_video_detail_operator_praise).performClick();
            // Seventy-five rounds of 20 ms sleep and 20 ms looper time come to 1.5 s on both
            // clocks. The label back at 5 shows the like was taken back.
            for (int i = 0; i < 75; i++) { // the failure arrives; the next tap is no longer a fast repeat
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertEquals("5", praise.getText().toString());

            // A new LocalServer on the same port lets the second tap's request get through.
            server = new LocalServer(port);
            server.start();
            activity.findViewById(R.id.layout_short_video_detail_operator_praise).performClick();
            waitUntil(() -> "6".equals(praise.getText().toString()));
            assertEquals("6", praise.getText().toString());
            // The label moved from 5 to 6, and the body received for praiseVideo carries status 1.
            assertTrue(received("/getService/praiseVideo"), received("/getService/praiseVideo").contains("\"status\":1"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aVideoGoesFullScreenAndComesBackToItsPortraitControls() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            ShortVideoDetailActivity activity = openVideo42("{}", "{}");
            View fullScreen = activity.findViewById(R.id.layout_short_video_detail_fullscreen);

            // Going full screen requests sensor landscape and shows the landscape controls. Back
            // reverses both and restores the portrait controls.
            activity.findViewById(R.id.iv_short_video_detail_course_full).performClick();
            assertEquals(View.VISIBLE, fullScreen.getVisibility());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_short_video_player_control_land).getVisibility());

            // Only the ACTION_DOWN of BACK is dispatched, and that alone leaves full screen.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(View.GONE, fullScreen.getVisibility());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_short_video_player_control).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.layout_short_video_player_control_land).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** Video 42 with the viewer's and like info given, stored beside another and opened by its id as the app opens it;
     * returns once its content replaces the error page. */
    private static ShortVideoDetailActivity openVideo42(String userInfo, String likeInfo) throws Exception {
        // Video 41 comes first, so the page has to pick 42 by its id rather than take the first
        // row.
        put("/mp/wrapper/video/v1/detail", "[{\"videoId\":41,\"title\":\"Another video\"},{\"videoId\":42,\"id\":42,\"resourceId\":\"9042\",\"title\":\"Gradle in ten minutes\",\"author\":\"alice\","
                + "\"authorInfo\":{\"nickName\":\"Alice\"},\"userInfo\":" + userInfo + ",\"likeInfo\":" + likeInfo + "}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoDetailActivity.class)
                .putExtra("videoId", "42");
        ShortVideoDetailActivity activity = Robolectric.buildActivity(ShortVideoDetailActivity.class, intent).setup().get();
        View error = activity.findViewById(R.id.layout_feed_video_detail_error);
        // Returning only after the error page hides lets callers make their assertions against
        // loaded content.
        waitUntil(() -> error.getVisibility() == View.GONE);
        return activity;
    }
}
