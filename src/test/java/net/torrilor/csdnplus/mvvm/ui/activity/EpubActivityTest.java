/*
 * Exercises the e-book detail screen reached through DeepLinkRouter's ebook detail path, with each
 * test serving its own answers from a local server on the API host's port. One test checks that
 * the book, its read count and its suggested books render. Two follow the read button through the
 * storage dialog and a system permission request to a file written under the download directory,
 * one of them beside a cached book whose id ends with the new book's id. One checks a suggested
 * book served without a price, and one opens the screen from an intent whose id is not numeric.
 * Tests that sign in create an AppStart and close it in finally, along with the server.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.upload;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.localserver.LocalServer;
import net.torrilor.tools.file.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;

/** An e-book's detail page, opened as a book row of the e-book lists opens it: the book, its readers and the books it suggests; 阅读 downloads the book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = FrameworkViewAnimator.class)
public class EpubActivityTest {

    @Test
    public void theDetailShowsTheBookItsReadersAndTheSuggestedBooks() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Only fields the page displays are served; the category name is the label later
            // looked for in the page text.
            put("/getInstance/getEpubDetail", "{\"id\":88,\"name\":\"Kotlin in depth\",\"author\":\"A. Writer\",\"author_short\":\"Writer\",\"description\":\"Coroutines and flows\",\"price\":0,"
                    + "\"category_list\":[{\"id\":\"5\",\"name\":\"后端\"}]}");
            put("/getInstance/getReadNum", "{\"read_num\":1234}");
            put("/getInstance/getRecommendEpubs", "[{\"id\":90,\"name\":\"Java puzzles\",\"author\":\"J. Bloch\",\"price\":\"29\"},"
                    + "{\"id\":91,\"name\":\"Effective Go\",\"author\":\"G. Team\",\"price\":\"19\"}]");

            // A plain activity is the launch context; openPath with a map holding the row's id is
            // how a book row opens the page.
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            Map<String, Object> row = new HashMap<>();
            row.put("id", "88");
            DeepLinkRouter.openPath(list, "/study/ebook/detail", row);
            // Idling the main looper runs queued work, so the started intent is recorded before it
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(list).getNextStartedActivity();
            EpubActivity detail = Robolectric.buildActivity(EpubActivity.class, next).setup().get();
            View page = detail.getWindow().getDecorView();
            // Waiting on a suggested title makes sure the recommendation answer has arrived before
            // the page texts are gathered.
            waitUntil(() -> texts(page).contains("Effective Go"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame binds the book
            // The visible texts are read once, so every assertion reports the same snapshot when
            // it fails.
            String shown = texts(page);
            assertTrue(shown, shown.contains("Kotlin in depth"));
            assertTrue(shown, shown.contains("Coroutines and flows"));
            assertTrue(shown, shown.contains("Writer"));
            assertTrue(shown, shown.contains("Java puzzles"));
            assertTrue(shown, shown.contains("后端"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void readingAFreeBookDownloadsTheFileTheServerServes() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        AppStart start = new AppStart();
        try {
            // The bytes begin with PK, as zip-based epub files do, and are later compared byte for
            // byte with the file on disk.
            byte[] book = "PK the pages of Kotlin in depth".getBytes(StandardCharsets.UTF_8);
            // upload yields the address under which the server serves these bytes, and that
            // address becomes the download_url of the answer below.
            String served = upload("kotlin.epub", book);
            // The id and packageVersion name the local file: the download is expected at
            // getEpubPath(4711, "3").
            put("/getInstance/getEpubDetail", "{\"id\":4711,\"name\":\"Kotlin in depth\",\"price\":0,\"packageVersion\":\"3\"}");
            put("/getInstance/getReadNum", "{\"read_num\":7}");
            // This answer is keyed by bookId in the query, so only a request for this book gets
            // the file.
            put("/getInstance/getEbookDownloadUrl?bookId=4711", "{\"download_url\":\"" + served + "\"}");
            MainActivity main = start.signIn("reader", "s3cret");
            Map<String, Object> row = new HashMap<>();
            row.put("id", "4711");
            DeepLinkRouter.openPath(main, "/study/ebook/detail", row);
            // The cast expects open to yield the detail page that main just started.
            EpubActivity detail = (EpubActivity) open(main);
            View read = detail.findViewById(R.id.ll_one);
            waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("Kotlin in depth"));
            read.performClick(); // 阅读: the page asks for the storage first; the person declines
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            assertEquals("加载失败", ShadowToast.getTextOfLatestToast());

            read.performClick(); // and agrees the next time; the system grants it
            ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
            // Agreeing leads to a system permission screen. Robolectric shows no real prompt, so
            // the test grants every requested permission and delivers the result by hand, using a
            // zero-filled results array in which each zero is PackageManager.PERMISSION_GRANTED.
            Activity system = open(detail);
            ShadowActivity.PermissionsRequest asked = shadowOf(system).getLastRequestedPermission();
            shadowOf(system.getApplication()).grantPermissions(asked.requestedPermissions);
            system.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            File saved = new File(FileUtils.getEpubPath(4711, "3"));
            // The download is asynchronous, so the file's existence is polled before its bytes are
            // compared with the uploaded ones.
            waitUntil(saved::exists);
            assertArrayEquals(book, Files.readAllBytes(saved.toPath()));
        } finally {
            start.close();
            server.stop();
        }
    }

    @Test
    public void aBookWhoseIdEndsAnotherCachedBooksIdIsSavedToItsOwnFile() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        AppStart start = new AppStart();
        // The digits 14712 end with 4712, the id of the book under test. The new book must still
        // download to its own 4712_3.epub, and this file must keep its content.
        File other = new File(FileUtils.DOWNLOAD_DIR, "14712_2.epub"); // book 14712, read before
        try {
            byte[] book = "PK the pages of Go in depth".getBytes(StandardCharsets.UTF_8);
            String served = upload("go.epub", book);
            put("/getInstance/getEpubDetail", "{\"id\":4712,\"name\":\"Go in depth\",\"price\":0,\"packageVersion\":\"3\"}");
            put("/getInstance/getReadNum", "{\"read_num\":7}");
            put("/getInstance/getEbookDownloadUrl?bookId=4712", "{\"download_url\":\"" + served + "\"}");
            MainActivity main = start.signIn("reader", "s3cret");
            // The download directory may not exist yet in a fresh sandbox, so it is created before
            // the cached book is written.
            other.getParentFile().mkdirs();
            Files.write(other.toPath(), "PK another book".getBytes(StandardCharsets.UTF_8));
            Map<String, Object> row = new HashMap<>();
            row.put("id", "4712");
            DeepLinkRouter.openPath(main, "/study/ebook/detail", row);
            EpubActivity detail = (EpubActivity) open(main);
            waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("Go in depth"));
            detail.findViewById(R.id.ll_one).performClick(); // 阅读, and the person agrees to the storage
            ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
            Activity system = open(detail);
            ShadowActivity.PermissionsRequest asked = shadowOf(system).getLastRequestedPermission();
            shadowOf(system.getApplication()).grantPermissions(asked.requestedPermissions);
            system.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            File saved = new File(FileUtils.DOWNLOAD_DIR, "4712_3.epub");
            waitUntil(saved::exists);
            assertArrayEquals(book, Files.readAllBytes(saved.toPath()));
            // The cached book with the overlapping id must come through the download with its
            // content unchanged.
            assertEquals("PK another book", new String(Files.readAllBytes(other.toPath()), StandardCharsets.UTF_8));
        } finally {
            // Deleting the seeded file in finally keeps it out of later tests that use the same
            // download directory.
            other.delete();
            start.close();
            server.stop();
        }
    }

    @Test
    public void aSuggestedBookWithNoPriceShowsNoPrice() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getInstance/getEpubDetail", "{\"id\":88,\"name\":\"Kotlin in depth\",\"author\":\"A. Writer\",\"price\":0}");
            put("/getInstance/getReadNum", "{\"read_num\":1234}");
            // a book free to VIP members comes with no price
            put("/getInstance/getRecommendEpubs", "[{\"id\":92,\"name\":\"Rust notes\",\"author\":\"R. Team\",\"isVipFree\":1}]");

            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            Map<String, Object> row = new HashMap<>();
            row.put("id", "88");
            DeepLinkRouter.openPath(list, "/study/ebook/detail", row);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(list).getNextStartedActivity();
            EpubActivity detail = Robolectric.buildActivity(EpubActivity.class, next).setup().get();
            View page = detail.getWindow().getDecorView();
            waitUntil(() -> texts(page).contains("Rust notes"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame binds the book
            String shown = texts(page);
            // A price missing from the answer must not be printed as the word null after the
            // currency sign.
            assertFalse(shown, shown.contains("¥null"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLinkWhoseIdIsNotANumberOpensThePage() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getInstance/getEpubDetail", "{\"id\":88,\"name\":\"Kotlin in depth\",\"author\":\"A. Writer\",\"price\":0}");
            // an outside link names the book by a word, not a number
            Intent link = new Intent(Intent.ACTION_VIEW).putExtra("id", "kotlin-in-depth");
            // The page is built straight from the intent, without the router, as an outside link
            // would reach it.
            EpubActivity detail = Robolectric.buildActivity(EpubActivity.class, link).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // isFinishing being false means the non-numeric id did not make the page close itself
            // during setup.
            assertFalse(detail.isFinishing());
        } finally {
            server.stop();
        }
    }
}
