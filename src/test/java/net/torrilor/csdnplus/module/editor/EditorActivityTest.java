/*
 * Starts the markdown editor on a placeholder page and plays the page's auto-save answers through
 * the JavaScript bridge. A draft too short to keep must be dropped. A longer one with no title
 * must be saved to the server under the untitled placeholder, and the assistant line must show
 * that the draft was saved.
 */
package net.torrilor.csdnplus.module.editor;

import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EditorResInfo;
import net.torrilor.csdnplus.dataviews.EditorWebView;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;
import unnamed.AppPreferences;
import unnamed.EditorResHelper;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    @Test
    public void markdownThePagePostsOnAutoSaveIsKeptAsAnUntitledDraft() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // the editor page, as the resource download leaves it
            File pageDir = Files.createTempDirectory("editor").toFile();
            Files.writeString(new File(pageDir, EditorResHelper.INDEX_FILE_NAME).toPath(), "<html></html>");
            EditorResInfo resource = new EditorResInfo();
            resource.localFilePath = pageDir.getAbsolutePath();
            AppPreferences.setEditResource(resource, EditorActivity.EDIT_TYPE_MARKDOWN);

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                    .putExtra("type", EditorActivity.EDIT_TYPE_MARKDOWN);
            EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
            // Once the resource exists, the editor must stay open rather than finish at start.
            assertFalse(activity.isFinishing());
            EditorWebView page = activity.findViewById(R.id.wv_editor);
            // The bridge is fetched by the name the page calls it by, so the test can post
            // messages as the page would.
            EditorWebView.JsBridge bridge = (EditorWebView.JsBridge) shadowOf(page).getJavascriptInterface("jsCallBackListener");

            // too short: the page's answer to an auto-save tick is not kept
            bridge.mdTextJs("{\"action\":\"setData\",\"query\":{\"data\":{\"ref\":\"1\",\"title\":\"\","
                    + "\"markdowncontent\":\"# short\",\"content\":\"<h1>short</h1>\"}}}");
            // In the Java source, "\\n" becomes a JSON escape that decodes to a newline. That
            // gives 8 characters for the heading plus 5 × 26 for the repeated sentence, 138 in
            // all, far longer than the first draft.
            String markdown = "# Notes\\n" + "a line of the draft body. ".repeat(5);
            bridge.mdTextJs("{\"action\":\"setData\",\"query\":{\"data\":{\"ref\":\"1\",\"title\":\"\","
                    + "\"markdowncontent\":\"" + markdown + "\",\"content\":\"<h1>Notes</h1>\"}}}");
            TextView assistant = activity.findViewById(R.id.tv_assistant);
            // The assistant line changes to the saved text only after the save answer has come
            // back.
            waitUntil(() -> "草稿保存成功".contentEquals(assistant.getText()));
            assertEquals("草稿保存成功", assistant.getText().toString());
            String saved = received("/getInstance/saveArticle");
            // The empty title must be replaced by the untitled placeholder, and the long body must
            // be the one that was sent.
            assertTrue(saved, saved.contains("【无标题】") && saved.contains("a line of the draft body"));
            assertTrue(saved, !saved.contains("# short"));
        } finally {
            server.stop();
        }
    }
}
