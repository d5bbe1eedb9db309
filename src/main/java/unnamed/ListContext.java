package unnamed;

/**
 * Told by a list presenter how a page load ended. The first flag says whether it was the first
 * page (a refresh); onLoadSuccess also says whether more pages may follow. A failure is reported
 * as onLoadFailed or onLoadError; each hands on to the other and every implementation defines one.
 */
public interface ListContext {

    void onLoadSuccess(boolean refresh, boolean more);

    void onLoadEmpty(boolean refresh);

    default void onLoadFailed(boolean refresh) {
        onLoadError(refresh);
    }

    default void onLoadError(boolean refresh) {
        onLoadFailed(refresh);
    }
}
