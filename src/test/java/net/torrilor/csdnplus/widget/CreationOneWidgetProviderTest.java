/*
 * Places a creation widget through Robolectric's app widget shadow for a signed-in session and
 * taps its root view. The click must start WidgetHandleActivity from the application context, with
 * the tapped view's name rl_one_root in the source extra. No app activity exists beforehand, as
 * when the app is not running.
 */
package net.torrilor.csdnplus.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import net.torrilor.csdnplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class CreationOneWidgetProviderTest {

    @Test
    public void tappingAPlacedCreationWidgetWhileTheAppIsNotRunningOpensItsPageThroughTheWidgetScreen() {
        // The session's name and token are set before createWidget, so the widget is built while a
        // user is signed in.
        UserSession.setUserName("alice");
        UserSession.setToken("t");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(CreationOneWidgetProvider.class, R.layout.widget_creation_one);

        widgets.getViewFor(id).findViewById(R.id.rl_one_root).performClick();
        // Idling the looper lets the launch triggered by the click be recorded before it is read
        // from the application shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetHandleActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("rl_one_root", tapped.getStringExtra("source"));
    }
}
