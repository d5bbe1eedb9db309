/*
 * Checks two things CSDNWebView does: wrapping HTML in an asset page chosen by content type and
 * day or night mode before loading it, and opening CodeViewActivity when its csdnwebview
 * JavaScript interface reports a tapped code block. The day flag is a static on CSDNApp, so the
 * change one test makes is undone after each test.
 */
package net.torrilor.csdnplus.dataviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.CodeViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CSDNWebViewTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void dayAgain() {
        CSDNApp.isDayFlag = true;
    }

    @Test
    public void anArticleIsShownInsideItsPageWrapperAndANightCommentInTheNightOne() throws Exception {
        CSDNWebView article = new CSDNWebView(activity);
        article.loadDataWithWrap("<p>Hello <b>world</b></p>", 0);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(article).getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        // String.replace swaps every occurrence of the word replace in the asset, so the expected
        // page is the asset with the HTML placed wherever that marker appears.
        assertEquals(asset("htmlwrap.html").replace("replace", "<p>Hello <b>world</b></p>"), page.data);

        CSDNApp.isDayFlag = false;
        CSDNWebView comment = new CSDNWebView(activity);
        comment.loadDataWithWrap("a reply", 1);
        assertEquals(asset("htmlwrap_comment_night.html").replace("replace", "a reply"),
                shadowOf(comment).getLastLoadDataWithBaseURL().data);
    }

    private String asset(String name) throws Exception {
        try (InputStream in = activity.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void tappingACodeBlockOpensTheCodeViewerWithThatCode() throws Exception {
        CSDNWebView article = new CSDNWebView(activity);
        Object page = shadowOf(article).getJavascriptInterface("csdnwebview");
        Method onClickCode = page.getClass().getMethod("onClickCode", String.class);
        // getMethod finds the public method, and setAccessible lets the reflective call succeed
        // even when the interface object's class is not public.
        onClickCode.setAccessible(true);
        onClickCode.invoke(page, "int x = 1;");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CodeViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("int x = 1;", opened.getStringExtra("code"));
    }
}
