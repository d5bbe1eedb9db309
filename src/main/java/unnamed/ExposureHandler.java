package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list exposure check (RecycleExposureHandler) under the names the add-follow screen uses: a
 * range of items exposed, or none in view.
 */
public class ExposureHandler extends RecycleExposureHandler {

    public interface ExposureListener {
        void onExpose(int startPos, int endPos);

        void onReset();
    }

    public ExposureHandler(RecyclerView recyclerView, Activity activity, final ExposureListener listener) {
        super(recyclerView, activity, new ExposureCallback() {
            @Override
            public void onHidden() {
                listener.onReset();
            }

            @Override
            public void onExposed(int firstPosition, int count) {
                listener.onExpose(firstPosition, count);
            }
        });
    }

    public void refresh() {
        cancelCheck();
    }

    public void checkVisibleItems() {
        postCheck();
    }

    public void setOffset(int offset) {
        setTop(offset);
    }
}
