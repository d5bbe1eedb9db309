package net.torrilor.csdnplus.module.shortvideo;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.net.URI;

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
            put("/mp/wrapper/video/v1/detail", "[{\"videoId\":41,\"title\":\"Another video\"},{\"videoId\":42,\"id\":42,\"resourceId\":\"9042\",\"title\":\"Gradle in ten minutes\",\"author\":\"alice\","
                    + "\"authorInfo\":{\"nickName\":\"Alice\"},\"userInfo\":{},\"likeInfo\":{}}]");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoDetailActivity.class)
                    .putExtra("videoId", "42");
            ShortVideoDetailActivity activity = Robolectric.buildActivity(ShortVideoDetailActivity.class, intent).setup().get();
            View error = activity.findViewById(R.id.layout_feed_video_detail_error);
            waitUntil(() -> error.getVisibility() == View.GONE);
            assertEquals(View.GONE, error.getVisibility());
            assertEquals("Gradle in ten minutes", ((TextView) activity.findViewById(R.id.tv_short_video_detail_title)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
