package unnamed;

/**
 * Same date checks as TimeUtils.
 */
public class TimeWindowUtils extends TimeUtils {
}
