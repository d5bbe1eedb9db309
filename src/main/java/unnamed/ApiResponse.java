/*
 * Each accessor reads the wrapped Retrofit Response afresh, so body() and getBody() return the
 * same value. An unsuccessful response gives a null body, with its content in errorBody().
 */
package unnamed;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Answer to an ApiCall request: Retrofit's Response under the name its callers use.
 */
public class ApiResponse<T> {
    public final Response<T> response;

    public ApiResponse(Response<T> response) {
        this.response = response;
    }

    public T body() {
        return response.body();
    }

    public T getBody() {
        return response.body();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    /**
     * Returns the HTTP status line's reason text, not the error body's content.
     */
    public String errorMessage() {
        return response.message();
    }

    public ResponseBody errorBody() {
        return response.errorBody();
    }
}
