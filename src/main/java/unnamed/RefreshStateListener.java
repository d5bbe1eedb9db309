/*
 * Implements every ItemStateListener callback with an empty body, so it can be passed wherever
 * such a listener is required while refresh, load-more, scroll and item events are ignored.
 */
package unnamed;

import androidx.annotation.NonNull;

import net.torrilor.view.refreshlayout.constant.RefreshState;

/**
 * Subclasses can override only the callbacks they need; every other callback stays a no-op.
 */
public class RefreshStateListener implements ItemStateListener {

    @Override
    public void onRefreshStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * The offsets, percentages and heights passed to the scroll and transform callbacks are not
     * read here.
     */
    @Override
    public void onItemScrolled(RefreshHeader headerView, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onPageTransformed(RefreshFooter footerView, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onItemSelected(RefreshFooter footerView, boolean beSelected) {

    }

    @Override
    public void onItemEnabled(RefreshHeader footerView, boolean isEnabled) {

    }

    @Override
    public void onItemMoved(RefreshHeader leftView, int fromPosition, int toPosition) {

    }

    @Override
    public void onItemInserted(RefreshHeader leftView, int positionStart, int itemCount) {

    }

    @Override
    public void onItemRemoved(RefreshFooter footerView, int positionStart, int itemCount) {

    }

    @Override
    public void onItemRangeChanged(RefreshFooter footerView, int positionStart, int itemCount) {

    }
}
