package unnamed;

/**
 * Callback of a ezy request: Retrofit's Callback under the name its callers use.
 */
public interface faa<T> {
    void a(ezy<T> call, fao<T> response);

    void a(ezy<T> call, Throwable t);
}
