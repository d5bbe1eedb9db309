package unnamed;

/**
 * A request of the app's HTTP services, as ApiCall, that also takes a y80 callback. ApiClient's call
 * adapter makes it from the Retrofit call; the callback gets u95 and runs on the main thread.
 */
public class w80<T> extends ApiCall<T> {
    public w80(retrofit2.Call<T> call) {
        super(call);
    }

    public void a(final y80<T> callback) {
        enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                callback.onResponse(w80.this, new u95<>(response));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                callback.onFailure(w80.this, t);
            }
        });
    }
}
