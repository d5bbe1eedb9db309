package unnamed;

/**
 * DouYinAuthApi under the name DouYinApi builds it by.
 */
public interface OpenApi extends DouYinAuthApi {
}
