/*
 * Checks AdConfigStore against a real MMKV store. Before anything is saved, the ad flags read
 * false and loadConfig returns 6. After a config is saved, its flags and its feed count of 10 must
 * survive reopening the "tradplus" store. A later null save must leave the stored config in place.
 * The user's own ad choice, set before the save, must not be overwritten by it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import net.torrilor.csdnplus.bean.TradPlusConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigStoreTest {

    @Test
    public void adsStayOffUntilTheServerConfigIsSavedAndItOutlivesARestart() {
        // MMKV must be initialized with a context before mmkvWithID can open a store.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AdConfigStore.store = MMKV.mmkvWithID("tradplus");
        assertFalse(AdConfigStore.isLaunchShow());
        assertFalse(AdConfigStore.isFeedShow());
        assertEquals(6, AdConfigStore.loadConfig());

        TradPlusConfig config = new TradPlusConfig();
        config.isLaunchShow = true;
        config.isFeedShow = true;
        config.feedInsertCount = 10;
        AdConfigStore.setUserShowAd(false);
        AdConfigStore.saveConfig(config);
        AdConfigStore.saveConfig(null);

        AdConfigStore.store = MMKV.mmkvWithID("tradplus"); // the next start opens the store anew
        assertTrue(AdConfigStore.isLaunchShow());
        assertTrue(AdConfigStore.isFeedShow());
        // The blog-bottom flag was never set on the saved config, so it reads false.
        assertFalse(AdConfigStore.isBlogBottomShow());
        assertEquals(10, AdConfigStore.loadConfig());
        assertFalse(AdConfigStore.isUserShowAd()); // the user's choice is not the server's to change
    }
}
