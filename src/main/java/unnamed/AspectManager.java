package unnamed;

// PLACEHOLDER-5A
public class AspectManager {
    private static final AspectManager INSTANCE = new AspectManager();

    public static AspectManager getInstance() {
        return INSTANCE;
    }
}
