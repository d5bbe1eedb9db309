/*
 * Checks how a sent file's name picks its badge drawable and its upper-case suffix. Only the text
 * after the last dot counts and case is ignored. Names whose suffix is unknown, empty or missing
 * get the unknown drawable.
 */
package net.torrilor.csdnplus.module.im.bot;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import net.torrilor.csdnplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsdnBotOutgoingFileIconHelperTest {

    @Test
    public void aSentFileIsBadgedByItsLastSuffix() {
        assertEquals(R.drawable.pdf, CsdnBotOutgoingFileIconHelper.drawableResForFileName("Report.PDF"));
        assertEquals("PDF", CsdnBotOutgoingFileIconHelper.extensionUpperCase("Report.PDF"));
        assertEquals(R.drawable.md, CsdnBotOutgoingFileIconHelper.drawableResForFileName("notes.markdown"));
        for (String name : new String[] {"a.tar.gz", "notes.", "README", ""}) {
            // The name is the assertion message, so a failure tells which of the four names broke.
            assertEquals(name, R.drawable.unknown, CsdnBotOutgoingFileIconHelper.drawableResForFileName(name));
        }
        assertEquals("", CsdnBotOutgoingFileIconHelper.extensionUpperCase("notes."));
    }
}
