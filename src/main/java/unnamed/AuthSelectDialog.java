/*
 * Bottom-anchored, full-width dialog for picking one AuthSelectBean from a wheel. The wheel first
 * shows one placeholder with id 0 while loadData fetches the real list asynchronously, and a
 * successful response replaces both items and the wheel data. The wheel listener records
 * selectedItem. The commit button closes the dialog and passes that item, or the first item if
 * none was picked, to the OnSelectListener unless it is the placeholder. showSafely and
 * dismissSafely skip the call when the context is gone or its Activity is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AuthSelectBean;
import net.torrilor.csdnplus.bean.ResponseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 授权选择分类
 */
public class AuthSelectDialog extends Dialog {

    public Context context;
    public WheelView wheelView;
    public TextView commitView;
    /**
     * Starts out holding only the placeholder. loadData reassigns this reference to the server
     * list, even an empty one, so readers must check the size before indexing.
     */
    public List<AuthSelectBean> items = new ArrayList<>();
    /**
     * Null until the wheel reports a selection; in that case the commit handler falls back to the
     * first entry of items.
     */
    public AuthSelectBean selectedItem;
    public AuthSelectDialog.OnSelectListener listener;


    public AuthSelectDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public AuthSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Views, the placeholder and the network request are all set up here, so loading starts
        // when the dialog is constructed, not when it is shown.
        initView();
    }

    public final void initView() {
        setContentView(R.layout.dialog_trade);
        wheelView = findViewById(R.id.whv_trade);
        commitView = findViewById(R.id.tv_commit);
        AuthSelectBean loading = new AuthSelectBean();
        // Id 0 marks this entry as not selectable: the commit handler returns without notifying
        // the listener when the chosen item has id 0.
        loading.id = 0L;
        loading.name = "加载中";
        items.add(loading);
        wheelView.setData(items);
        loadData();
        commitView.setOnClickListener(v -> {
            // The dialog is dismissed before any checks, so it closes even when no valid item is
            // chosen and the listener is not called.
            dismissSafely();
            if (selectedItem == null && items != null && items.size() > 0) {
                selectedItem = items.get(0);
            }
            if (selectedItem == null || selectedItem.id == 0) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (listener != null) {
                listener.onSelect(selectedItem);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        wheelView.setOnItemSelectedListener((view, data, position) -> {
            // Position is checked against the current items because loadData may have replaced the
            // list the wheel was built from.
            if (items != null && position < items.size() && items.get(position) != null) {
                selectedItem = items.get(position);
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the dialog spans the full window
        // width.
        params.width = -1; //宽度设置全屏，宽度写死则不能全屏
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public final void loadData() {
        ApiClient.getInstance().getService().enqueue(new Callback<ResponseResult<List<AuthSelectBean>>>() {
            @Override
            public void onResponse(Call<ResponseResult<List<AuthSelectBean>>> call, Response<ResponseResult<List<AuthSelectBean>>> response) {
                try {
                    // A failed request and a response without data show the same failure toast,
                    // and in both cases the wheel keeps the placeholder.
                    if (response.body() == null || response.body().getData() == null) {
                        ToastUtils.show("加载失败");
                        return;
                    }
                    if (context == null) {
                        return;
                    }
                    // A response that arrives after the hosting Activity is destroyed is dropped,
                    // so the wheel is not touched.
                    if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                        return;
                    }
                    if (wheelView == null) {
                        return;
                    }
                    items = response.body().getData();
                    if (items == null || items.size() <= 0) {
                        ToastUtils.show("无行业数据");
                        return;
                    }
                    wheelView.setData(items);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("加载失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<List<AuthSelectBean>>> call, Throwable t) {
                ToastUtils.show("加载失败");
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void showSafely() {
        try {
            if (context == null) {
                return;
            }
            if (isShowing()) {
                return;
            }
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissSafely() {
        try {
            if (context == null) {
                return;
            }
            if (!isShowing()) {
                return;
            }
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSelectListener {
        void onSelect(AuthSelectBean value);
    }


}
