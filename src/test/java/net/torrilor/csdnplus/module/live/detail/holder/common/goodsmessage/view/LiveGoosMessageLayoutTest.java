/*
 * Checks the nickname masking of LiveGoosMessageLayout, built inside a Robolectric activity, using
 * four inputs between two and six characters long.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.goodsmessage.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveGoosMessageLayoutTest {

    @Test
    public void aBuyersNicknameKeepsItsHeadAndStarsItsTail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveGoosMessageLayout message = new LiveGoosMessageLayout(activity);
        assertEquals("a*", message.maskNick("aa"));
        assertEquals("B**", message.maskNick("Bob"));
        assertEquals("z****", message.maskNick("zzzzz"));
        // Each expected string is as long as its input. The first character is kept for inputs of
        // two to five characters, and two characters are kept at six.
        assertEquals("ab****", message.maskNick("abcdef"));
    }
}
