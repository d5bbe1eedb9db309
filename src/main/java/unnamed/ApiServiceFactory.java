package unnamed;

/**
 * The e-book category service, from ApiClient.
 */
public class ApiServiceFactory {

    public static ApiClient.ApiServiceFactoryApi getInstance() {
        return ApiClient.apiServiceFactory();
    }
}
