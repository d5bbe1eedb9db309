package unnamed;

/**
 * Log level constants.
 */
public class LogLevels {

    /**
     * Levels are spaced by 10, and a higher value means more severe, so compare them numerically.
     */
    public static final int TRACE_INT = 0;

    public static final int DEBUG_INT = 10;

    public static final int INFO_INT = 20;

    public static final int WARN_INT = 30;

    public static final int ERROR_INT = 40;

    /**
     * Name of the substitute logger.
     */
    public static final String LOGGER_NAME = "NA/SubstituteLogger";

}
