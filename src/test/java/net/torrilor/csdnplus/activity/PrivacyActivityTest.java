/*
 * Opens settings by its deep link and goes on to PrivacyActivity. There it checks what happens
 * when the contacts update cannot reach the server: the switch flips at once, becomes tappable
 * again, goes back to its old state and a failure toast appears.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.UserSession;

/** The privacy settings (reached from settings' privacy row): the server-side contacts switch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class PrivacyActivityTest {

    @Test
    public void theContactsSwitchGoesBackAndTakesTapsAgainWhenItsUpdateCannotBeSent() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // The one privacy row, tongxunlv with isPublic 1, is what makes the contacts switch
            // start selected.
            put("/getInstance/getPrivacySetting", "[{\"privacyName\":\"tongxunlv\",\"isPublic\":1}]");
            Activity settings = openLink("csdnapp://app.torrilor.net/me/setting");
            settings.findViewById(R.id.rl_privacy).performClick();
            PrivacyActivity privacy = (PrivacyActivity) open(settings);
            SelectView contacts = privacy.findViewById(R.id.select_view);
            // Waiting for the switch to become visible means the loaded setting has been applied
            // before the assert.
            waitUntil(() -> contacts.getVisibility() == View.VISIBLE);
            assertTrue(contacts.isSelected());

            // the network is gone when the user turns it off
            server.stop();
            contacts.performClick();
            // The selection flips as soon as the tap lands, before any answer.
            assertFalse(contacts.isSelected());
            // Waiting for isEnabled covers the failed request: only after it does the switch take
            // taps again and show its old state.
            waitUntil(contacts::isEnabled);
            assertTrue(contacts.isEnabled());
            assertTrue(contacts.isSelected()); // as the server still has it
            assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }
}
