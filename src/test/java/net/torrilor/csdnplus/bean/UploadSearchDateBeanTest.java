/*
 * Checks the wheel label for the upload search date: 0 shows the no-limit text, one-digit values
 * are zero-padded to two digits, and wider values such as 2019 stay as they are.
 */
package net.torrilor.csdnplus.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UploadSearchDateBeanTest {

    @Test
    public void theDateWheelShowsNoLimitForZeroAndTwoDigitsOtherwise() {
        assertEquals("不限", new UploadSearchDateBean(0).getWheelText());
        assertEquals("07", new UploadSearchDateBean(7).getWheelText());
        assertEquals("12", new UploadSearchDateBean(12).getWheelText());
        assertEquals("2019", new UploadSearchDateBean(2019).getWheelText());
    }
}
