package unnamed;

/**
 * Gets the value a piece of page JavaScript returned.
 */
public interface JsValueCallback<T> {

    void onReceiveValue(T value);
}
