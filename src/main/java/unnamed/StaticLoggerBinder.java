package unnamed;

public class StaticLoggerBinder implements TaggedSource {

    /**
     * The unique instance of this class.
     */
    public static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();

    /**
     * Return the singleton of this class.
     *
     * @return the StaticLoggerBinder singleton
     */
    public static StaticLoggerBinder getSingleton() {
        return SINGLETON;
    }

    public static String REQUESTED_API_VERSION = "1.6.99";

    public static final String LOGGER_FACTORY_CLASS_NAME = org.slf4j.impl.a_2.class.getName();

    public final ServiceFactory source;

    public StaticLoggerBinder() {
        source = new org.slf4j.impl.a_2();
    }

    @Override
    public ServiceFactory getSource() {
        return source;
    }

    @Override
    public String getTag() {
        return LOGGER_FACTORY_CLASS_NAME;
    }
}
