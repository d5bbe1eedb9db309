package unnamed;

/**
 * Callback of a fhm request: Retrofit's Callback under the name its callers use.
 */
public interface fho<T> {
    void onResponse(fhm<T> call, fib<T> response);

    void onFailure(fhm<T> call, Throwable t);
}
