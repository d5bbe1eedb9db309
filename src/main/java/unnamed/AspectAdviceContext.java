package unnamed;

// PLACEHOLDER-5A
public class AspectAdviceContext {
    private static final AspectAdviceContext INSTANCE = new AspectAdviceContext();

    public static AspectAdviceContext aspectOf() {
        return INSTANCE;
    }

    public static AspectAdviceContext getInstance() {
        return INSTANCE;
    }
}
