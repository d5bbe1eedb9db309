package unnamed;

/**
 * Callback of a ApiCall request: Retrofit's Callback under the name its callers use.
 */
public interface ApiCallback<T> {
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);
}
