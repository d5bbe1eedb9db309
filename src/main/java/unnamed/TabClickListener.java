/*
 * Callback reporting which tab position was clicked.
 */
package unnamed;

/**
 * Tablayout的Item点击监听
 */
public interface TabClickListener {
    void onTabClick(int position);
}
