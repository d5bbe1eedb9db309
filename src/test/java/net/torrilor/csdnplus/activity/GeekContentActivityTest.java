/*
 * Opens a geek item's page for id 5 against a local server whose replies the test sets per path,
 * then collects the item twice through the share sheet. The first collect gets a reply with
 * success 0, so exactly one toast shows and the static GeekContentActivity.isFar stays 0. The same
 * path's reply is then swapped for success 1, and the second collect sets isFar to 1. The collect
 * helper has to open the popup before it reads the latest popup window, because the collect row
 * lives in that popup.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.net.URI;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;

/** A geek item's page, opened with its id as the headline page opens it. */
@RunWith(RobolectricTestRunner.class)
public class GeekContentActivityTest {

    @Test
    public void aCollectTheServerRefusesLeavesTheItemUncollectedAndOneItTakesMarksIt() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // The item reply carries forum_name Linux. Waiting for "话题: Linux" to appear shows
            // this reply has been rendered, so the collect acts on a loaded page.
            put("/ms/api/geek/geekinfo_by_id", "{\"id\":5,\"title\":\"Rust in the kernel\",\"username\":\"bob\",\"url\":\"https://lwn.example/rust\","
                    + "\"comment_num\":\"2\",\"support_num\":\"4\",\"oppose_num\":\"0\",\"click_num\":\"30\",\"created_time\":\"1700000000\","
                    + "\"forum_name\":\"Linux\",\"forum_id\":\"9\",\"is_fav\":0}");
            put("/ms/api/v2/user/nickname?username=*", "\"Bob\"");
            put("/ms/api/favorite/add_favorite", "{\"success\":0,\"msg\":\"收藏夹已满\"}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), GeekContentActivity.class).putExtra("id", "5");
            GeekContentActivity screen = Robolectric.buildActivity(GeekContentActivity.class, open).setup().get();
            View page = screen.getWindow().getDecorView();
            waitUntil(() -> texts(page).contains("话题: Linux"));

            // Counting from the current toast total, not from zero, keeps toasts from earlier
            // tests in the same run out of the check: exactly one more must show.
            int toasts = ShadowToast.shownToastCount();
            collect(screen);
            waitUntil(() -> ShadowToast.shownToastCount() > toasts); // the server's answer shows
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(0, GeekContentActivity.isFar);

            // Replacing the reply on the same path is all the second collect needs, since the page
            // stays open between the two collects.
            put("/ms/api/favorite/add_favorite", "{\"success\":1,\"msg\":\"ok\"}");
            collect(screen);
            waitUntil(() -> GeekContentActivity.isFar == 1);
            assertEquals(1, GeekContentActivity.isFar);
        } finally {
            server.stop();
        }
    }

    /** The top bar's share button, then the sheet's collect row. */
    private static void collect(GeekContentActivity screen) {
        screen.findViewById(R.id.ivappright).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.tv_collect).performClick();
    }
}
