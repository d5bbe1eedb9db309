package unnamed;

/**
 * Callback of a Call request: Retrofit's Callback under the name its callers use.
 */
public interface Callback<T> {
    void onResponse(Call<T> call, Response2<T> response);

    void onFailure(Call<T> call, Throwable t);
}
