package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import org.joda.time.DateTimeZone;

/**
 * <pre>
 * Adapts a {@code TimePrinter} to the {@code DateTimePrinter} interface.
 * </pre>
 */
public class PrinterAdapter implements DateTimePrinter {

    /** The wrapped printer. */
    public final TimePrinter printer;

    /**
     * Wrap a printer as a {@code DateTimePrinter}.
     *
     * @param printer  the printer to wrap, may be null
     */
    public static DateTimePrinter wrap(TimePrinter printer) {
        // A DualPrinter is returned as is, so it is never wrapped twice. instanceof is false for
        // null, so wrap(null) reaches the next check and returns null.
        if (printer instanceof DualPrinter) {
            return (DateTimePrinter) printer;
        }
        if (printer == null) {
            return null;
        }
        return new PrinterAdapter(printer);
    }

    /**
     * Constructor.
     */
    public PrinterAdapter(TimePrinter printer) {
        super();
        this.printer = printer;
    }

    /**
     * Gets the wrapped printer.
     * 
     * @return the wrapped printer
     */
    public TimePrinter getPrinter() {
        return printer;
    }

    @Override
    public int estimatePrintedLength() {
        return printer.estimatePrintedLength();
    }

    //-----------------------------------------------------------------------
    /**
     * <pre>
     * Prints the datetime to an Appendable.
     * </pre>
     *
     * @param appendable the appendable to add to, not null
     */
    @Override
    public void printTo(
            Appendable appendable, long instantMillis,
            Chronology chrono, int displayOffset, DateTimeZone displayZone, Locale locale)
            throws IOException {
        // StringBuffer and Writer targets are handed straight to the printer. Any other
        // Appendable, such as StringBuilder, gets output built in a temporary buffer and appended
        // in one call. The estimate only sets that buffer's initial capacity and must not be
        // negative.
        if (appendable instanceof StringBuffer) {
            StringBuffer buf = (StringBuffer) appendable;
            printer.printToBuffer(buf, instantMillis, chrono, displayOffset, displayZone, locale);
        } else if (appendable instanceof Writer) {
            Writer out = (Writer) appendable;
            printer.printToWriter(out, instantMillis, chrono, displayOffset, displayZone, locale);
        } else {
            StringBuffer buf = new StringBuffer(estimatePrintedLength());
            printer.printToBuffer(buf, instantMillis, chrono, displayOffset, displayZone, locale);
            appendable.append(buf);
        }
    }

    //-----------------------------------------------------------------------
    /**
     * <pre>
     * Prints the time source to an Appendable.
     * </pre>
     *
     * @param appendable the appendable to add to, not null
     */
    @Override
    public void printTo(Appendable appendable, TimeSource timeSource, Locale locale)
            throws IOException {
        // Same three-way dispatch as the instant-based printTo above.
        if (appendable instanceof StringBuffer) {
            StringBuffer buf = (StringBuffer) appendable;
            printer.printToBuffer(buf, timeSource, locale);
        } else if (appendable instanceof Writer) {
            Writer out = (Writer) appendable;
            printer.printToWriter(out, timeSource, locale);
        } else {
            StringBuffer buf = new StringBuffer(estimatePrintedLength());
            printer.printToBuffer(buf, timeSource, locale);
            appendable.append(buf);
        }
    }

}
