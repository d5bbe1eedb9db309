/*
 * Turns a snapping RecyclerView's scroll events into pager-style callbacks. Every scroll and state
 * change is passed on, and a page is reported as selected only when scrolling stops on a snapped
 * view whose position differs from the last one reported.
 */
package net.torrilor.csdnplus.module.blinkVideo.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    /**
     * -1 matches no position, so the first idle stop always reports a page.
     */
    public int currentPage = -1;

    public SnapHelper snapHelper;
    public PageListener pageListener;

    public interface PageListener {

        void onPageScrolled(RecyclerView recyclerView, int dx, int dy);

        void onPageSelected(int position);

        void onPageScrollStateChanged(RecyclerView recyclerView, int newState);
    }


    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, PageListener pageListener) {
        this.snapHelper = snapHelper;
        this.pageListener = pageListener;
    }


    /**
     * Lets the owner sync the page it shows, so stopping on that same position does not report it
     * again.
     */
    public void setCurrentPage(int position) {
        this.currentPage = position;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        //通过snapHelper 找到当前的View
        View view = snapHelper.findSnapView(layoutManager);
        // With no snapped view, position 0 is assumed.
        int position = view == null ? 0 : layoutManager.getPosition(view);

        if (pageListener != null) {
            //回调 newState
            pageListener.onPageScrollStateChanged(recyclerView, newState);
            //回调 onPageSelected
            if (newState == RecyclerView.SCROLL_STATE_IDLE && currentPage != position) {
                // currentPage only changes while a listener is set, so stops without a listener
                // are reported later, once one is attached.
                currentPage = position;
                pageListener.onPageSelected(position);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scroll deltas are passed on unchanged, with no page logic.
        if (pageListener != null) {
            //回调 onPageScrolled
            pageListener.onPageScrolled(recyclerView, dx, dy);
        }
    }
}
