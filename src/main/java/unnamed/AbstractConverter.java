/*
 * Supplies default conversion behaviour for subclasses: the instant is always the current time,
 * chronologies come from ISOChronology or DateTimeUtils, and the period type is standard.
 * partialValues passes instantMillis into the chronology's get, so overriding instantMillis alone
 * also changes the partial values.
 */
package unnamed;

import org.joda.time.DateTimeZone;
import org.joda.time.PeriodType;
import org.joda.time.chrono.ISOChronology;

public abstract class AbstractConverter implements TypeSupplier {

    /** 计算chronology 从时区**/
    public DateContext chronologyFromZone(final Object object, final DateTimeZone zone) {
        return ISOChronology.getInstance(zone);
    }

    //从其他的chronology获得结果
    public DateContext chronologyFromContext(final Object object, final DateContext fromChrono) {
        return DateTimeUtils.getChronology(fromChrono);
    }

    /**
     * 从上下文获得真实值
     */
    public int[] partialValues(final TimeSource z, final Object object, final DateContext chronology) {
        // Field values are taken at the instant that instantMillis reports, which by default is
        // now.
        return chronology.get(z, instantMillis(object,chronology));
    }

    public PeriodType periodType(final Object object) {
        return PeriodType.standard();
    }
    public boolean isReadableInterval(final Object object, final DateContext chronology) {
        return false;
    }

    public long instantMillis(final Object object, final DateContext chronology) {
        return DateTimeUtils.currentMillis();
    }

    /**
     * The period argument is ignored and the three-argument form is used.
     */
    public int[] partialValues(final TimeSource z, final Object object, final DateContext chronology, final ReadablePeriod k) {
        return partialValues(z, object, chronology);
    }

    @Override
    public String toString() {
        // Prints "null" when getType returns null.
        return "Converter[" + (getType() == null ? "null" : getType().getName()) + "]";
    }

}
