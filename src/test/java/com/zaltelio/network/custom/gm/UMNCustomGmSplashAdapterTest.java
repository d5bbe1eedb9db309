package com.zaltelio.network.custom.gm;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class UMNCustomGmSplashAdapterTest {

    // the splash slot's size goes to the UMN SDK in dp, at the screen's density (xxhdpi: 3), rounded half up
    @Test
    public void splashSizeIsGivenInDpRoundedHalfUp() {
        assertEquals(360, UMNCustomGmSplashAdapter.px2dp(1080f));
        assertEquals(33, UMNCustomGmSplashAdapter.px2dp(100f));
        assertEquals(34, UMNCustomGmSplashAdapter.px2dp(101f));
    }
}
