/*
 * Declares instance methods that take only a message. Its static methods take a tag and pass it on
 * to the Logger5 method of the same name, so both styles end in android.util.Log.
 */
package unnamed;

/**
 * Target of LogFacade (message-only calls), and a static tag-and-message front that goes to
 * Logger5.
 */
public interface Logger2 {

    void debug(String msg);

    void debug(String msg, Throwable t);

    void error(String msg, Throwable t);

    void info(String msg);

    void warn(String msg, Throwable t);

    /**
     * Static interface methods are not inherited, so callers must name Logger2 to reach them.
     */
    static void debug(String tag, String msg) {
        Logger5.debug(tag, msg);
    }

    static void d(String tag, String msg) {
        Logger5.d(tag, msg);
    }

    static void log(String tag, String msg) {
        Logger5.log(tag, msg);
    }

    static void trace(String tag, String msg) {
        Logger5.trace(tag, msg);
    }

    static void info(String tag, String msg) {
        Logger5.info(tag, msg);
    }

    static void i(String tag, String msg) {
        Logger5.i(tag, msg);
    }

    static void error(String tag, String msg) {
        Logger5.error(tag, msg);
    }
}
