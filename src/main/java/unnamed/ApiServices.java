package unnamed;

/**
 * ApiClient under the name its callers use.
 */
public class ApiServices extends ApiClient {
}
