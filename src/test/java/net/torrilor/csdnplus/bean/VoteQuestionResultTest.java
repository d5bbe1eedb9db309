/*
 * Checks that a vote-question answer is parsed into VoteQuestionResult with the question's own
 * fields: a local server on the API host's port serves JSON for two ids, and the request for id 13
 * hands its result to a callback the test waits on.
 */
package net.torrilor.csdnplus.bean;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.net.URI;

import net.torrilor.csdnplus.http.AskRequestData;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class VoteQuestionResultTest {

    @Test
    public void aVotedQuestionKeepsTheStateSentUnderStatus() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // The two bodies differ in id and in the inner status, so the assertions show the
            // answer for id 13 was used; the inner "status" string, not the outer number 1, is
            // what must reach question_status.
            put("/ms/api/ask/vote_question?id=12", "{\"status\":1,\"data\":{\"id\":12,\"title\":\"Why?\",\"votes_count\":3,\"status\":\"solved\"}}");
            put("/ms/api/ask/vote_question?id=13", "{\"status\":1,\"data\":{\"id\":13,\"title\":\"How?\",\"votes_count\":1,\"status\":\"unsolved\"}}");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            VoteQuestionResult[] voted = new VoteQuestionResult[1];
            AskRequestData.getVoteQuestionResponse(activity, 13, result -> voted[0] = result);
            waitUntil(() -> voted[0] != null);

            assertEquals(13, voted[0].data.id);
            assertEquals("unsolved", voted[0].data.question_status);
        } finally {
            server.stop();
        }
    }
}
