package unnamed;

/**
 * Callback that receives a result.
 *
 * @param <CallbackType> The type of the result.
 */
public interface ResultCallback<CallbackType> {
    /**
     * Delivers the result.
     *
     * @param result The result.
     */
    void onResult(CallbackType result);
}
