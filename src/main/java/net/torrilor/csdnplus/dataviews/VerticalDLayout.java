/*
 * Bottom drawer container whose first inflated child is dragged vertically by a ViewDragHelper
 * between an open top of 0 and a closed offset. It starts hidden; showWithDelay fades it in and
 * later reports onOpen. onInterceptTouchEvent lets a CheckScrollListener veto drag interception on
 * downward moves, and onTouchEvent feeds the rest to the helper. On release, a quick gesture opens
 * or closes by direction; otherwise the position against half the screen height decides, and
 * computeScroll drives the settle.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;

import unnamed.DisplayUtils;
import unnamed.Logger5;

public class VerticalDLayout extends FrameLayout {

    public static final String TAG = "VerticalDLayout";
    public View contentView;
    public ViewDragHelper dragHelper;
    /**
     * Content height recorded in onSizeChanged; the closed offset is the content's current height
     * minus this value.
     */
    public int contentHeight;
    public boolean opened;
    public Context context;
    // 是否允许手动拖拽展开收起
    public boolean canScrollDrawer = true;
    public StatusChangeListener statusListener;
    /**
     * Raw Y of the last ACTION_DOWN, used to detect downward moves and passed to
     * CheckScrollListener.
     */
    public float lastTouchY;
    public float downY;
    public CheckScrollListener checkScrollListener;

    public VerticalDLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initDragHelper();
    }

    public VerticalDLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDragHelper();
    }

    public VerticalDLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDragHelper();
    }

    public final void initDragHelper() {
        //默认不显示，展开的时候再显示
        setVisibility(GONE);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
    }

    /**
     * 控制拖拽范围，以及底部透明部分的点击事件
     */
    public class DragCallback extends ViewDragHelper.Callback {

        /**
         * Direction of the latest clamped move, read on release to choose open or close for quick
         * gestures.
         */
        public boolean draggingUp = true;

        // 尝试捕获子view
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Capture time starts the clock that onViewReleased compares with 200ms; only the
            // content view can be captured.
            captureTime = System.currentTimeMillis();
            return child == contentView;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            new StringBuilder().append("clampViewPositionVertical：top=").append(top).append(" dy=").append(dy);
            draggingUp = dy < 0;
            // Holds the top between 0 (open) and the content height, e.g. a drag to -30 stays at
            // 0.
            return Math.min(Math.max(top, 0), contentView.getHeight());
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            new StringBuilder().append("getViewVerticalDragRange：mCanScrollDrawer=").append(canScrollDrawer);
            // ViewDragHelper only treats vertical moves as a drag when this range is non-zero, so
            // returning 0 while canScrollDrawer is false blocks dragging.
            return child == contentView ? (canScrollDrawer ? 1 : 0) : 0;
        }

        // 拖动捕获view的一个边
        @Override
        public void onEdgeTouched(int edgeMask, int pointerId) {
            new StringBuilder().append("onEdgeTouched：edgeFlags=").append(edgeMask).append(" ppointerId=").append(pointerId);
            if (edgeMask == ViewDragHelper.EDGE_BOTTOM && canScrollDrawer && isContentVisible()) {
                dragHelper.captureChildView(contentView, pointerId);
            }
        }

        public long captureTime;
        public long releaseTime;

        //手指释放的时候回调
        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            new StringBuilder().append("onViewReleased：xvel=").append(xvel).append(" yvel=").append(yvel);
            releaseTime = System.currentTimeMillis();
            // 拖动时间小于200ms视为点击事件直接展开收起
            if (releaseTime - captureTime < 200) {
                // With canScrollDrawer false, a quick release falls through to the position test
                // below.
                if (canScrollDrawer && draggingUp) {
                    openDrawer();
                    return;
                } else if (canScrollDrawer) {
                    closeDrawer();
                    return;
                }
            }
            int top = 0;
            // 拖拽超过50%则展开，否则收起
            if ((float) (releasedChild.getTop() + getTop()) / DisplayUtils.getScreenHeight(context) <= 0.5f) {
                top = 0;
            } else {
                // Closed target is the child's current height minus the stored height, the same
                // offset closeDrawer uses.
                top = releasedChild.getHeight() - contentHeight;
            }

            opened = top == 0;
            Logger5.log("DrawerTop", top + "");

            // Only closing is reported here; a release that opens fires no onOpen.
            if (statusListener != null && !opened) {
                statusListener.onClose();
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
            invalidate();
        }
    }

    public void showWithDelay() {
        // 先执行渐显动画，再通知抽屉已展开
        postDelayed(this::animateIn, 200);
        // onOpen fires 500ms after this call, 300ms after the fade-in starts.
        postDelayed(this::notifyOpened, 500);
    }


    @Override
    public void computeScroll() {
        // continueSettling(true) advances the slide and returns true while it is still running, so
        // invalidating keeps computeScroll being called until the settle ends.
        if (dragHelper.continueSettling(true)) {
            // 重绘当前view
            invalidate();
        }
    }


    /**
     * 主动展开抽屉，会有动画
     */
    public final void openDrawer() {
        setCanScrollDrawer(true);
        opened = true;
        dragHelper.smoothSlideViewTo(contentView, contentView.getLeft(), 0);
        invalidate();
    }

    /**
     * 主动关闭抽屉，会有动画
     */
    public void close() {
        closeDrawer();
    }

    public final void closeDrawer() {
        // onClose fires before the slide starts, and dragging stays disabled until openDrawer
        // re-enables it.
        if (statusListener != null) {
            statusListener.onClose();
        }
        setCanScrollDrawer(false);
        opened = false;
        dragHelper.smoothSlideViewTo(contentView, contentView.getLeft(), contentView.getHeight() - contentHeight);
        invalidate();
    }

    /**
     * Depth-first search for the first RecyclerView, returning whether it cannot scroll further
     * up; a list found directly ends the search, while a nested group ends it only when its own
     * search returns true.
     */
    public boolean isRecyclerAtTop(ViewGroup parent) {
        if (parent == null || parent.getChildCount() <= 0) return false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof RecyclerView) {
                return !((RecyclerView) childView).canScrollVertically(-1);
            }else {
                if (childView instanceof ViewGroup){
                    if(isRecyclerAtTop((ViewGroup) childView)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The first child becomes the draggable content unless one is already set.
        if (getChildCount() > 0 && contentView == null) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean canScroll = true;
        boolean isScrollingDown = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as downward when raw Y has grown since the down event; lastTouchY
                // is not updated on moves.
                isScrollingDown = ev.getRawY() - lastTouchY > 0;
                break;
        }
        // Only downward moves ask the listener; false hands the event to FrameLayout's default
        // interception instead of the helper.
        if (checkScrollListener != null && isScrollingDown){
            canScroll = checkScrollListener.canScroll(lastTouchY);
        }
        Logger5.log(TAG, "canScroll:"+ canScroll);
        if (canScroll) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // contentView is dereferenced, so a child must have been inflated before the first size
        // change.
        contentHeight = contentView.getHeight();
    }

    public boolean isContentVisible() {
        if (contentView == null) return false;
        return contentView.getVisibility() == View.VISIBLE;
    }

    /**
     * 提交手指事件解决该控件滑动问题
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 收集触摸信息，告诉ViewDragHelper要做什么动作
        dragHelper.processTouchEvent(event);
        // Returning true claims the whole gesture so the helper receives the moves and the up
        // event.
        return true;
    }


    public void setCanScrollDrawer(boolean canScroll) {
        canScrollDrawer = canScroll;
    }

    public void setOnStatusChangeListener(StatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void setOnCheckScrollListener(CheckScrollListener listener) {
        this.checkScrollListener = listener;
    }

    public interface StatusChangeListener {

        void onOpen();

        void onClose();

    }

    public interface CheckScrollListener{
        boolean canScroll(float y);
    }

    private void notifyOpened() {
        if (statusListener != null) {
            statusListener.onOpen();
        }
    }

    // 加入渐显动画
    private void animateIn() {
        // update visibility
        clearAnimation();
        // Any running animation is cleared before the fade-in is attached, and making the view
        // visible lets that animation play.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_blog_column_in);
        setAnimation(animation);
        setVisibility(VISIBLE);
    }
}
