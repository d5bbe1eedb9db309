package net.torrilor.csdnplus.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class CreateCollectDirActivityTest {

    @Test
    public void aNewFolderGoesToTheServerAndTheScreenClosesOnceItIsKept() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            CreateCollectDirActivity activity = Robolectric.buildActivity(CreateCollectDirActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.tv_dir_name)).setText("Reading list");
            activity.findViewById(R.id.tv_collect_edit_complete).performClick();
            for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            try (InputStream in = new URL(ApiConfig.BASE_HOST + "/getService/createCollectFolder").openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"Reading list\""));
            }
        } finally {
            server.stop();
        }
    }
}
