package unnamed;

import org.slf4j.Marker;
import org.slf4j.event.Level;

/**
 * Read-only view of one log event: level, arguments, marker, logger, timestamp, thread, message
 * and throwable.
 */
public interface LogEvent {
    Level getLevel();

    Object[] getArguments();

    Marker getMarker();

    String getLoggerName();

    long getTimestamp();

    String getThreadName();

    String getMessage();

    Throwable getThrowable();
}
