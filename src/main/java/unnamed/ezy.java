package unnamed;

/**
 * A request of the app's HTTP services, as ApiCall, that also takes a faa callback. ApiClient's call
 * adapter makes it from the Retrofit call; the callback gets fao and runs on the main thread.
 */
public class ezy<T> extends ApiCall<T> {
    public ezy(retrofit2.Call<T> call) {
        super(call);
    }

    public void a(final faa<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                callback.a(ezy.this, new fao<>(response));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                callback.a(ezy.this, t);
            }
        });
    }
}
