/*
 * Date-printing contract: estimate the output length, then append text either from an instant with
 * chronology, offset, zone and locale, or from a partial date.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

import org.joda.time.DateTimeZone;

public interface DateTimePrinter {

    public int estimatePrintedLength();

    public void printTo(Appendable appendable, long instant, DateContext chrono,
            int displayOffset, DateTimeZone displayZone, Locale locale) throws IOException;

    public void printTo(Appendable appendable, PartialDateTime partial, Locale locale) throws IOException;

}
