package unnamed;

// PLACEHOLDER-5A
public class ApolloConfigHolder {
    private static final ApolloConfigHolder INSTANCE = new ApolloConfigHolder();

    public static ApolloConfigHolder get() {
        return INSTANCE;
    }
}
