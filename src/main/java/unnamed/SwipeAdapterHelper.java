/*
 * Attaches swipe and layout listeners to the SwipeLayout inside an adapter item view and keeps
 * them in step as views are reused. bindSwipeLayout creates the listeners and stores them in a
 * SwipeTag on the layout. recycleSwipeLayout later reads that tag back and only updates positions.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

/**
 * 为BaseAdapter的item管理SwipeLayout
 */
public class SwipeAdapterHelper extends SwipeItemManager {
    public BaseAdapter adapter;

    public SwipeAdapterHelper(BaseAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    public void onPrepare(View target, int position) {

    }

    @Override
    public void bindSwipeLayout(View target, int pos) {
        int swipeLayoutResId = getSwipeLayoutId(pos);
        SwipeListener swipeListener = new SwipeListener(pos);
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(swipeLayoutResId);
        if (swipeLayout==null){
//            检测目标view中是否存在SwipeLayout
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        DragListener dragListener = new DragListener(pos);
        swipeLayout.addOnLayoutListener(dragListener);
        swipeLayout.addSwipeListener(swipeListener);
        // The tag is keyed by the same resource id used to find the layout, which is how
        // recycleSwipeLayout recovers it.
        swipeLayout.setTag(swipeLayoutResId, new SwipeTag(pos, dragListener, swipeListener));
        openLayouts.add(swipeLayout);


    }

    @Override
    public void recycleSwipeLayout(View target, int position) {
        int swipeLayoutResId = getSwipeLayoutId(position);

        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(swipeLayoutResId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        // Requires an earlier bindSwipeLayout on this view; without it getTag returns null and the
        // next line throws NullPointerException.
        SwipeTag tag = (SwipeTag) swipeLayout.getTag(swipeLayoutResId);
        tag.dragListener.updatePosition(position);
        tag.swipeListener.updatePosition(position);
        tag.position = position;
    }
}
