/*
 * Takes a markdown article from the editor through its settings to publishing, against a local
 * server that recommends two common tags and one grouped tag. The editor's next tap asks the page
 * for its content, and the page's setData answer opens the settings screen. Posting with no tags
 * must be refused. The tag picker is then driven by finding tag views by their text, and the
 * published body must carry the title and the picked tags in order. The second test reopens the
 * picker after one pick and checks that the list has not doubled. The signed-in AppStart is a
 * field, so @After closes it after each test.
 */
package net.torrilor.csdnplus.module.editor;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.bean.EditorResInfo;
import net.torrilor.csdnplus.dataviews.EditorWebView;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.AppPreferences;
import unnamed.DeepLinkRouter;
import unnamed.EditorResHelper;

/**
 * An article written in the editor (its page's content as the page posts it back) goes on to the settings, takes two of
 * the tags the server recommends from the tag picker, and is published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class EditorPublishTest {
    private final AppStart start = new AppStart();

    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void anArticleWithTwoPickedTagsIsPublished() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getService/checkForBid", "{\"detail\":\"normal\"}");
            // kotlin and android are the common tags. java sits in a group, so there are three tag
            // texts in all.
            put("/getEditorService/getRecommendTags", "{\"common\":[\"kotlin\",\"android\"],\"list\":{\"语言\":[\"java\"]}}");
            MainActivity main = start.signIn("alice", "s3cret");
            // the editor page, as the resource download leaves it
            File pageDir = Files.createTempDirectory("editor").toFile();
            Files.writeString(new File(pageDir, EditorResHelper.INDEX_FILE_NAME).toPath(), "<html></html>");
            EditorResInfo resource = new EditorResInfo();
            resource.localFilePath = pageDir.getAbsolutePath();
            AppPreferences.setEditResource(resource, EditorActivity.EDIT_TYPE_MARKDOWN);

            DeepLinkRouter.openPath(main, "/blog/write", null); // as the creation centre's and drafts' rows open it
            EditorActivity editor = (EditorActivity) open(main);
            EditorWebView page = editor.findViewById(R.id.wv_editor);
            EditorWebView.JsBridge bridge = (EditorWebView.JsBridge) shadowOf(page).getJavascriptInterface("jsCallBackListener");
            // The page's init message comes first, as the page would send it, before the editor is
            // asked for its content.
            bridge.mdTextJs("{\"action\":\"initCallback\"}");
            // Tapping next starts the content request. The setData that follows is the page's
            // answer, and it carries the title and the markdown.
            editor.findViewById(R.id.tv_next).performClick();
            bridge.mdTextJs("{\"action\":\"setData\",\"query\":{\"data\":{\"ref\":\"2\",\"title\":\"Kotlin flows in practice\","
                    + "\"markdowncontent\":\"# Flows\",\"content\":\"<h1>Flows</h1>\"}}}");

            EditorSettingActivity settings = (EditorSettingActivity) open(editor);
            // The no-cover option is chosen so that the tag check is what stops the first post.
            settings.findViewById(R.id.tv_cover_notimg).performClick();
            settings.findViewById(R.id.tv_post).performClick();
            assertEquals("未选择标签", ShadowToast.getTextOfLatestToast());

            settings.findViewById(R.id.ll_choose_label).performClick();
            Activity picker = open(settings);
            // Waits until the picker shows the recommended tags before tapping any of them.
            waitUntil(() -> texts(picker.getWindow().getDecorView()).contains("android"));
            tap(picker.getWindow().getDecorView(), "kotlin");
            tap(picker.getWindow().getDecorView(), "android");
            picker.findViewById(R.id.tv_interest_lead_save).performClick();
            // The settings label counts the picked tags, so it reads 2 after kotlin and android.
            waitUntil(() -> "已选择2个标签".contentEquals(((TextView) settings.findViewById(R.id.tv_label)).getText()));
            settings.findViewById(R.id.tv_post).performClick();
            waitUntil(() -> "发布成功！正在审核中".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("发布成功！正在审核中", ShadowToast.getTextOfLatestToast());
            String published = received("/getInstance/saveArticle");
            // The tags go to the server joined by a comma as "kotlin,android", the order of both
            // the taps and the server's common list.
            assertTrue(published, published.contains("\"title\":\"Kotlin flows in practice\"") && published.contains("\"tags\":\"kotlin,android\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theTagPickerOpenedAgainListsEachRecommendedTagOnce() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getService/checkForBid", "{\"detail\":\"normal\"}");
            put("/getEditorService/getRecommendTags", "{\"common\":[\"kotlin\",\"android\"],\"list\":{\"语言\":[\"java\"]}}");
            MainActivity main = start.signIn("alice", "s3cret");
            File pageDir = Files.createTempDirectory("editor").toFile();
            Files.writeString(new File(pageDir, EditorResHelper.INDEX_FILE_NAME).toPath(), "<html></html>");
            EditorResInfo resource = new EditorResInfo();
            resource.localFilePath = pageDir.getAbsolutePath();
            AppPreferences.setEditResource(resource, EditorActivity.EDIT_TYPE_MARKDOWN);

            DeepLinkRouter.openPath(main, "/blog/write", null);
            EditorActivity editor = (EditorActivity) open(main);
            EditorWebView page = editor.findViewById(R.id.wv_editor);
            EditorWebView.JsBridge bridge = (EditorWebView.JsBridge) shadowOf(page).getJavascriptInterface("jsCallBackListener");
            bridge.mdTextJs("{\"action\":\"initCallback\"}");
            editor.findViewById(R.id.tv_next).performClick();
            bridge.mdTextJs("{\"action\":\"setData\",\"query\":{\"data\":{\"ref\":\"2\",\"title\":\"Kotlin flows in practice\","
                    + "\"markdowncontent\":\"# Flows\",\"content\":\"<h1>Flows</h1>\"}}}");

            EditorSettingActivity settings = (EditorSettingActivity) open(editor);
            settings.findViewById(R.id.ll_choose_label).performClick();
            Activity first = open(settings);
            // A single tag is picked the first time, which the label confirms before the picker is
            // opened again.
            waitUntil(() -> texts(first.getWindow().getDecorView()).contains("android"));
            tap(first.getWindow().getDecorView(), "kotlin");
            first.findViewById(R.id.tv_interest_lead_save).performClick();
            waitUntil(() -> "已选择1个标签".contentEquals(((TextView) settings.findViewById(R.id.tv_label)).getText()));

            // to change the tags, the picker again
            Thread.sleep(600); // the settings drop a tap within 500 ms of the last by the wall clock
            settings.findViewById(R.id.ll_choose_label).performClick();
            Activity second = open(settings);
            waitUntil(() -> texts(second.getWindow().getDecorView()).contains("android"));
            // The regex deletes every line that is not exactly "android". One listing leaves
            // "android\n", while a list duplicated on reopening would leave "android\nandroid\n".
            assertEquals("android\n", texts(second.getWindow().getDecorView()).replaceAll("(?m)^(?!android$).*\n", ""));
        } finally {
            server.stop();
        }
    }

    /** Taps the picker's tag of that name. */
    private static void tap(View view, String tag) {
        // Only views with the tag id are compared by text, and every match is clicked. A tag shown
        // twice would be tapped twice.
        if (view.getId() == R.id.tv_lead_tag && tag.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), tag);
            }
        }
    }
}
