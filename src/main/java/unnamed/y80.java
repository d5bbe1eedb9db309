package unnamed;

/**
 * Callback of a w80 request: Retrofit's Callback under the name its callers use.
 */
public interface y80<T> {
    void onResponse(w80<T> call, u95<T> response);

    void onFailure(w80<T> call, Throwable t);
}
