/*
 * Shows a fixed-width confirmation dialog with a message and cancel and confirm buttons. The
 * constructor inflates the layout and binds the click handlers. After that, setMessage,
 * setCancelButton and setConfirmButton fill in the text and store the callbacks. Each button click
 * dismisses through dismissSafely, then runs its stored callback if there is one, then reports the
 * click for tracking. showSafely and dismissSafely wrap show and dismiss so that they skip a
 * finishing or destroyed Activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.feed.R;

public class ConfirmDialog2 extends Dialog {

    public Context context;
    public TextView messageView, cancelView, confirmView;
    public DialogClickListener confirmListener, cancelListener;

    public ConfirmDialog2(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }

    public ConfirmDialog2(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        // initViews must run before bindClickListeners, because the handlers are attached to the
        // views that initViews looks up.
        initViews();
        bindClickListeners();
    }

    /**
     * 安全地显示弹窗，确保Activity处于有效状态
     */
    public void showSafely() {
        try {
            // Returns at once when the dialog is already showing, so repeated calls do not stack;
            // any exception from show is printed and swallowed.
            if (context == null || isShowing()) {
                return;
            }
            if (context instanceof android.app.Activity) {
                android.app.Activity activity = (android.app.Activity) context;
                // Showing a dialog over a finishing or destroyed Activity can throw a window token
                // error, so the call is skipped silently in that case.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    show();
                }
            } else {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安全地关闭弹窗，确保Activity处于有效状态
     */
    public void dismissSafely() {
        try {
            if (context == null || !isShowing()) {
                return;
            }
            if (context instanceof android.app.Activity) {
                android.app.Activity activity = (android.app.Activity) context;
                // When the Activity is finishing, dismiss is skipped and the dialog keeps
                // reporting that it is showing.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    dismiss();
                }
            } else {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindClickListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the dialog closes on a click even when
                // no listener was set.
                dismissSafely();
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public final void initViews() {
        setContentView(net.torrilor.csdnplus.R.layout.dialog_custom);
        messageView = findViewById(R.id.tv_msg);
        cancelView = findViewById(com.taobao.weex.R.id.tv_cancel);
        confirmView = findViewById(net.torrilor.csdnplus.R.id.tv_set);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 271 dp converted to pixels, for example 813 px at a density of 3.0, and the
        // height wraps the content.
        int width = DensityUtils4.dp2px(271.0F);
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public void setCancelButton(String text, DialogClickListener listener) {
        // A null or empty label leaves both the text and the previously stored listener unchanged,
        // so a listener is stored only together with a label.
        if (cancelView != null && !TextUtils.isEmpty(text)) {
            this.cancelListener = listener;
            cancelView.setText(text);
        }
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    public void setConfirmButton(String text, DialogClickListener listener) {
        if (confirmView != null && !TextUtils.isEmpty(text)) {
            this.confirmListener = listener;
            confirmView.setText(text);
        }
    }

    public void setConfirmTextColor(int color) {
        confirmView.setTextColor(color);
    }

    public void setMessage(String message) {
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public interface DialogClickListener {
        void onClick();
    }
}
