/*
 * Opens the student zone through an app link against a local server that is given one competition
 * tag and a feed. In that feed, both the knowledge and the competition lists contain an entry of
 * kind "course" among the shown kinds. The knowledge titles are checked first; the list is then
 * pulled up to reach the competition rows. The finally block closes the app session and stops the
 * server whatever fails.
 */
package net.torrilor.csdnplus.fragment.home;

import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.pullUp;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;

/** The student zone, opened from its app link: its knowledge and competition rows. */
@RunWith(RobolectricTestRunner.class)
public class StudentFragmentTest {

    @Test
    public void theRowsShowBesideAnItemOfAKindTheyDoNotKnow() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // The single tag's product_id is the same value as the productId in the feed path
            // registered next, which ties the two answers together.
            put("/getService/getCompetitionTags", "{\"items\":[{\"product_id\":\"algorithms\"}]}");
            // a "course" is none of the kinds the rows show
            put("/getService/getStudentFeed?productId=algorithms", "{\"app_feed_knowledge\":[" + study("special_column", "Graphs in a week") + ","
                    + study("course", "A course") + "," + study("blog", "Heaps explained") + "],\"app_feed_competition\":["
                    + study("course", "A course") + "," + study("blog", "Contest: sorting") + "]}");

            // The csdnRoute parameter is the percent-encoded Student route; openLink returns the
            // screen the link opens.
            Activity zone = openLink("csdnapp://app.torrilor.net/wm/router?title=Students&csdnRoute=csdnapp%3A%2F%2Fapp.torrilor.net%2FStudent");
            View page = zone.getWindow().getDecorView();
            // The awaited title sits after the course entry in the knowledge list, so once it
            // shows, the unknown kind has not cut off the rows that follow it.
            waitUntil(() -> texts(page).contains("Heaps explained"));
            assertTrue(texts(page).contains("Graphs in a week"));
            assertTrue(texts(page).contains("Heaps explained"));

            pullUp(page.findViewById(R.id.rv_study_content)); // on to the competitions
            // The competition list also puts a course entry before the blog entry, so this wait
            // checks the same rule on the second list.
            waitUntil(() -> texts(page).contains("Contest: sorting"));
            assertTrue(texts(page).contains("Contest: sorting"));
        } finally {
            new AppStart().close();
            server.stop();
        }
    }

    /**
     * Builds one feed entry whose extend object holds the kind and title. The values are spliced
     * into the JSON unescaped, so a title containing a quote would break it.
     */
    private static String study(String kind, String title) {
        return "{\"extend\":{\"product_type\":\"" + kind + "\",\"title\":\"" + title + "\"}}";
    }
}
