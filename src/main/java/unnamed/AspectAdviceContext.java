package unnamed;

/**
 * The one instance of an aspect that the woven code passes to its advice.
 */
public class AspectAdviceContext {
    private static final AspectAdviceContext INSTANCE = new AspectAdviceContext();

    public static AspectAdviceContext aspectOf() {
        return INSTANCE;
    }

    public static AspectAdviceContext getInstance() {
        return INSTANCE;
    }
}
