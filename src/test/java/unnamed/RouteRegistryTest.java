/*
 * Checks routing from an address to a fragment under Robolectric. An app-scheme address with a
 * known path gives its own page, and a web link gives WebFragment. An app-scheme path that matches
 * nothing falls back to UpdateFragment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import net.torrilor.csdnplus.fragment.UpdateFragment;
import net.torrilor.csdnplus.fragment.WebFragment;
import net.torrilor.csdnplus.fragment.main.MyV2Fragment;
import net.torrilor.csdnplus.module.mixvideolist.FeedLiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteRegistryTest {

    @Test
    public void aPageAddressGivesItsPageAndAnyOtherTheUpdatePage() {
        RouteRegistry registry = RouteRegistry.getInstance();
        assertEquals(MyV2Fragment.class, registry.createFragmentByUrl("csdnapp://app.torrilor.net/homeMe?tab=1").getClass());
        assertEquals(WebFragment.class, registry.createFragmentByUrl("https://example.org/page").getClass());
        assertEquals(UpdateFragment.class, registry.createFragmentByUrl("csdnapp://app.torrilor.net/no/such/page").getClass());

        // buildUrl turns the bare path into the key that tagsParameters is looked up with, and
        // createFragment is then given that same string, so both must agree.
        String columns = RouteRegistry.buildUrl("/live/columnList");
        assertEquals(FeedLiveFragment.class, registry.createFragment(RouteRegistry.tagsParameters.get(columns), columns).getClass());
    }
}
