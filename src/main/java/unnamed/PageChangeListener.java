package unnamed;

import android.view.View;

/**
 * Told as a paging list attaches its first page, selects a page (and whether it is the last), and
 * lets a page go. The list calls one set of names, listeners may define the other; each hands on
 * to its partner.
 */
public interface PageChangeListener {

    void onPageSelected(int position, boolean isBottom, View itemView);

    default void onPageAttached() {
        onInitComplete();
    }

    default void onInitComplete() {
    }

    default void onPageDetached(boolean isNext, int position, View itemView) {
        onPageRelease(isNext, position, itemView);
    }

    default void onPageRelease(boolean isNext, int position, View itemView) {
    }
}
