/*
 * Receives scroll changes, range changes and scroll ends, each with new and old offsets.
 */
package unnamed;

public interface  ScrollListener {

    void onScrollChanged(int l, int t, int oldl, int oldt);

    void onScrollRangeChanged(int l, int t, int oldl, int oldt);

    void onScrollEnd(int l, int t, int oldl, int oldt);
}
