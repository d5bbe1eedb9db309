package unnamed;

import retrofit2.Response;

/**
 * Answer to a kd5 request: Retrofit's Response under the name its callers use.
 */
public class yd5<T> {
    public final Response<T> response;

    public yd5(Response<T> response) {
        this.response = response;
    }

    public T a() {
        return response.body();
    }

    public boolean g() {
        return response.isSuccessful();
    }
}
