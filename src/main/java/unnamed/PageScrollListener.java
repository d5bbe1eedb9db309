/*
 * Callbacks for page selection, given two ints and a flag, and for scrolling, given an int, a
 * float and an int.
 */
package unnamed;

public interface PageScrollListener {
    void onPageSelected(int i, int i2, boolean z);

    void onPageScrolled(int i, float f, int i2);
}
