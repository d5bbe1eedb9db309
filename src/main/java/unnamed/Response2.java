package unnamed;

import retrofit2.Response;

/**
 * Answer to a Call request: Retrofit's Response under the name its callers use.
 */
public class Response2<T> {
    public final Response<T> response;

    public Response2(Response<T> response) {
        this.response = response;
    }

    public T body() {
        return response.body();
    }

    public T a() {
        return response.body();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public boolean g() {
        return response.isSuccessful();
    }
}
