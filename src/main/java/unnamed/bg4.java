package unnamed;

import retrofit2.Response;

/**
 * Answer to a hx request: Retrofit's Response under the name its callers use.
 */
public class bg4<T> {
    public final Response<T> response;

    public bg4(Response<T> response) {
        this.response = response;
    }

    public T a() {
        return response.body();
    }
}
