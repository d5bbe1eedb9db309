/*
 * A bottom-anchored, full-width dialog with a wheel picker for choosing an industry. The
 * constructor inflates the layout, seeds the wheel with one placeholder entry whose id is 0,
 * starts an asynchronous fetch, and wires up the commit button and the wheel. A successful fetch
 * replaces items and the wheel data, and the wheel listener records selectedItem. The commit
 * button dismisses the dialog and passes selectedItem to the listener only when its id is nonzero,
 * so the placeholder is never reported. showSafely and dismissSafely skip the call when the
 * hosting Activity is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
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

/**
 * 行业选择器
 */
public class IndustrySelectDialog extends Dialog {

    public IndustrySelectDialog(@NonNull Context context) {
        // Uses the ActionSheetDialogStyle theme by default.
        this(context, R.style.ActionSheetDialogStyle);
    }

    public WheelView wheelView;
    public TextView commitButton;
    public OnIndustrySelectListener listener;
    /**
     * Begins holding only the placeholder; the fetch swaps in a whole new list, so selectedItem
     * may still refer to an entry of the old list.
     */
    public List<AuthSelectBean> items = new ArrayList<>();
    /**
     * Kept so the network callback and showSafely/dismissSafely can check whether the Activity is
     * destroyed.
     */
    public Context context;
    // 记录当前选中的行业
    public AuthSelectBean selectedItem;

    public IndustrySelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // initViews runs inside the constructor, so the fetch starts as soon as the dialog is
        // created, even if it is never shown.
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.dialog_trade);
        wheelView = findViewById(R.id.whv_trade);
        commitButton = findViewById(R.id.tv_commit);
        
        // 初始时显示"加载中"
        AuthSelectBean loadingItem = new AuthSelectBean();
        loadingItem.name = "加载中";
        // Id 0 is the value the commit handler uses to recognise and ignore this placeholder.
        loadingItem.id = 0L;
        items.add(loadingItem);
        wheelView.setData(items);
        
        // 调用接口获取行业数据
        loadIndustries();

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user never scrolled, selectedItem is null and falls back to items.get(0).
                // That is the first fetched industry, or the placeholder if the fetch has not
                // finished, in which case nothing is reported.
                dismissSafely();
                if(selectedItem == null && items != null && items.size() > 0) {
                    selectedItem = items.get(0);
                }
                // The id check drops the placeholder, and the null check drops the case where
                // items was empty.
                if(selectedItem != null && selectedItem.id != 0L) {
                    if (listener != null) {
                        listener.onIndustrySelected(selectedItem);
                    }
                }
                // Click tracking runs on every tap, whether or not a selection was delivered.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                // 保存当前选中的项
                if(items != null && position < items.size() && items.get(position) != null) {
                    // Only the upper bound of position is checked; a null entry leaves the
                    // previous selection in place.
                    selectedItem = items.get(position);
                }
            }
        });

        // Bottom gravity plus a MATCH_PARENT width and WRAP_CONTENT height make the dialog sit as
        // a sheet along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }
    
    /**
     * 调用接口获取行业数据
     */
    public final void loadIndustries() {
        // The call is asynchronous, so commit can be pressed while the placeholder is still the
        // only item.
        ApiClient.getInstance().getApi().enqueue(new ApiCallback<ResponseResult<List<AuthSelectBean>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<AuthSelectBean>>> call, ApiResponse<ResponseResult<List<AuthSelectBean>>> response) {
                try {
                    if (response.getBody() != null && response.getBody().getData() != null) {
                        // A null context, or an Activity that is already destroyed, ends the
                        // callback quietly with no toast and no update.
                        if(context != null){
                            // 检查Activity生命周期，避免在Activity销毁后更新UI
                            if(context instanceof Activity && ((Activity) context).isDestroyed()) {
                                return;
                            }
                        }else {
                            return;
                        }
                        if(wheelView == null) {
                            return;
                        }
                        // items is replaced before the emptiness check, so an empty result leaves
                        // the wheel showing the placeholder while items is empty, and commit then
                        // reports nothing.
                        items = response.getBody().getData();
                        // 如果数据不为空，更新wheelView
                        if(items != null && items.size() > 0) {
                            wheelView.setData(items);
                        } else {
                            ToastUtils.showToast("无行业数据");
                        }
                    } else {
                        ToastUtils.showToast("加载失败");
                    }
                } catch (Exception e) {
                    // 解析异常时，显示错误信息
                    e.printStackTrace();
                    // Any exception in the handling above, including one from setData, produces
                    // the same failure toast as an empty body.
                    ToastUtils.showToast("加载失败");
                }
            }

            // On a network failure an error toast is shown, and the wheel keeps the placeholder.
            @Override
            public void onFailure(ApiCall<ResponseResult<List<AuthSelectBean>>> call, Throwable t) {
                ToastUtils.showToast("加载失败");

            }
        });
    }


    /**
     * May be left unset; the commit handler checks for null before calling it.
     */
    public void setOnIndustrySelectListener(OnIndustrySelectListener listener) {
        this.listener = listener;
    }

    public interface OnIndustrySelectListener {
        void onIndustrySelected(AuthSelectBean item);
    }
    
    /**
     * 安全的show方法，检查Activity生命周期
     */
    public void showSafely() {
        try {
            // The isShowing check makes repeated calls a no-op while the dialog is visible.
            if(context != null && !isShowing()) {
                // 检查Activity生命周期，避免在Activity销毁后显示Dialog
                if(context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }
                show();
            }
        } catch (Exception e) {
            // Exceptions from show are printed rather than thrown to the caller.
            e.printStackTrace();
        }
    }
    
    /**
     * 安全的dismiss方法，检查Activity生命周期
     */
    public void dismissSafely() {
        try {
            // Only dismisses a visible dialog, and never one whose Activity is already destroyed.
            if(context != null && isShowing()) {
                // 检查Activity生命周期，避免在Activity销毁后dismiss Dialog
                if(context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
