package unnamed;

// PLACEHOLDER-5A
public class FragmentRouter {
    private static final FragmentRouter INSTANCE = new FragmentRouter();

    public static FragmentRouter getInstance() {
        return INSTANCE;
    }
}
