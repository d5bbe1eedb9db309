/*
 * Opens a blink's detail page by its link against a local server and checks both comment tabs. The
 * blink detail and the two comment lists are stored before the page opens. The test then waits for
 * each tab's fragment to have a RecyclerView with two rows before reading its texts.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;

/** A blink's detail page, opened by its link: the hot and the latest comments the server keeps for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BlinkDetailMvvmActivityTest {

    @Test
    public void theBlinkDetailListsItsHotAndLatestComments() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getInstance/getBlinkDetail", "{\"blinkId\":\"42\",\"username\":\"bob\",\"nickname\":\"Bob\",\"content\":\"Shipped the new build\",\"commentCount\":2}");
            put("/f/d", "[{\"id\":1,\"username\":\"carol\",\"content\":\"Congratulations!\",\"likeCount\":9},{\"id\":2,\"username\":\"dave\",\"content\":\"Release notes?\",\"likeCount\":3}]");
            put("/f/l", "[{\"id\":2,\"username\":\"dave\",\"content\":\"Release notes?\"},{\"id\":1,\"username\":\"carol\",\"content\":\"Congratulations!\"}]");

            BlinkDetailMvvmActivity detail = (BlinkDetailMvvmActivity) openLink("csdnapp://app.torrilor.net/blink/detail?id=42");
            // Two fragments must exist, and the first must have created its list, before its rows
            // can be counted. list returns null until then.
            waitUntil(() -> detail.fragments.size() == 2 && list(detail, 0) != null && list(detail, 0).getChildCount() == 2);
            assertTrue(texts(list(detail, 0)), texts(list(detail, 0)).contains("Congratulations!"));
            assertTrue(texts(list(detail, 0)).contains("Release notes?"));
            // The second tab gets its own wait, because its list fills from a separate reply.
            waitUntil(() -> list(detail, 1) != null && list(detail, 1).getChildCount() == 2);
            assertTrue(texts(list(detail, 1)), texts(list(detail, 1)).contains("Release notes?"));
        } finally {
            new AppStart().close(); // the screens it opened
            server.stop();
        }
    }

    /**
     * Casts the tab's fragment to FeedListFragment. This assumes both tabs are feed lists, and the
     * result is null until that fragment's view exists.
     */
    private static RecyclerView list(BlinkDetailMvvmActivity detail, int tab) {
        return ((FeedListFragment) detail.fragments.get(tab)).getRecyclerView();
    }
}
