/*
 * Checks that FocusPointerContainerView rebuilds its dots from the page count it is given.
 */
package net.torrilor.csdnplus.dataviews;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusPointerContainerViewTest {

    @Test
    public void aCountOfOneAfterThreePagesLeavesNoDots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FocusPointerContainerView pointers = new FocusPointerContainerView(activity);
        activity.setContentView(pointers);

        pointers.setInitNum(3);
        assertEquals(3, pointers.container.getChildCount());

        // Going from 3 to 1 removes the three earlier dots instead of keeping them, and a single
        // page gets none.
        pointers.setInitNum(1);
        assertEquals(0, pointers.container.getChildCount());
    }
}
