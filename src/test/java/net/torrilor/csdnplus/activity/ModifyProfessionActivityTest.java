/*
 * Opens the profession screen with 金融 as the current industry, waits for the server's two
 * industries to fill the list, then pulls up at the list's end and checks that no industry is
 * listed twice.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.pullUp;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.net.URI;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ModifiedProfessionListView;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class ModifyProfessionActivityTest {

    @Test
    public void aPullUpAtTheEndOfTheIndustriesListsEachIndustryOnce() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/ms/api/v2/user/industrylist", "{\"result\":[{\"codenamecn\":\"互联网\",\"codeid\":\"1\"},{\"codenamecn\":\"金融\",\"codeid\":\"2\"}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyProfessionActivity.class).putExtra("industry", "金融");
            ModifyProfessionActivity screen = Robolectric.buildActivity(ModifyProfessionActivity.class, intent).setup().get();
            ModifiedProfessionListView list = screen.findViewById(R.id.lv);
            ListView rows = list.getRefreshableView();
            // The list wraps its adapter in a HeaderViewListAdapter, so counts come from the
            // wrapped adapter; otherwise header and footer rows would be counted too.
            waitUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2);

            pullUp(list);
            // This wait gives a pull-up reload time to add rows. When it adds none, the count
            // stays 2 and the wait ends without its condition holding, so the assertion that
            // follows decides the test.
            waitUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() > 2);
            assertEquals(2, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
        } finally {
            server.stop();
        }
    }
}
