package unnamed;

import retrofit2.Response;

/**
 * Answer to a w80 request: Retrofit's Response under the name its callers use.
 */
public class u95<T> {
    public final Response<T> response;

    public u95(Response<T> response) {
        this.response = response;
    }

    public T a() {
        return response.body();
    }
}
