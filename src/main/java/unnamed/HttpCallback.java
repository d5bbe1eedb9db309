package unnamed;

import retrofit2.Response;

/**
 * Callback of an HttpCall request: Retrofit's Callback under the name its callers use.
 */
public interface HttpCallback<T> {
    void onResponse(HttpCall<T> call, Response<T> response);

    void onFailure(HttpCall<T> call, Throwable t);
}
