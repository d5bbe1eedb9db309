/*
 * A shared converter that ignores the object it is given. It sets any interval to the current
 * instant at both ends, giving zero length, sets periods to null, and reports no type and a size
 * of zero.
 */
package unnamed;

public class NowIntervalConverter extends AbstractConverter implements PeriodConverter, IntervalConverter, SizeEstimator, DurationEstimator, ReadableConverter {
    public static final NowIntervalConverter INSTANCE = new NowIntervalConverter();

    @Override
    public Class<?> getType() {
        return null;
    }

    @Override
    public long sizeOf(Object obj) {
        return 0L;
    }

    @Override
    public void setIntoInterval(MutableInterval mutableInterval, Object obj, DateContext dateContext) {
        mutableInterval.setChronology(dateContext);
        long currentMillis = DateTimeUtils.currentMillis();
        // One reading serves as both start and end, so the interval is exactly empty; two separate
        // reads could differ.
        mutableInterval.setInterval(currentMillis, currentMillis);
    }

    @Override
    public void setIntoPeriod(MutablePeriod mutablePeriod, Object obj, DateContext dateContext) {
        mutablePeriod.setPeriod((Period2) null);
    }
}
