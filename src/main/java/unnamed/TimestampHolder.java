/*
 * Holds one static long timestamp, shared by all code in the process.
 */
package unnamed;

public class TimestampHolder {
    public static long timestamp;
}
