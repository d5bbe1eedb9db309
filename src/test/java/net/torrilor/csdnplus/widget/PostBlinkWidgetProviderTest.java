/*
 * Places a post-blink widget through Robolectric's app widget shadow, clicks its content area and
 * follows the two-step launch. The widget's tap must start WidgetHandleActivity with the
 * post-blink action. That activity, once set up and given time on the main looper, must pass the
 * same action on to MainActivity. Only component class names and action strings are checked, so
 * any extras carried along are free to change.
 */
package net.torrilor.csdnplus.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class PostBlinkWidgetProviderTest {

    @Test
    public void tappingAPlacedPostBlinkWidgetHandsThePostBlinkActionToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(PostBlinkWidgetProvider.class, R.layout.widget_blink_post);

        widgets.getViewFor(id).findViewById(R.id.rl_post_blink_content).performClick();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetHandleActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("action_widget_post_blink", tapped.getAction());

        ActivityController<WidgetHandleActivity> handler = Robolectric.buildActivity(WidgetHandleActivity.class, tapped).setup();
        // The hand-off to the main screen comes from main-looper work, and idling for 100 ms of
        // virtual time runs anything posted within that span. A longer delay would leave no
        // started intent, and the next line would then fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent main = shadowOf(handler.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("action_widget_post_blink", main.getAction());
        handler.pause().stop().destroy();
    }
}
