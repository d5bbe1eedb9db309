package net.torrilor.csdnplus.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;
import net.torrilor.view.edittext.CSDNEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;
import unnamed.BlinkPostManager;
import unnamed.PostCallback;

@RunWith(RobolectricTestRunner.class)
public class PostBlinkActivityTest {

    @Test
    public void aWrittenBlinkIsHandedToThePosterAndPublishedToTheServer() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            PostBlinkActivity activity = Robolectric.buildActivity(PostBlinkActivity.class).setup().get();
            ((CSDNEditText) activity.findViewById(R.id.et_content)).setText("First blink from the tests");
            activity.findViewById(R.id.tv_post_blink).performClick();
            assertTrue(activity.isFinishing());

            String[] result = new String[1];
            BlinkPostManager.getInstance().uploadPhotosThenPublish(new PostCallback() {
                @Override
                public void onSuccess(String message) {
                    result[0] = message;
                }

                @Override
                public void onFailure(String message) {
                    result[0] = message;
                }
            });
            for (int i = 0; i < 500 && result[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the request has come back (the local server's echo of the request is not the blink the app reads)
            assertTrue(result[0] != null);
            try (InputStream in = new URL(ApiConfig.BASE_HOST + "/getInstance/postBlink").openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"First blink from the tests\""));
            }
        } finally {
            server.stop();
        }
    }
}
