/*
 * Checks the mediation init adapter for the UMN network. The first initializeADN marks the adapter
 * as initialised. A second call with another app id and key leaves UMNAdManager's config equal to
 * the one set by the first call.
 */
package com.zaltelio.network.custom.gm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.zaltelio.core.api.UMNAdManager;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UMNCustomGmInitAdapterTest {

    // the first initializeADN reports success to the mediation; a second call leaves the SDK as first set up
    @Test
    public void firstInitIsReportedAndNotRepeated() {
        Application app = RuntimeEnvironment.getApplication();
        UMNCustomGmInitAdapter adapter = new UMNCustomGmInitAdapter();
        adapter.initializeADN(app, new MediationCustomInitConfig("app-1", "key-1"), new HashMap<>());
        assertTrue(adapter.isInit());
        // The config as the first call left it, compared with equals after the second call.
        Object config = UMNAdManager.getInstance().config;
        adapter.initializeADN(app, new MediationCustomInitConfig("app-2", "key-2"), new HashMap<>());
        assertEquals(config, UMNAdManager.getInstance().config);
    }
}
