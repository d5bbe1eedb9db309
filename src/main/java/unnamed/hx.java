package unnamed;

/**
 * A request of the app's HTTP services, as ApiCall, that also takes a jx callback. ApiClient's call
 * adapter makes it from the Retrofit call; the callback gets bg4 and runs on the main thread.
 */
public class hx<T> extends ApiCall<T> {
    public hx(retrofit2.Call<T> call) {
        super(call);
    }

    public void a(final jx<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                callback.onResponse(hx.this, new bg4<>(response));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                callback.onFailure(hx.this, t);
            }
        });
    }
}
