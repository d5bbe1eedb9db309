/*
 * Abstract time value whose subclasses report a local time in milliseconds.
 */
package unnamed;

public abstract class LocalTimeValue
    extends TimeBase
{
    private static final long serialVersionUID = 276453175381783L;

    public abstract long getLocalMillis();
}
