/*
 * Checks AdUtils' visibility rule for activity-type ads. isShow is false before any screen has
 * been scanned, true after scanRad for an unseen activity ad, and false for a banner type. Once an
 * ad has been saved with saveRad and a new screen is scanned, that ad is hidden, while a different
 * activity ad id still shows.
 */
package net.torrilor.csdnplus.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import net.torrilor.csdnplus.bean.ReadAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdUtilsTest {

    /**
     * Every ad gets the same close date and a title derived from its id, so only id and type
     * differ between the ads compared.
     */
    private static ReadAd ad(int id, String type) {
        ReadAd ad = new ReadAd();
        ad.id = id;
        ad.type = type;
        ad.title = "ad " + id;
        ad.closeDate = "2030-01-01";
        return ad;
    }

    @Test
    public void anActivityAdShowsUntilSeenThenNotAfterARestart() {
        assertFalse(AdUtils.isShow(ad(7, AdUtils.AD_TYPE_ACT))); // no screen to show it on yet
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        AdUtils.scanRad(screen);
        assertTrue(AdUtils.isShow(ad(7, AdUtils.AD_TYPE_ACT)));
        assertFalse(AdUtils.isShow(ad(8, "banner")));

        AdUtils.saveRad(ad(7, AdUtils.AD_TYPE_ACT));
        // A new screen is scanned after saving, as after a restart; id 7 is then hidden while id 9
        // still shows.
        AdUtils.scanRad(Robolectric.buildActivity(Activity.class).create().get());
        assertFalse(AdUtils.isShow(ad(7, AdUtils.AD_TYPE_ACT)));
        assertTrue(AdUtils.isShow(ad(9, AdUtils.AD_TYPE_ACT)));
    }
}
