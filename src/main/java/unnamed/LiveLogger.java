package unnamed;

/**
 * Same log as Logger.
 */
public class LiveLogger extends Logger {
}
