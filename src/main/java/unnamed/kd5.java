package unnamed;

/**
 * A request of the app's HTTP services, as Call, that also takes a md5 callback. ApiClient's call
 * adapter makes it from the Retrofit call; the callback gets yd5 and runs on the main thread.
 */
public class kd5<T> extends Call<T> {
    public kd5(retrofit2.Call<T> call) {
        super(call);
    }

    public void c(final md5<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                callback.onResponse(kd5.this, new yd5<>(response));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                callback.onFailure(kd5.this, t);
            }
        });
    }
}
