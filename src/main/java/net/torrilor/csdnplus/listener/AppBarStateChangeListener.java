/*
 * Turns AppBarLayout offset changes into three states and calls onStateChanged only when the state
 * differs from the last one seen. An offset of 0 means fully expanded, an absolute offset of at
 * least the total scroll range means collapsed, and any value in between is IDLE.
 */
package net.torrilor.csdnplus.listener;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener{

    public enum State {
        // 完全展开
        EXPANDED,
        // 完全折叠
        COLLAPSED,
        // 中间状态
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset somewhere in the middle reports nothing, while a first
     * offset of 0 reports EXPANDED.
     */
    private AppBarStateChangeListener.State state = AppBarStateChangeListener.State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (state != AppBarStateChangeListener.State.EXPANDED) {
                onStateChanged(appBarLayout, AppBarStateChangeListener.State.EXPANDED);
            }
            state = AppBarStateChangeListener.State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (state != AppBarStateChangeListener.State.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarStateChangeListener.State.COLLAPSED);
            }
            state = AppBarStateChangeListener.State.COLLAPSED;
        } else {
            if (state != AppBarStateChangeListener.State.IDLE) {
                onStateChanged(appBarLayout, AppBarStateChangeListener.State.IDLE);
            }
            state = AppBarStateChangeListener.State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state);

}
