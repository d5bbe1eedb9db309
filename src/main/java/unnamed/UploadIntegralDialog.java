/*
 * A bottom-anchored, full-width dialog lists the numbers 5 down to 0 in a vertical RecyclerView
 * and forwards each tapped item's index to a caller-supplied listener, then closes itself. The
 * constructor builds the whole view and list at once, and the listener is read only at tap time,
 * so setListener may be called any time before a tap.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.feed.adapter.UploadIntegralAdapter;

public class UploadIntegralDialog extends Dialog {

    public Context context;

    public RecyclerView recyclerView;

    public UploadIntegralAdapter adapter;

    public UploadIntegralAdapter.ItemClickListener listener;

    public UploadIntegralDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public UploadIntegralDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Must be set before initView, which inflates the layout and builds the layout manager and
        // adapter with this context.
        this.context = context;

        initView();
    }

    public void showSafely() {
        try {
            // Showing is skipped if the dialog is already visible; any exception is logged and not
            // rethrown.
            if (context == null || isShowing()) return;
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissSafely() {
        try {
            if (context != null && isShowing()) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Skips dismissing when the owning Activity is finishing or destroyed.
                    if (activity.isFinishing()) return;
                    if (activity.isDestroyed()) return;
                    dismiss();
                } else {
                    dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_integral, null, false);
        setContentView(view);
        recyclerView = view.findViewById(R.id.recycle_upload_integral);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Must run after recyclerView is found, since initData attaches the adapter to it.
        initData();

        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public final void initData() {
        List<Integer> data = new ArrayList<>();

        // Counts down, so the data is 5, 4, 3, 2, 1, 0: six entries in descending order.
        for (int i = 5; i >= 0; i--) {
            data.add(i);
        }

        adapter = new UploadIntegralAdapter(context, data);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new UploadIntegralAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // With no listener set, a tap still closes the dialog.
                if (listener != null) {
                    listener.onItemClick(index);
                }
                dismissSafely();
            }
        });
    }

    public void setListener(UploadIntegralAdapter.ItemClickListener listener) {
        this.listener = listener;
    }
}
