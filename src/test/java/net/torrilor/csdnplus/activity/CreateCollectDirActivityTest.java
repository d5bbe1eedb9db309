/*
 * Creates a collection folder through its screen against a local server. The screen finishes only
 * after the server's answer, and then the request is checked for the folder name.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.net.URI;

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
            waitUntil(activity::isFinishing);
            assertTrue(activity.isFinishing());
            // The name is matched with its quotes, so only the whole JSON string value "Reading
            // list" counts.
            assertTrue(received("/getService/createCollectFolder").contains("\"Reading list\""));
        } finally {
            server.stop();
        }
    }
}
