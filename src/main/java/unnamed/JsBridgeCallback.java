package unnamed;

/**
 * Same page-script callback as WebJsCallback.
 */
public interface JsBridgeCallback extends WebJsCallback {
}
