/*
 * Activity with no layout of its own; getLayoutId returns 0.
 */
package net.torrilor.csdnplus.activity;

public class EmptyActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
