package unnamed;

/**
 * The one instance of the login aspect that the woven code passes to its advice.
 */
public class AspectContext {
    private static final AspectContext INSTANCE = new AspectContext();

    public static AspectContext aspectOf() {
        return INSTANCE;
    }

    public static AspectContext current() {
        return INSTANCE;
    }

    public static AspectContext getInstance() {
        return INSTANCE;
    }

    public static AspectContext getCurrent() {
        return INSTANCE;
    }

    public static AspectContext create() {
        return INSTANCE;
    }
}
