package unnamed;

/**
 * Static front for logging. Every call goes to the Logger2 currently held in logger.
 */
public class LogFacade {
    public static Logger2 logger = new DefaultLogger();

    /**
     * 处理debug级别的消息
     *
     * @param msg the message
     */
    public static void debug(String msg) {
        logger.debug(msg);
    }

    /**
     * 处理debug级别的消息，包含异常信息
     *
     * @param msg the message accompanying the exception
     * @param t   the exception (throwable) to log
     */
    public static void debugWithThrowable(String msg, Throwable t) {
        logger.debug(msg, t);
    }

    /**
     * 处理error级别的消息
     *
     * @param msg the message accompanying the exception
     * @param t   the exception (throwable) to log
     */
    public static void error(String msg, Throwable t) {
        logger.error(msg, t);
    }

    /**
     * Replaces the target for all later calls. DefaultLogger is used until this is called.
     */
    public static void setLogger(Logger2 logger) {
        LogFacade.logger = logger;
    }

    public static void info(String msg) {
        logger.info(msg);
    }

    public static void warn(String msg, Throwable t) {
        logger.warn(msg, t);
    }


}
