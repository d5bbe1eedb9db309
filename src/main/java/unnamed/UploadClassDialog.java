/*
 * Builds a bottom-anchored dialog with two lists: the parent adapter holds the categories, and the
 * child adapter holds the sub-categories of the category last chosen. The parent field remembers
 * that choice. Tapping a category calls showParent, which swaps the child list; tapping a
 * sub-category sends it with the remembered parent to the listener and closes the dialog.
 * setCategories supplies the data and starts on the first category.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.UploadClassBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.UploadClassChildAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.UploadClassParentAdapter;

/**
 * Two-level picker of an upload's category at the bottom of the screen: the categories on the left,
 * the sub-categories of the chosen one on the right. Picking a sub-category passes it with its
 * parent and closes the picker.
 */
public class UploadClassDialog extends Dialog {

    public interface OnClassSelectedListener {
        void onClassSelected(UploadClassBean parent, UploadClassBean child);
    }

    private final UploadClassParentAdapter parentAdapter;
    private final UploadClassChildAdapter childAdapter;
    /**
     * Set by showParent on each category change; it stays null until setCategories runs.
     */
    private UploadClassBean parent;
    private OnClassSelectedListener listener;

    public UploadClassDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_upload_class);
        // getWindow can return null, so the bottom gravity is applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        parentAdapter = new UploadClassParentAdapter(context);
        childAdapter = new UploadClassChildAdapter(context);
        RecyclerView parentList = findViewById(R.id.rv_class_parent);
        RecyclerView childList = findViewById(R.id.rv_class_child);
        parentList.setLayoutManager(new LinearLayoutManager(context));
        childList.setLayoutManager(new LinearLayoutManager(context));
        parentList.setAdapter(parentAdapter);
        childList.setAdapter(childAdapter);
        // A category tap only refreshes the sub-category list; it neither closes the dialog nor
        // notifies the listener.
        parentAdapter.setClickListener(this::showParent);
        childAdapter.setClickListener(child -> {
            if (listener != null) {
                listener.onClassSelected(parent, child);
            }
            // The listener is called before dismiss, and the dialog closes even when no listener
            // is set.
            dismiss();
        });
    }

    public void setCategories(List<UploadClassBean> categories) {
        // Resets the selected position to the first category before loading the data, so it
        // matches the sub-categories shown next.
        parentAdapter.selectedPosition = 0;
        parentAdapter.setDatas(categories);
        // Needs at least one category: get(0) on an empty list throws IndexOutOfBoundsException.
        showParent(categories.get(0));
    }

    public void setOnClassSelectedListener(OnClassSelectedListener listener) {
        this.listener = listener;
    }

    private void showParent(UploadClassBean shown) {
        parent = shown;
        // A category without children shows an empty sub-category list instead of handing null to
        // the adapter.
        childAdapter.setDatas(shown.children == null ? new ArrayList<>() : shown.children);
    }
}
