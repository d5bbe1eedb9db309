/*
 * Drives DeepLinkRouter and the manifest's link handling end to end. openUrl is given in-app
 * addresses, and the started intent is read back from the calling activity after the main looper
 * is idled. Outside links are resolved through the package manager as a browser would resolve
 * them, launched through AppStart, and the screens that result are inspected. Two tests serve
 * canned JSON from a LocalServer on the port of ApiConfig.BASE_HOST, with one row per request path
 * registered through ServerRows.put.
 */
package unnamed;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlinkWeekRankActivity;
import net.torrilor.csdnplus.activity.ColumnActivity;
import net.torrilor.csdnplus.activity.UploadEditActivity;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class DeepLinkRouterTest {

    @Test
    public void anAppAddressOpensItsScreenWithTheQueryAndAGuardedOneNotWhileLoggedOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/me/setting?id=42", null);
        // Idling runs any work the router posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("net.torrilor.csdnplus.activity.SetActivity", started.getComponent().getClassName());
        // The query parameter id=42 must arrive as a string extra under the same key.
        assertEquals("42", started.getStringExtra("id"));

        DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/me/fav", null);
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(activity).getNextStartedActivity();
        // While no user is signed in, the favourites route must not reach its screen. The check
        // passes whether nothing started or a different screen did.
        assertNotEquals("net.torrilor.csdnplus.activity.MyCollectActivity",
                started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void linksUnderTheAppsOtherSchemeAndHostNamesOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // signed in (a token the app reads): the upload editor's route asks for it
        String claims = "{\"sub\":\"alice\",\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // The token's middle part is Base64 JSON claims with a subject and an expiry one hour past
        // the current second.
        LoginNavigator.completeLogin(activity, "h." + Base64.getEncoder().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".s");
        // Each row pairs a link with the screen class it must open. The five rows cover several
        // scheme and host pairs, including the upload editor's route with a query.
        Object[][] links = {{"demoapp://app.example/search", SearchActivity.class}, {"learnapp://app.learnsite.example/search", SearchActivity.class},
                {"studyapp://app.example/home/column", ColumnActivity.class}, {"acmeapp://app.acme.example/home/column", ColumnActivity.class},
                {"sampleapp://portal.example/mine/upload/edit?id=7", UploadEditActivity.class}};
        for (Object[] link : links) {
            DeepLinkRouter.openUrl(activity, (String) link[0], null);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The link is the assertion message, so a failure names the row that broke. A missing
            // start shows up as a null class name rather than an exception.
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), started == null ? null : started.getComponent().getClassName());
        }
        // Clearing the session keeps this test's login out of later tests in the same process.
        UserSession.clear();
    }

    @Test
    public void aLinkFromOutsideStartsTheAppOnItsScreen() throws Exception {
        // The server takes the port from ApiConfig.BASE_HOST, so the app's requests reach it.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // The week index and week rank rows feed the rank screen. The check below looks for
            // the first rank's nickname anywhere in that screen's view tree.
            put("/getInstance/getWeekIndex", "[{\"year\":\"2026\",\"weekList\":[50]}]");
            put("/create/getWeekRank", "{\"rank\":[{\"username\":\"bob\",\"nickname\":\"Bob the blinker\",\"rank\":\"1\",\"likeCount\":\"30\"},"
                    + "{\"username\":\"carol\",\"nickname\":\"Carol\",\"rank\":\"2\",\"likeCount\":\"20\"}]}");
            Activity rank = startBy("csdnapp://app.torrilor.net/blink/rank", BlinkWeekRankActivity.class);
            assertTrue(texts(rank.getWindow().getDecorView()).contains("Bob the blinker"));

            Activity search = startBy("https://so.devhub.example/so/search?kotlin", SearchActivity.class);
            // The bare query string of the search link must land in the search box.
            assertEquals("kotlin", ((EditText) search.findViewById(R.id.et_search_content)).getText().toString());

            // a web link of another site is not the app's
            assertNull(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(browsable("https://example.org/so/search?kotlin"), 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anArticleLinkFromOutsideStartsTheAppOnThatArticle() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Of the two rows served, only the one with article id 102 holds "Gradle tips". The
            // assertion below therefore checks that the id at the end of the link path selects its
            // row.
            put("/blogApi/getBlogDetail", "[{\"articleId\":\"101\",\"article\":{\"articleId\":\"101\",\"title\":\"Kotlin notes\",\"cover\":[]},\"author\":{\"username\":\"alice\"}},"
                    + "{\"articleId\":\"102\",\"article\":{\"articleId\":\"102\",\"title\":\"Gradle tips\",\"cover\":[]},\"author\":{\"username\":\"bob\"}}]");
            BlogDetailActivity article = startBy("https://blog.torrilor.net/bob/article/details/102", BlogDetailActivity.class);
            assertTrue(texts(article.getWindow().getDecorView()).contains("Gradle tips"));
        } finally {
            server.stop();
        }
    }

    /** The app started by a link from a browser, as Android starts the activity the manifest gives it; the screen of that type it opens. */
    private static <T extends Activity> T startBy(String link, Class<T> screen) throws Exception {
        Intent view = browsable(link);
        // resolveActivity picks the manifest activity whose filter takes this browsable VIEW
        // intent. A link the manifest does not claim gives null here and fails on the next line.
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        AppStart start = new AppStart();
        // The intent is made explicit with the resolved package and class before AppStart launches
        // it.
        start.launch(view.setClassName(taker.activityInfo.packageName, taker.activityInfo.name));
        start.close();
        // Screens are searched in the order they started, and the first one of the wanted type is
        // returned. If none matches, the test fails with a message naming the link.
        for (Activity shown : start.started) {
            if (screen.isInstance(shown)) {
                return screen.cast(shown);
            }
        }
        throw new AssertionError(link + " opened no " + screen.getSimpleName());
    }

    private static Intent browsable(String link) {
        // A browser adds the BROWSABLE category, and only filters that declare it can take the
        // intent.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
    }
}
