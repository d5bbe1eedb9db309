/*
 * Offsets a content ViewGroup in a CoordinatorLayout and slides it up or down before its inner
 * list scrolls. At each vertical nested scroll start it searches the child's tree for the view
 * that really scrolls. Each pre-scroll step then uses the child's top and that view's scroll state
 * to decide whether to move the child and consume the delta. The flags it sets there also decide
 * whether flings are swallowed.
 */
package net.torrilor.csdnplus.utils.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.DensityUtils4;
import unnamed.Logger5;

public class HomeContentBehavior extends CoordinatorLayout.Behavior<ViewGroup> {

    public static final String TAG = "HomeContentBehavior_TAG";

    public boolean isScrollingUp;              // 标志位，flag
    public View scrollableView;    // 可以响应滚动的view（RecyclerView）
    public boolean pullingDown;

    public HomeContentBehavior() {}

    public int maxOffset = DensityUtils4.dp2px(40.0F);    //决定child滑到最顶端时距离最顶端的距离，可以改一下默认值
    public int minOffset = DensityUtils4.dp2px(8.0F);     //决定child滑动开始距离scrollabale距离
    public Context context;

    public HomeContentBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    /**
     * Depth-first: each child is checked and descended into before its next sibling, returning the
     * first RecyclerView met or null; the view passed in is never matched itself.
     */
    public final View findRecyclerView(View view){
        View target = null;
        if(view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof RecyclerView) {
                    target = child;
                    break;
                }else{
                    target = findRecyclerView(child);
                    if (target != null) {
                        break;
                    }
                }
            }
        }
        return target;
    }

    /**广度优先查找第一个 */
    public View findRecyclerInTree(View contentView){
        // The root is never matched even if it is a RecyclerView, and when no RecyclerView is
        // found the root itself is returned, never null.
        Queue<View> models = new LinkedList<>();
        models.add(contentView);
        View firstRecyclerView = null;
        while(models.size() > 0 && firstRecyclerView == null){
            View node = models.poll();
            if(node != null){
                if(node != contentView && isRecyclerView(node)){
                    firstRecyclerView = node;
                }else if(node instanceof  ViewGroup){
                    ViewGroup viewGroup = (ViewGroup)node;
                    for(int i = 0; i < viewGroup.getChildCount(); i++){
                        models.add(viewGroup.getChildAt(i));
                    }
                }

            }
        }
        return firstRecyclerView != null ? firstRecyclerView : contentView;
    }

    public final boolean isRecyclerView(View view){
        return view instanceof RecyclerView;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull ViewGroup child, int layoutDirection) {
        // Let the parent place the child normally, then push it down by maxOffset so it starts at
        // the lowest position the pre-scroll clamp allows.
        parent.onLayoutChild(child, layoutDirection);
        child.offsetTopAndBottom(maxOffset);
        return true;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ViewGroup child, @NonNull View target, float velocityX, float velocityY) {
        // Swallows the fling while the child itself is being moved; the flags come from the last
        // pre-scroll step.
        return isScrollingUp || pullingDown;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ViewGroup child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if(scrollableView == null){
            return;
        }
        // 捕获上滑事件
        float songHeadTop = child.getY();
        // 上滑标志位
        isScrollingUp = dy > 0 && songHeadTop <= maxOffset && songHeadTop> minOffset;

        // 捕获下拉事件
        pullingDown = dy < 0 && !scrollableView.canScrollVertically(-1);

        Logger5.d(TAG, "onNestedPreScroll  y:"+child.getY());
        // The new top is clamped to 0..maxOffset; with maxOffset 120px, top 100 and dy 30 give
        // offset -30 and consumed[1]=30, while dy -50 gives 150, clamped to 120, so offset 20 and
        // consumed[1]=-20.
        if (isScrollingUp || pullingDown) {
            // 计算偏移量 当滑动到极限的时候，不在移动
            int offset = (int)(Math.min(Math.max((int) (songHeadTop - dy), 0), maxOffset) - songHeadTop);
            // 实现移动
            child.setY(songHeadTop + offset);
            // consumed是输出参数，consumed[0]代表x轴移动距离，consumed[1]代表Y轴移动距离
            consumed[1] = -offset;
            Logger5.d(TAG, "offset:"+offset);
        }
    }

    public void findScrollableView(View contentView){
        // 逐层向下查找，跳过只作为嵌套滚动父容器的view
        View scrollableView = null;
        View potentialContent = contentView;
        // The search is repeated from the last hit while that hit is only a nested scrolling
        // parent, stopping when it returns the same view; a RecyclerView ends the loop as a nested
        // scrolling child.
        while (scrollableView == null
                || scrollableView instanceof NestedScrollingParent && !(scrollableView instanceof NestedScrollingChild)) {
            potentialContent = findRecyclerInTree(potentialContent);
            if (potentialContent == scrollableView) {
                break;
            }
            scrollableView = potentialContent;
        }
        if(scrollableView != null) {
            this.scrollableView = scrollableView;
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull ViewGroup child, @NonNull View directTargetChild, @NonNull View target,
                                       int axes, int type) {
        findScrollableView(child);
        // Only pure vertical scrolls are accepted; a gesture reporting both axes is refused.
        return (axes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }
}
