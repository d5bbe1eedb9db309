package unnamed;

// PLACEHOLDER-5A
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
}
