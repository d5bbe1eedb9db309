/*
 * Opens the replies screen for answer 7 by ann, from an Intent that carries the CommentItem and
 * its list position. The newest-comments endpoint serves that answer with its replies, and a
 * nickname endpoint is staged too. One test taps the first reply and checks that the started
 * activity targets that reply's user and the answer's id. The other installs the static
 * mWhoseGeekAnswerListener and checks that only the back key asks it, and that a false answer
 * keeps the screen open. That listener is static, so finally resets it to null. press() sends a
 * key as a down and up pair, and reply() builds a reply's JSON.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.net.URI;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.NewsGeekCommentList;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class WhoseGeekAnswerActivityTest {

    @Test
    public void aReplyGoesToTheReplyTapped() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // an answer with two replies, as the geek page's newest comments hold it
            put("/ms/api/index/news_newest_comment", "{\"data\":[{\"id\":\"7\",\"username\":\"ann\",\"body\":\"hi\",\"children\":["
                    + reply("bob") + "," + reply("cid") + "]}]}");
            put("/ms/api/v2/user/nickname?username=*", "\"Geek\"");
            NewsGeekCommentList.CommentItem answer = new NewsGeekCommentList.CommentItem();
            answer.id = "7";
            answer.username = "ann";
            answer.body = "hi";
            Intent open = new Intent(RuntimeEnvironment.getApplication(), WhoseGeekAnswerActivity.class)
                    .putExtra("commentItem", answer).putExtra("pos", 0);
            WhoseGeekAnswerActivity screen = Robolectric.buildActivity(WhoseGeekAnswerActivity.class, open).setup().get();
            ViewGroup replies = screen.findViewById(R.id.answer_list);
            // The replies come from the server, so the list is waited on until both are laid out.
            waitUntil(() -> replies.getChildCount() == 2);

            // The click goes to the reply row's llcomment view, not to the row itself.
            replies.getChildAt(0).findViewById(R.id.llcomment).performClick();
            Intent reply = shadowOf(screen).getNextStartedActivity();
            assertEquals("bob", reply.getStringExtra("tousername"));
            // The id arrives as the int 7, although the JSON and the CommentItem carry "7" as a
            // string.
            assertEquals(7, reply.getIntExtra("id", 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void backStaysOpenWhenTheListenerSaysNo() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        int[] asked = {0};
        // The listener counts its calls and answers false.
        WhoseGeekAnswerActivity.mWhoseGeekAnswerListener = refresh -> {
            asked[0]++;
            return false;
        };
        try {
            put("/ms/api/index/news_newest_comment", "{\"data\":[{\"id\":\"7\",\"username\":\"ann\",\"body\":\"hi\",\"children\":[" + reply("bob") + "]}]}");
            put("/ms/api/v2/user/nickname?username=*", "\"Geek\"");
            NewsGeekCommentList.CommentItem answer = new NewsGeekCommentList.CommentItem();
            answer.id = "7";
            answer.username = "ann";
            answer.body = "hi";
            Intent open = new Intent(RuntimeEnvironment.getApplication(), WhoseGeekAnswerActivity.class)
                    .putExtra("commentItem", answer).putExtra("pos", 0);
            WhoseGeekAnswerActivity screen = Robolectric.buildActivity(WhoseGeekAnswerActivity.class, open).setup().get();

            // A non-back key must not reach the listener.
            press(screen, KeyEvent.KEYCODE_VOLUME_UP);
            assertEquals(0, asked[0]);
            press(screen, KeyEvent.KEYCODE_BACK);
            assertEquals(1, asked[0]);
            // The listener's false answer keeps the back press from finishing the screen.
            assertFalse(screen.isFinishing());
        } finally {
            WhoseGeekAnswerActivity.mWhoseGeekAnswerListener = null;
            server.stop();
        }
    }

    private static void press(WhoseGeekAnswerActivity screen, int key) {
        // Down then up, so handlers on either action see the key.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    private static String reply(String user) {
        // The id is the user name's length, so bob and cid both get "3": ids repeat across replies
        // and only the username tells them apart.
        return "{\"id\":\"" + user.length() + "\",\"username\":\"" + user + "\",\"body\":\"ok\",\"like_count\":\"0\",\"dislike_count\":\"0\"}";
    }
}
