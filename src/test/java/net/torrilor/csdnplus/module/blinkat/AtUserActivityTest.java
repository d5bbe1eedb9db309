/*
 * Drives the @ picker screen of a blink against a local server and checks paging and new searches.
 * The follow tab's first page names a fanId. A pull-up must then fetch the follow list again with
 * that fanId, and must not fetch the fans list. The search list works the same way with a page
 * number, and a new word in the search box clears the earlier results instead of adding to them.
 * The screen and the server are torn down in finally, so a failed assertion does not leave them
 * running.
 */
package net.torrilor.csdnplus.module.blinkat;

import static net.torrilor.csdnplus.ServerRows.pullUp;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.net.URI;
import java.time.Duration;

import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.blinkat.fragment.BlinkAtFragment;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;

/** The @ picker of a blink: its follow tab and its search list page on with their own next page; a new word starts again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class AtUserActivityTest {

    @Test
    public void aPullUpOnTheFollowTabOrOnSearchResultsAddsTheirOwnNextPageNotFans() throws Exception {
        // The server listens on the port taken from ApiConfig.BASE_HOST, so the app's requests
        // reach it without any other setup.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        ActivityController<AtUserActivity> screen = null;
        try {
            // The first page names fanId f2, and the next page is put under that fanId. A third
            // row can only come from a request that carries it, and that page's empty fanId gives
            // no further page.
            put("/getRelationService/getFollowList", "{\"fanId\":\"f2\",\"list\":[{\"username\":\"amy\",\"nickname\":\"Amy follows\"},{\"username\":\"bo\",\"nickname\":\"Bo follows\"}]}");
            put("/getRelationService/getFollowList?fanId=f2", "{\"fanId\":\"\",\"list\":[{\"username\":\"cy\",\"nickname\":\"Cy follows\"}]}");
            // Dan is the only fan row, so seeing him in the follow tab would mean the pull-up
            // loaded the wrong list.
            put("/getRelationService/getFansList", "{\"fanId\":\"\",\"list\":[{\"username\":\"dan\",\"nickname\":\"Dan fan\"}]}");
            screen = Robolectric.buildActivity(AtUserActivity.class).setup();
            AtUserActivity at = screen.get();
            BlinkAtFragment follows = (BlinkAtFragment) at.fragments.get(0);
            // Waits for the two first-page rows to arrive, then runs any main-looper work due
            // within a second before scrolling.
            waitUntil(() -> follows.adapter.getItemCount() == 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Scrolls far past the end so the list sits at its bottom before the pull-up asks for
            // more.
            follows.recyclerView.scrollBy(0, 10000);
            pullUp(follows.refreshLayout);
            waitUntil(() -> follows.adapter.getItemCount() >= 3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Exactly 3 rows: the two from the first page plus one from the fanId page, with
            // nothing loaded twice.
            assertEquals(3, follows.adapter.getItemCount());
            assertEquals("Cy follows", follows.users.get(2).getNickname()); // the follow list's next page, not a fan

            String search = "/pub/channel/app_search_result_v6";
            // The search's first page is put under the bare path and its second under page=2, so a
            // third row shows that the pull-up asked for page 2.
            put(search, "[{\"userName\":\"kt1\",\"nickName\":\"kt one\"},{\"userName\":\"kt2\",\"nickName\":\"kt two\"}]");
            put(search + "?page=2", "[{\"userName\":\"kt3\",\"nickName\":\"kt three\"}]");
            ((TextView) at.findViewById(R.id.et_blink_at_user_search)).setText("kt");
            // The search results live in their own fragment, separate from the follow tab's, so
            // its list and page count are checked on their own.
            BlinkAtFragment found = at.searchFragment;
            waitUntil(() -> found.adapter.getItemCount() == 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            found.recyclerView.scrollBy(0, 10000);
            pullUp(found.refreshLayout);
            waitUntil(() -> found.adapter.getItemCount() >= 3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(3, found.adapter.getItemCount());
            assertEquals("kt three", found.users.get(2).getNickname());
            // a longer word searches again from its first page
            ((TextView) at.findViewById(R.id.et_blink_at_user_search)).setText("kt t");
            // Waits until the list is no longer the three rows from "kt", which shows the new
            // word's results have replaced them.
            waitUntil(() -> found.adapter.getItemCount() != 3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Of the first-page rows, only "kt two" contains "kt t". The list must hold just that
            // one row: it starts over, and nothing is appended to the old three.
            assertEquals(1, found.adapter.getItemCount());
            assertEquals("kt two", found.users.get(0).getNickname());
        } finally {
            if (screen != null) {
                // Runs the activity down through its lifecycle before the server stops.
                screen.pause().stop().destroy();
            }
            server.stop();
        }
    }
}
