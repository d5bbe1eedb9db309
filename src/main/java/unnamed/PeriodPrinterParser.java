package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Prints and parses a Period2 for a locale. estimatePrintedLength is only an estimate, so a buffer
 * sized from it may still need to grow. parseInto takes a start position and returns a count.
 */
public interface PeriodPrinterParser {

    /**
     * Returns the estimated length of the printed period.
     *
     * @param period  the period to format
     * @param locale  the locale to use
     * @return the estimated length
     */
    int estimatePrintedLength(Period2 period, Locale locale);

    /**
     * Prints the period to the text buffer.
     *
     * @param buf  the text buffer to format into
     * @param period  the period to format
     * @param locale  the locale to use
     */
    void printToBuffer(StringBuffer buf, Period2 period, Locale locale);

    /**
     * Prints the period to the writer.
     *
     * @param out  the writer to format into
     * @param period  the period to format
     * @param locale  the locale to use
     * @throws IOException if an error occurs
     */
    void printToWriter(Writer out, Period2 period, Locale locale) throws IOException;

    /**
     * @param period  the period to use
     * @param position  the position value
     * @param locale  the locale to use
     * @return the resulting count
     */
    int parseInto(Period2 period, int position, Locale locale);

}
