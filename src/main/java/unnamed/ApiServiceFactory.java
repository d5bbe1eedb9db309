package unnamed;

// PLACEHOLDER-5A
public class ApiServiceFactory {
    private static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    public static ApiServiceFactory getInstance() {
        return INSTANCE;
    }
}
