package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A request of the app's HTTP services, as ApiCall, that also takes a md5 callback. ApiClient's call
 * adapter makes it from the Retrofit call; the callback gets yd5 and runs on the main thread.
 */
public class kd5<T> extends ApiCall<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public kd5(retrofit2.Call<T> call) {
        super(call);
    }

    public void c(final md5<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                MAIN.post(() -> callback.onResponse(kd5.this, new yd5<>(response)));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                MAIN.post(() -> callback.onFailure(kd5.this, t));
            }
        });
    }
}
