/*
 * Checks that the folded-chat screen shows the server's conversation list on load and again after
 * a pull-down refresh. The test signs in, serves one conversation, and waits for its message in
 * the list. It then swaps the served list for an empty one and pulls down, and the message must
 * vanish, so the reload has to replace the rows rather than add to them.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import static net.torrilor.csdnplus.ServerRows.pullDown;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;

/** The folded chats: the server's folded list, and a pull down that reloads it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = FrameworkViewAnimator.class)
public class ConversationFoldActivityTest {
    /**
     * Kept as a field so that the finally block closes the same session the test signed in with.
     */
    private final AppStart start = new AppStart();

    @Test
    public void aPullDownWhenNoChatIsFoldedAnyMoreEmptiesTheList() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            start.signIn("alice", "s3cret");
            put("/get/getConversationList", "[{\"username\":\"bob\",\"nickname\":\"Bob K\",\"content\":\"lunch at noon?\",\"updateTime\":2000}]");

            ConversationFoldActivity activity = Robolectric.buildActivity(ConversationFoldActivity.class).setup().get();
            RecyclerView list = activity.mBinding.feedView.getRecyclerView();
            // Rows arrive asynchronously, so the text is polled first; the assertion then repeats
            // the check with the list's texts as its message.
            waitUntil(() -> texts(list).contains("lunch at noon?"));
            assertTrue(texts(list), texts(list).contains("lunch at noon?"));

            // bob's chat is no longer folded: the reloaded list is empty
            put("/get/getConversationList", "[]");
            // The served answer is swapped before the pull, so the refresh fetches the empty list
            // that makes the row disappear.
            pullDown(list);
            waitUntil(() -> !texts(list).contains("lunch at noon?"));
            assertFalse(texts(list), texts(list).contains("lunch at noon?"));
        } finally {
            start.close(); // the screens it opened, the session and the chat store
            server.stop();
        }
    }
}
