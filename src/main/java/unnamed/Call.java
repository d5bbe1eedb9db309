package unnamed;

/**
 * A request of the app's HTTP services, as ApiCall, that also takes a Callback callback. ApiClient's call
 * adapter makes it from the Retrofit call; the callback gets Response2 and runs on the main thread.
 */
public class Call<T> extends ApiCall<T> {
    public Call(retrofit2.Call<T> call) {
        super(call);
    }

    public void enqueue(final Callback<T> callback) {
        super.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                callback.onResponse(Call.this, new Response2<>(response));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                callback.onFailure(Call.this, t);
            }
        });
    }

    public void a(Callback<T> callback) {
        enqueue(callback);
    }

    public void c(Callback<T> callback) {
        enqueue(callback);
    }
}
