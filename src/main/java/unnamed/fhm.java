package unnamed;

/**
 * A request of the app's HTTP services, as ApiCall, that also takes a fho callback. ApiClient's call
 * adapter makes it from the Retrofit call; the callback gets fib and runs on the main thread.
 */
public class fhm<T> extends ApiCall<T> {
    public fhm(retrofit2.Call<T> call) {
        super(call);
    }

    public void a(final fho<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                callback.onResponse(fhm.this, new fib<>(response));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                callback.onFailure(fhm.this, t);
            }
        });
    }
}
