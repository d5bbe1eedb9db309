package unnamed;

import org.joda.time.DateTimeFieldType;
import org.joda.time.chrono.GregorianChronology;

public class AbsoluteYearOfEraField extends WrappedDateTimeField
{

    public static final long SERIAL_ID = 7037524068969447317L;

    /**
     * A singleton copy of the yearOfEra field up to the point of readResolve.
     */
    public static final AbstractDateField INSTANCE = new AbsoluteYearOfEraField();

    public AbsoluteYearOfEraField()
    {
        // Wraps the signed UTC Gregorian year, so year 0 and negative years occur.
        super(GregorianChronology.getInstanceUTC().year(), DateTimeFieldType.yearOfEra());
    }

    /**
     * Add to the year component of the specified time instant.
     */
    @Override
    public long add( final long instant, final int value )
    {
        // Adds to the signed year: adding 1 to year -1 gives year 0, which get reports as 0.
        return getWrappedField().add(instant, value);
    }

    /**
     * Adds to the year component of the specified partial, wrapping within the field.
     */
    @Override
    public int[] addWrapField( TimeSource partial, int fieldIndex, int[] values, int valueToAdd )
    {
        return getWrappedField().addWrapField(partial, fieldIndex, values, valueToAdd);
    }

    /**
     * Add to the year component of the specified time instant, wrapping within the field.
     */
    @Override
    public long addWrapField( final long instant, final int value )
    {
        return getWrappedField().addWrapField(instant, value);
    }

    /**
     * Get the yearOfEra component of the specified time instant, as an absolute value.
     */
    @Override
    public int get( final long instant )
    {
        // Absolute value of the signed year: -44 gives 44, 0 gives 0, 2000 stays 2000.
        final int year = getWrappedField().get(instant);
        return year < 0? -year: year;
    }

    /**
     * Get the difference in years between two timestamps.
     */
    @Override
    public int getDifference( long minuendInstant, long subtrahendInstant )
    {
        // Differences use signed years, so from -2 to 2 the result is 4, not 0.
        return getWrappedField().getDifference(minuendInstant, subtrahendInstant);
    }

    /**
     * Get the difference in years between two timestamps.
     */
    @Override
    public long getDifferenceAsLong(long minuendInstant, long subtrahendInstant)
    {
        return getWrappedField().getDifferenceAsLong(minuendInstant, subtrahendInstant);
    }

    /**
     * Set the yearOfEra component of the specified time instant.
     */
    @Override
    public long set( final long instant, final int value )
    {
        // value must lie in 0..getMaximumValue().
        FieldBounds.verifyValueBounds(this, value, 0, getMaximumValue());
        // Keeps the sign of the current year: if the instant is in year -10, setting 3 gives year
        // -3.
        return super.set(instant, getWrappedField().get(instant) < 0? -value: value);
    }

    /**
     * Get the maximum value for the yearOfEra field.
     */
    @Override
    public int getMaximumValue()
    {
        return getWrappedField().getMaximumValue();
    }

    /**
     * Get the minimum value for the yearOfEra field, which is always zero.
     */
    @Override
    public int getMinimumValue()
    {
        // Zero because year 0 maps to 0.
        return 0;
    }

    /**
     * Get the eras duration field.
     */
    @Override
    public AbstractDurationField getRangeDurationField()
    {
        return GregorianChronology.getInstanceUTC().eras();
    }

    /**
     * Add to the specified time instant the specified number of years.
     */
    @Override
    public long add( final long instant, final long years )
    {
        return getWrappedField().add(instant, years);
    }

    /**
     * Round to the floor of a multiple of the specified number of years
     * of the time instant.
     *
     */
    @Override
    public long roundFloor( long time )
    {
        return getWrappedField().roundFloor(time);
    }

    /**
     * Round to the ceiling of a multiple of the specified number of years
     * of the time instant.
     */
    @Override
    public long roundCeiling( long time )
    {
        return getWrappedField().roundCeiling(time);
    }

    /**
     * Get the remainder of the specified number of years,
     * ancillary to roundFloor() and roundCeiling().
     */
    @Override
    public long remainder( long time )
    {
        return getWrappedField().remainder(time);
    }

    /**
     * The field maintains the fieldType after deserialization, however
     * because the singleton has it as the constant, readResolve is used.
     */
    public final Object readResolve()
    {
        // Deserialized copies collapse to the shared INSTANCE.
        return INSTANCE;
    }

}
