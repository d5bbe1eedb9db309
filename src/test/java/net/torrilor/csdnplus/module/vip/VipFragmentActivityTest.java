package net.torrilor.csdnplus.module.vip;

import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.net.URI;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;

/** The VIP page's head: the buy card the server describes, and its tap. */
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

            card.performClick();
            Intent buy = shadowOf(vip).getNextStartedActivity();
            assertEquals("https://vip.example.org/buy", buy.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }
}
