/*
 * Builds SetRemarkActivity with an intent carrying an id, a nick and an existing remark, then
 * checks the nick label, the prefilled remark input and the count view, and that the back button
 * finishes the screen when the remark was left as it was.
 */
package net.torrilor.csdnplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.torrilor.csdnplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetRemarkActivityTest {

    @Test
    public void showsNickAndRemarkAndLeavesWhenTheRemarkIsUnchanged() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetRemarkActivity.class)
                .putExtra("KEY_ID", 3)
                .putExtra("KEY_NICK", "Bob")
                .putExtra("KEY_REMARK", "old");
        SetRemarkActivity screen = Robolectric.buildActivity(SetRemarkActivity.class, intent).setup().get();

        // The nick is shown after the 昵称 prefix and one space.
        assertEquals("昵称 Bob", screen.nickView.getText().toString());
        assertEquals("old", screen.remarkInput.getText().toString());
        assertEquals("3", screen.countView.getText().toString());

        // Nothing was typed, so back finishes the activity without any further step.
        screen.findViewById(R.id.rlslidBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
