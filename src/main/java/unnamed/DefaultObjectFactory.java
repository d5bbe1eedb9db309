package unnamed;

/**
 * ReflectiveObjectFactory as EventRouter's default factory.
 */
public class DefaultObjectFactory extends ReflectiveObjectFactory {
    public static final DefaultObjectFactory INSTANCE = new DefaultObjectFactory();
}
