/*
 * A confirm dialog with a message text and one confirm button, sized to a fixed width with a
 * wrap-content height. The constructor loads the layout and then wires the button. A click runs
 * the stored confirmListener, dismisses the dialog and reports the click for tracking. showSafely
 * and dismissSafely skip their call when the hosting Activity is finishing or destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.feed.R;

public class AffirmDialog2 extends Dialog {
    public Context context;
    public TextView confirmView;
    public TextView messageView;
    public AffirmDialog2(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }

    public AffirmDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // initViews must run before bindConfirmClick, since the click wiring dereferences
        // confirmView, which stays null until findViewById fills it.
        initViews();
        bindConfirmClick();
    }

    public ConfirmListener confirmListener;
    public ConfirmListener cancelListener;


    /**
     * Does nothing if the dialog is not showing or the context is a finishing or destroyed
     * Activity; any exception from dismiss is printed, not thrown.
     */
    public void dismissSafely(){
        try {
            if (context != null && isShowing()){
                if (context instanceof Activity && (((Activity) context).isDestroyed()||((Activity) context).isFinishing())){
                    return;
                }
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public final void bindConfirmClick() {
        confirmView.setOnClickListener(view -> {
            if (confirmListener != null) {
                confirmListener.onClick();
            }
            dismissSafely();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    public final void initViews() {
        setContentView(net.torrilor.csdnplus.R.layout.dialog_comment_tips);
        messageView = findViewById(R.id.tv_msg);
        confirmView = findViewById(net.torrilor.csdnplus.R.id.tv_set);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 271 dp is converted to pixels by DensityUtils, so the width scales with screen density.
        attributes.width = DensityUtils.dpToPx(271.0F);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * An empty or null name leaves both the text and the listener unchanged, so a listener passed
     * with an empty name is dropped.
     */
    public void setConfirmButton(String name, ConfirmListener confirmListener) {
        if (confirmView != null && !TextUtils.isEmpty(name)) {
            this.confirmListener = confirmListener;
            confirmView.setText(name);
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

    public void showSafely(){
        try {
            if (context != null && !isShowing()){
                if (context instanceof Activity && (((Activity) context).isDestroyed()||((Activity) context).isFinishing())){
                    return;
                }
                show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public interface ConfirmListener {
        void onClick();
    }
}
