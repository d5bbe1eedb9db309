package unnamed;

/**
 * Callback of a kd5 request: Retrofit's Callback under the name its callers use.
 */
public interface md5<T> {
    void onResponse(kd5<T> call, yd5<T> response);

    void onFailure(kd5<T> call, Throwable t);
}
