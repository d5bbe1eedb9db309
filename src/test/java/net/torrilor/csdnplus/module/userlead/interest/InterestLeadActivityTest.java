/*
 * Checks that the interest sheet still fills its grid when a later tag group in the reply has no
 * tags array. The reply for the tag groups is stored before the activity is built, so the sheet's
 * first request finds it. The test then polls the decor view's texts until the first group's tag
 * names appear.
 */
package net.torrilor.csdnplus.module.userlead.interest;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.net.URI;

import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;

/** The interest tags sheet: the server's tag groups, the first group's tags in the grid. */
@RunWith(RobolectricTestRunner.class)
public class InterestLeadActivityTest {

    @Test
    public void aLaterGroupWithoutTagsStillLetsTheFirstGroupsTagsShow() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // the second group has no tags yet
            put("/getInstance/getUserTags", "[{\"id\":1,\"name\":\"后端\",\"tags\":[{\"id\":11,\"name\":\"Java\"},{\"id\":12,\"name\":\"Go\"}]},"
                    + "{\"id\":2,\"name\":\"前端\"}]");

            InterestLeadActivity screen = Robolectric.buildActivity(InterestLeadActivity.class).setup().get();
            View page = screen.getWindow().getDecorView();
            // Seeing Java proves that the first group's tags were shown even though the second
            // group has none. Go is then checked on the same page.
            waitUntil(() -> texts(page).contains("Java"));
            assertTrue(texts(page), texts(page).contains("Go"));
        } finally {
            server.stop();
        }
    }
}
