package unnamed;

/**
 * A request to or from the Douyin app (the SDK's request base, such as Authorization.Request).
 */
public abstract class BaseRequest {
}
