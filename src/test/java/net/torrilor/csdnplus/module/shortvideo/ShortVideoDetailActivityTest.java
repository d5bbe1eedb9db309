package net.torrilor.csdnplus.module.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
            for (int i = 0; i < 500 && error.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.layout_short_video_detail_root).getVisibility());
        } finally {
            server.stop();
        }
    }
}
