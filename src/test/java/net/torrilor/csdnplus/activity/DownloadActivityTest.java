package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;

/** The download page a web page's download opens: the finished file with its open button, and the folder's permission guide. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Test
    public void aFinishedDownloadHoldsTheServersFileAndTheFolderAsksForStorageFirst() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/res/notes.txt", "{\"lines\":[\"one\",\"two\"]}");
            Activity web = Robolectric.buildActivity(Activity.class).setup().get();
            Map<String, Object> json = new HashMap<>();
            json.put("json", "{\"id\":\"d1\",\"fileName\":\"notes.txt\",\"downloadurl\":\"" + ApiConfig.BASE_HOST + "/res/notes.txt\"}");
            DeepLinkRouter.openUrl(web, "csdnapp://app.torrilor.net/download", json);
            DownloadActivity page = (DownloadActivity) open(web);
            waitUntil(() -> page.openButton.getVisibility() == View.VISIBLE);
            assertEquals("已完成下载", page.statusText.getText().toString());
            assertEquals("打开", shown(page.openButton));
            // the file the button opens holds what the server served (its opening goes through the file provider,
            // whose root FileUtils fixes once per JVM: in a run of many tests it is an earlier test's folder)
            File file = new File(page.downloadManager.resolvePath(page.download.getFilename()));
            assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("{\"lines\":[\"one\",\"two\"]}"));

            // the folder needs storage: its guide says why; 取消 closes it and opens nothing
            assertEquals("打开文件夹", shown(page.openFileView));
            page.openFileView.performClick();
            open(page);
            Dialog guide = ShadowDialog.getLatestDialog();
            assertEquals("下一步", shown(guide.findViewById(net.torrilor.permission.R.id.next)));
            View cancel = guide.findViewById(net.torrilor.permission.R.id.cancel);
            assertEquals("取消", shown(cancel));
            cancel.performClick();
            assertNull(shadowOf(page).getNextStartedActivity());
        } finally {
            new AppStart().close(); // the screens it opened
            server.stop();
        }
    }
}
