package unnamed;

import retrofit2.Response;

/**
 * Answer to a ezy request: Retrofit's Response under the name its callers use.
 */
public class fao<T> {
    public final Response<T> response;

    public fao(Response<T> response) {
        this.response = response;
    }

    public T f() {
        return response.body();
    }
}
