package unnamed;

import retrofit2.Response;

/**
 * Answer to a fhm request: Retrofit's Response under the name its callers use.
 */
public class fib<T> {
    public final Response<T> response;

    public fib(Response<T> response) {
        this.response = response;
    }

    public T f() {
        return response.body();
    }
}
