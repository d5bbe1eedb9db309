package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the open state of the SwipeLayouts in an adapter's items across view recycling (the swipe
 * library's item manager). The adapter names the SwipeLayout id of each item through
 * SwipeAdapter. A recycled layout is opened or closed on layout as its item's state says.
 */
public abstract class SwipeItemManager {

    public interface SwipeAdapter {
        int getSwipeLayoutResourceId(int position);
    }

    public final Set<Integer> openPositions = new HashSet<>();
    public final Set<SwipeLayout> openLayouts = new HashSet<>();
    private final BaseAdapter baseAdapter;

    public SwipeItemManager(BaseAdapter adapter) {
        this.baseAdapter = adapter;
    }

    public abstract void onPrepare(View target, int position);

    public abstract void bindSwipeLayout(View target, int position);

    public abstract void recycleSwipeLayout(View target, int position);

    public int getSwipeLayoutId(int position) {
        return ((SwipeAdapter) baseAdapter).getSwipeLayoutResourceId(position);
    }

    /** Opens or closes a laid-out SwipeLayout as its item's state says. */
    public class DragListener implements SwipeLayout.OnLayout {
        private int position;

        public DragListener(int position) {
            this.position = position;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout layout) {
            if (openPositions.contains(position)) {
                layout.open(false);
            } else {
                layout.close(false);
            }
        }
    }

    /** Records which item was opened or closed. */
    public class SwipeListener implements SwipeLayout.SwipeListener {
        private int position;

        public SwipeListener(int position) {
            this.position = position;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }

    /** What a bound SwipeLayout keeps in its tag. */
    public class SwipeTag {
        public int position;
        public final DragListener dragListener;
        public final SwipeListener swipeListener;

        public SwipeTag(int position, DragListener dragListener, SwipeListener swipeListener) {
            this.position = position;
            this.dragListener = dragListener;
            this.swipeListener = swipeListener;
        }
    }
}
