package unnamed;

/**
 * A request of the app's HTTP services, as ApiCall, that also takes an HttpCallback. ApiClient's call
 * adapter makes it from the Retrofit call; the callback gets Retrofit's Response and runs on the main thread.
 */
public class HttpCall<T> extends ApiCall<T> {
    public HttpCall(retrofit2.Call<T> call) {
        super(call);
    }

    public void enqueue(final HttpCallback<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                callback.onResponse(HttpCall.this, response);
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                callback.onFailure(HttpCall.this, t);
            }
        });
    }
}
