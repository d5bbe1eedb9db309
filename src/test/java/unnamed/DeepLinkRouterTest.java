package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    @Test
    public void anAppAddressOpensItsScreenWithTheQueryAndAGuardedOneNotWhileLoggedOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/me/setting?id=42", null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("net.torrilor.csdnplus.activity.SetActivity", started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("id"));

        DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/me/fav", null);
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(activity).getNextStartedActivity();
        assertNotEquals("net.torrilor.csdnplus.activity.MyCollectActivity",
                started == null ? null : started.getComponent().getClassName());
    }
}
