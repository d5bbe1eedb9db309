package unnamed;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.DateTimeField;
import org.joda.time.DateTimeFieldType;
import org.joda.time.ReadableInstant;

/**
 * Read-only set of indexed date-time fields that can be ordered against others of its type.
 */
public interface TimeSource extends Comparable<TimeSource> {

    /**
     * Get the chronology of the time.
     *
     * @return Chronology
     */
    Chronology getChronology();

    /**
     * Gets the field at the specified index.
     *
     * @param index the index to retrieve
     * @return the field
     */
    public DateTimeField getField(int index);
    /**
     * Gets the field type at the specified index.
     *
     * @param index the index to retrieve
     * @return the field type at the specified index
     */
     public DateTimeFieldType getFieldType(int index);

    /**
     * Gets the value of the field at the specified index.
     *
     * @param index the index to retrieve
     * @return the value of the field at the specified index
     */
    public int getValue(int index);


    /**
     * Gets the number of fields.
     *
     * @return the number of fields supported
     */
    public int size();

    /**
     * Converts this partial to a full datetime using the specified instant.
     *
     * @param instant the instant providing field values
     * @return the resolved datetime
     */
    public DateTime toDateTime(ReadableInstant instant);

    /**
     * Gets the value of one of the fields.
     *
     * @param type  a field type to check in the partial
     * @return the value
     */
    public int get(DateTimeFieldType type);

    /**
     * Checks if the field type specified is supported by this partial.
     *
     * @param type  a field type to check in the partial
     * @return true if the field is supported
     */
    public boolean isSupported(DateTimeFieldType type);

    /**
     * Hash code for this partial time instance.
     *
     * @return a suitable hash code
     */
    @Override
    public int hashCode();

    /**
     * Compares this partial with another object.
     *
     * @param partial  another object to check against
     * @return true if equal
     */
    @Override
    public boolean equals(Object partial);

    /**
     * Output this time as a String.
     *
     * @return string representation
     */
    @Override
    public String toString();

}
