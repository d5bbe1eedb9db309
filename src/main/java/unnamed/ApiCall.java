package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request of the app's HTTP services: Retrofit's Call under the name its callers use, taking the
 * ApiCallback they pass (or Retrofit's own Callback) and answering with ApiResponse. ApiClient's call
 * adapter makes it from the Retrofit call; callbacks run on the main thread.
 */
public class ApiCall<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final Call<T> call;

    public ApiCall(Call<T> call) {
        this.call = call;
    }

    public void enqueue(final ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                MAIN.post(() -> callback.onResponse(ApiCall.this, new ApiResponse<>(response)));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                MAIN.post(() -> callback.onFailure(ApiCall.this, t));
            }
        });
    }

    public void enqueue(final Callback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                MAIN.post(() -> callback.onResponse(c, response));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                MAIN.post(() -> callback.onFailure(c, t));
            }
        });
    }

    public ApiResponse<T> execute() throws IOException {
        return new ApiResponse<>(call.execute());
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    public boolean isExecuted() {
        return call.isExecuted();
    }
}
