/*
 * Runs the reading page's fragment inside a bare Robolectric activity, against a local server
 * started on the port of ApiConfig.BASE_HOST, and checks that the hottest list ends up with
 * exactly the two rows the server is given. The @After method resets three static fields of
 * AdUtils by reflection, so state that one test's screen leaves there does not reach the next
 * test.
 */
package net.torrilor.csdnplus.fragment;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URI;
import java.util.List;

import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.utils.AdUtils;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApiConfig;

/** The reading page: its latest and hottest lists, as the server answers them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class ReadFragmentTest {

    /** The page scans the saved ads into AdUtils' static state on its screen: put back as the next tests find it. */
    @After
    public void forgetTheScannedAds() {
        // The activity reference, the ad path and the ad list are reset together; getStaticField
        // hands back the list object itself, so clear() empties the shared list in place.
        ReflectionHelpers.setStaticField(AdUtils.class, "mAct", null);
        ReflectionHelpers.setStaticField(AdUtils.class, "AD_FULL_PATH", "");
        ReflectionHelpers.<List<?>>getStaticField(AdUtils.class, "radList").clear();
    }

    @Test
    public void theHottestListShowsTheRowsTheServerAnswers() throws Exception {
        // The port comes from the configured base host, so the page's requests to that host land
        // on this server. The try/finally stops it even when an assertion fails.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/ms/api/index/hottest_news", "[{\"id\":\"h1\",\"title\":\"Hot one\"},{\"id\":\"h2\",\"title\":\"Hot two\"}]");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // commitNow attaches the fragment at once, so its views exist for the findViewById on
            // the next line.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReadFragment()).commitNow();
            PullToRefreshListView hot = host.findViewById(R.id.lvhot);
            ListView rows = hot.getRefreshableView();
            // The rows arrive asynchronously, so the test polls. The ListView's adapter also
            // counts header and footer views, so those are subtracted: two rows plus one header
            // give a count of 3, and 3 - 1 = 2.
            waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() >= 2);
            // The wait accepts two or more, while the assertion demands exactly 2, so a list
            // showing more rows than the server answered fails here.
            assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
            assertEquals(View.VISIBLE, hot.getVisibility());
        } finally {
            server.stop();
        }
    }
}
