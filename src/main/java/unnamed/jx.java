package unnamed;

/**
 * Callback of a hx request: Retrofit's Callback under the name its callers use.
 */
public interface jx<T> {
    void onResponse(hx<T> call, bg4<T> response);

    void onFailure(hx<T> call, Throwable t);
}
