package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import net.torrilor.view.refreshlayout.constant.RefreshState;

/**
 * A header (or footer) view of a refresh layout. The layout adds getView() and reports its state
 * changes to onStateChanged. Each readable callback hands on to its short name, which some
 * components implement instead.
 */
public interface RefreshHeader {

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(@ColorInt int... colors);

    default void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        n(refreshLayout, oldState, newState);
    }

    /** onStateChanged */
    default void n(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    default void onInitialized(@NonNull RefreshController kernel, int height, int maxDragHeight) {
        h(kernel, height, maxDragHeight);
    }

    /** onInitialized */
    default void h(@NonNull RefreshController kernel, int height, int maxDragHeight) {
    }

    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        o(isDragging, percent, offset, height, maxDragHeight);
    }

    /** onMoving */
    default void o(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    default void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        d(refreshLayout, height, maxDragHeight);
    }

    /** onReleased */
    default void d(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    default void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        l(refreshLayout, height, maxDragHeight);
    }

    /** onStartAnimator */
    default void l(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /** Returns how many ms the finished state stays shown. */
    default int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return m(refreshLayout, success);
    }

    /** onFinish */
    default int m(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    default void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        g(percentX, offsetX, offsetMax);
    }

    /** onHorizontalDrag */
    default void g(float percentX, int offsetX, int offsetMax) {
    }

    default boolean isSupportHorizontalDrag() {
        return i();
    }

    /** isSupportHorizontalDrag */
    default boolean i() {
        return false;
    }

    /** Returns whether the component shows the no-more-data state. */
    default boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
