/*
 * Signs in alice with a token, sets replies for the message paths of a local server, and drives
 * the messages page and its bought-updates list. The first test reads the unread counters, opens
 * the list from the first entry and reloads it with a pull down. The others page through with pull
 * ups, or replace the rows with a pull down whose first row has no content. Pull ups use the
 * private pullUp helper, which lets the main looper run for a second before dragging. Each test
 * clears the session, and the chat store where it set one, and stops the server in finally.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.pullDown;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.net.URI;
import java.time.Duration;

import net.torrilor.csdnplus.databinding.FragmentConversationListBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatStores;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.UserSession;

/** The messages page's unread counts, and its 已购上新 entry listing what was bought and updated. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MsgBuyNewActivityTest {

    @Test
    public void theMessagesPageCountsTheUnreadAndItsBoughtEntryListsTheUpdates() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // A session with user alice and a token; finally clears it so later tests start signed
            // out.
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // The messages page gets a chat store in im.db under the app's files folder; finally
            // sets the store back to null so later tests do not share it.
            ChatStores.use(new IMDatabaseSqlHelper(RuntimeEnvironment.getApplication(), new File(RuntimeEnvironment.getApplication().getFilesDir(), "im.db").getPath()));
            // These counts feed the checks below. comment 120 is over 99, so its counter shows
            // 99+; thumb_up 5 shows in the fourth layout and follow 2 in the third.
            put("/getImApi/getUnreadCount", "{\"thumb_up\":5,\"comment\":120,\"follow\":2,\"content\":1,\"GlobalSwitch\":{\"interactive_like\":true,\"interactive_like_digital\":true,"
                    + "\"interactive_comment\":true,\"interactive_comment_digital\":true,\"interactive_follow\":true,\"interactive_follow_digital\":true,\"content\":true,\"content_digital\":true}}");
            put("/getApi/getMessageList", "{\"countNum\":2,\"resultList\":[{\"contentType\":1,\"time\":\"12-01\",\"content\":{\"title\":\"Kotlin course: chapter 9 is out\"}},"
                    + "{\"contentType\":1,\"time\":\"12-02\",\"content\":{\"title\":\"Compose e-book: new edition\"}}]}");

            // the message icon of the me tab opens the messages page
            MsgActivity messages = Robolectric.buildActivity(MsgActivity.class).setup().get();
            FragmentConversationListBinding page = DataBindingUtil.getBinding(messages.msgFragment.getView());
            // 99+ appearing shows the unread reply has arrived, so the other counters are read
            // only after it.
            waitUntil(() -> texts(page.secondLayout).contains("99+"));
            assertTrue(texts(page.fourthLayout), texts(page.fourthLayout).contains("5"));
            assertTrue(texts(page.secondLayout).contains("99+"));
            assertTrue(texts(page.thirdLayout).contains("2"));

            page.firstLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records a started activity instead of launching it, so the test builds
            // MsgBuyNewActivity itself from the recorded intent.
            Intent next = shadowOf(messages).getNextStartedActivity();
            MsgBuyNewActivity bought = Robolectric.buildActivity(MsgBuyNewActivity.class, next).setup().get();
            // A child count of 2 matches the reply's two rows.
            waitUntil(() -> bought.recycleView.getChildCount() == 2);
            assertTrue(texts(bought.recycleView), texts(bought.recycleView).contains("Compose e-book: new edition"));

            // a finger's pull down on the list reloads it from the server (a third update since)
            put("/getApi/getMessageList", "{\"countNum\":3,\"resultList\":[{\"contentType\":1,\"time\":\"12-03\",\"content\":{\"title\":\"Rust course: chapter 2 is out\"}},"
                    + "{\"contentType\":1,\"time\":\"12-01\",\"content\":{\"title\":\"Kotlin course: chapter 9 is out\"}},"
                    + "{\"contentType\":1,\"time\":\"12-02\",\"content\":{\"title\":\"Compose e-book: new edition\"}}]}");
            // The reply now has three rows, with a newer one first; three children and the new
            // title show that the pull down reloaded from the server.
            pullDown(bought.recycleView);
            waitUntil(() -> bought.recycleView.getChildCount() == 3);
            assertTrue(texts(bought.recycleView), texts(bought.recycleView).contains("Rust course: chapter 2 is out"));
        } finally {
            UserSession.clear();
            ChatStores.use(null);
            server.stop();
        }
    }

    @Test
    public void aPullUpThatFoundNoMoreAsksForThatPageAgainOnTheNextPullUp() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            ChatStores.use(new IMDatabaseSqlHelper(RuntimeEnvironment.getApplication(), new File(RuntimeEnvironment.getApplication().getFilesDir(), "im.db").getPath()));
            // Replies are set per page index: page 1 has two rows, and page 2 starts empty.
            put("/getApi/getMessageList?pageIndex=1", "{\"countNum\":2,\"resultList\":[{\"contentType\":1,\"time\":\"12-01\",\"content\":{\"title\":\"Kotlin course: chapter 9 is out\"}},"
                    + "{\"contentType\":1,\"time\":\"12-02\",\"content\":{\"title\":\"Compose e-book: new edition\"}}]}");
            put("/getApi/getMessageList?pageIndex=2", "{\"countNum\":2,\"resultList\":[]}");
            MsgActivity messages = Robolectric.buildActivity(MsgActivity.class).setup().get();
            FragmentConversationListBinding page = DataBindingUtil.getBinding(messages.msgFragment.getView());
            page.firstLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MsgBuyNewActivity bought = Robolectric.buildActivity(MsgBuyNewActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
            waitUntil(() -> bought.recycleView.getChildCount() == 2);
            pullUp(bought.refreshLayout);
            // The empty page 2 shows this toast.
            waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

            // a third update comes out: the next pull up brings it
            put("/getApi/getMessageList?pageIndex=2", "{\"countNum\":3,\"resultList\":[{\"contentType\":1,\"time\":\"12-03\",\"content\":{\"title\":\"Rust course: chapter 2 is out\"}}]}");
            pullUp(bought.refreshLayout);
            waitUntil(() -> texts(bought.recycleView).contains("Rust course: chapter 2 is out"));
            assertTrue(texts(bought.recycleView), texts(bought.recycleView).contains("Rust course: chapter 2 is out"));
        } finally {
            UserSession.clear();
            ChatStores.use(null);
            server.stop();
        }
    }

    @Test
    public void aPullUpAddsTheNextPageBelowTheUpdatesShown() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // Page 1 holds two of the countNum 3 rows and page 2 the third.
            put("/getApi/getMessageList?pageIndex=1", "{\"countNum\":3,\"resultList\":[{\"contentType\":1,\"time\":\"12-01\",\"content\":{\"title\":\"Kotlin course: chapter 9 is out\"}},"
                    + "{\"contentType\":1,\"time\":\"12-02\",\"content\":{\"title\":\"Compose e-book: new edition\"}}]}");
            put("/getApi/getMessageList?pageIndex=2", "{\"countNum\":3,\"resultList\":[{\"contentType\":1,\"time\":\"12-03\",\"content\":{\"title\":\"Rust course: chapter 2 is out\"}}]}");
            MsgBuyNewActivity bought = Robolectric.buildActivity(MsgBuyNewActivity.class).setup().get();
            waitUntil(() -> bought.recycleView.getChildCount() == 2);
            pullUp(bought.refreshLayout);
            waitUntil(() -> texts(bought.recycleView).contains("Rust course: chapter 2 is out"));
            // Kotlin from page 1 still shows next to Rust from page 2, so the pull up added the
            // page below the shown rows rather than replacing them.
            assertTrue(texts(bought.recycleView), texts(bought.recycleView).contains("Kotlin course: chapter 9 is out"));
            assertTrue(texts(bought.recycleView).contains("Rust course: chapter 2 is out"));
        } finally {
            UserSession.clear();
            server.stop();
        }
    }

    @Test
    public void anUpdateWithoutContentShowsNoneOfTheRowItReplaces() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/getApi/getMessageList", "{\"countNum\":1,\"resultList\":[{\"contentType\":1,\"time\":\"12-01\",\"content\":{\"title\":\"Kotlin course: chapter 9 is out\"}}]}");
            MsgBuyNewActivity bought = Robolectric.buildActivity(MsgBuyNewActivity.class).setup().get();
            waitUntil(() -> texts(bought.recycleView).contains("Kotlin course: chapter 9 is out"));

            // a pull down brings an update whose first row has no content
            put("/getApi/getMessageList", "{\"countNum\":2,\"resultList\":[{\"contentType\":1,\"time\":\"12-03\"},"
                    + "{\"contentType\":1,\"time\":\"12-02\",\"content\":{\"title\":\"Rust course: chapter 2 is out\"}}]}");
            pullDown(bought.recycleView);
            waitUntil(() -> texts(bought.recycleView).contains("Rust course: chapter 2 is out"));
            // Once Rust shows, the old Kotlin title must be gone, so the contentless row did not
            // keep the text of the row it replaced.
            assertTrue(texts(bought.recycleView), !texts(bought.recycleView).contains("Kotlin course: chapter 9 is out"));
        } finally {
            UserSession.clear();
            server.stop();
        }
    }

    /** A finger dragged up at the list's end, once the list's last load has settled. */
    private static void pullUp(View layout) {
        // Idling for a second moves the main looper's clock on, so work posted by the last load
        // runs before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long at = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger starts mid-width, 10 pixels above the bottom edge. For a height of 1000 it
        // moves from 990 to 930 and then 690: a 300-pixel upward drag over 60 ms.
        float y = layout.getHeight() - 10f;
        // Every event shares the down time at, with event times 20 ms apart, so the view receives
        // them as one gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_MOVE, x, y - 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at + 60, MotionEvent.ACTION_UP, x, y - 300, 0));
        // The final idle runs what the release posted, so the load the pull up starts can begin
        // before the caller waits on it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
