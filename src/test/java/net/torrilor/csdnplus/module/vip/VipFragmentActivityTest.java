package net.torrilor.csdnplus.module.vip;

import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;

/** The VIP page: its head's buy card the server describes and its tap, the feed below the head, the title bar's search. */
@RunWith(RobolectricTestRunner.class)
public class VipFragmentActivityTest {

    @Test
    public void theBuyCardShowsTheServersWordsAndATapOpensTheBuyPage() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/vipApi/getVipHead", "{\"bigVip\":{\"vipShowName\":\"Acme VIP\",\"vipGuideDescription\":\"All courses, no ads\","
                    + "\"vipBuyDescription\":\"立即开通\",\"vipBuyUrl\":\"https://vip.example.org/buy\",\"permissionShowList\":[]}}");
            Activity vip = openLink("csdnapp://app.torrilor.net/vip/viplist");
            TextView title = vip.findViewById(R.id.tv_vip_title);
            waitUntil(() -> "Acme VIP".contentEquals(title.getText()));
            View card = vip.findViewById(R.id.rl_vip_body);
            assertEquals("Acme VIP\nAll courses, no ads\n立即开通", shown(card));

            tap(card); // the title bar stands above the head, not over its card
            Intent buy = shadowOf(vip).getNextStartedActivity();
            assertEquals("https://vip.example.org/buy", buy.getStringExtra("url"));

            // the page below its head: the feed under the head, and the title bar's search opening the search
            assertTrue(vip.findViewById(R.id.frag_vip_feed).getTop() >= vip.findViewById(R.id.frag_vip_head_bg).getBottom());
            View search = vip.findViewById(R.id.img_vip_search);
            shown(search);
            assertEquals("搜索", search.getContentDescription().toString());
            tap(search);
            assertEquals(SearchActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        } finally {
            new AppStart().close(); // the screens it opened
            server.stop();
        }
    }
}
