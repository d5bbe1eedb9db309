package unnamed;

import java.util.Arrays;

/**
 * Same static front as Logger5; getInstance adds a logger for tag and argument lists.
 */
public class Logger extends Logger5 {

    public static Logger instance;

    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void log(String tag, Object[] args) {
        debug(tag, Arrays.toString(args));
    }
}
