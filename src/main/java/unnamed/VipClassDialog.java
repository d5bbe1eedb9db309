/*
 * Shows a bottom-anchored dialog that lists categories in a four-column grid. Construction runs
 * initView, which seeds the list with one fixed entry, wires up selection and starts loading more
 * categories from the server. Picking a category passes it to the listener set through setListener
 * and then closes the dialog with dismissSafely.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.VipCustomClassAdapter;

public class VipClassDialog extends Dialog {
    public RecyclerView recyclerView;
    public VipCustomClassAdapter adapter;
    public OnCategorySelectListener listener;
    public Context context;

    public VipClassDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public VipClassDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // context must be stored before initView runs, because the grid layout manager is built
        // from it.
        this.context = context;
        initView();
    }

    /**
     * 安全关闭Dialog，避免Activity已销毁时的异常
     */
    public void dismissSafely() {
        try {
            if (context != null && isShowing()) {
                // With an Activity context the dismiss is skipped once the Activity is finishing
                // or destroyed; any other context dismisses directly, and exceptions are printed
                // instead of rethrown.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安全显示Dialog，避免Activity已销毁时的异常
     */
    public void showSafely() {
        try {
            // The isShowing check keeps repeated calls from showing the dialog twice.
            if (context != null && !isShowing()) {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Although declared after the constructors, this list is created before initView runs, because
     * field initializers run right after the super constructor returns.
     */
    public List<String> categories = new ArrayList<>();

    /**
     * Being final, it cannot be overridden while the constructor is still running. setContentView
     * must come before findViewById, and the adapter must exist before setAdapterListener, which
     * does nothing when the adapter is null.
     */
    public final void initView() {
        setContentView(R.layout.dialog_vip_custom_class);
        recyclerView = findViewById(R.id.recycle_vip_custom_class);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        adapter = new VipCustomClassAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // 设置dialog位置和大小
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is a fixed 497 dp converted to pixels, and the width matches the parent.
        params.height = DensityUtils.dp2px(497.0F);
        window.setAttributes(params);

        setAdapterListener();

        // The seeded entry appears at once; server categories come later, through loadCategories.
        categories.add("全部");
        adapter.setDatas(categories);
        loadCategories();
    }

    public void onCategoriesChanged(List<String> categories) {

    }

    public final void setAdapterListener() {
        if (adapter != null) {
            adapter.setListener(new OnCategorySelectListener() {
                @Override
                public void onCategorySelected(String category) {
                    // The listener is read when a category is picked, so setListener may be called
                    // after construction.
                    if (listener != null) {
                        listener.onCategorySelected(category);
                    }
                    dismissSafely();
                }
            });
        }
    }

    public void selectCategory(String category) {
        adapter.setSelected2(category);
    }

    public final void loadCategories(){

        ApiClient.getService().getVipCustomClasses().enqueue(new ApiCallback<ResponseResult<List<String>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<String>>> apiCall,
                                   ApiResponse<ResponseResult<List<String>>> apiResponse) {
                // A failed call, or a reply without data, leaves only the seeded entry in the
                // grid.
                if (apiResponse.body() == null || apiResponse.body().data == null) {
                    return;
                }
                adapter.addDatas(apiResponse.body().data);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<String>>> apiCall, Throwable throwable) {
            }
        });

    }

    public void setListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Used both for the adapter's internal hook and by outside callers of setListener.
     */
    public interface OnCategorySelectListener {
        void onCategorySelected(String category);
    }
}
