package unnamed;

/**
 * LogReportUtils's reports under the class name these callers use.
 */
public class AnalyticsUtils extends LogReportUtils {
}
