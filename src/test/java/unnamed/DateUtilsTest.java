/*
 * Pins down how DateUtils formats millisecond durations and how leniently it parses server times.
 * Durations show as mm:ss below an hour and as hh:mm:ss from an hour up. Parsing accepts date-only
 * and minute-precision strings, gives null for unreadable text, and accepts epoch seconds or
 * milliseconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilsTest {

    @Test
    public void feedVideoDurationShowsAsAClock() {
        assertEquals("00:59", DateUtils.formatClock(59_000L));
        // 307000 ms is 307 s, which is 5 min 7 s. 7000000 ms is 7000 s, which is 1 h 56 min 40 s.
        assertEquals("05:07", DateUtils.formatClock(307_000L));
        assertEquals("01:56:40", DateUtils.formatClock(7_000_000L));
        assertEquals("10:00:00", DateUtils.formatClock(36_000_000L));
    }

    @Test
    public void serverTimesAreReadWhateverTheirForm() {
        // A missing time part is expected to count as midnight, and missing seconds as zero.
        assertEquals(DateUtils.parseDateTime("2024-05-06 00:00:00"), DateUtils.parseDateTime("2024-05-06"));
        assertEquals(DateUtils.parseDateTime("2024-05-06 07:08:00"), DateUtils.parseDateTime("2024-05-06 07:08"));
        assertNull(DateUtils.parseDateTime("null"));
        assertNull(DateUtils.parseDateTime("yesterday"));
        // seconds and milliseconds since the epoch give the same second
        assertEquals(1_700_000_000_000L, DateUtils.toTimestamp(1_700_000_000L).getTime());
        assertEquals(1_700_000_000_000L, DateUtils.toTimestamp(1_700_000_000_123L).getTime());
    }
}
