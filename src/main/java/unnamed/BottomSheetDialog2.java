/*
 * Dialog that sits at the bottom of the window, full width and wrapped to content height, using
 * ActionSheetDialogStyle unless another theme is given. The constructor runs setupWindow, which
 * calls the onInitView hook first. Any subclass override of that hook therefore runs before the
 * subclass fields are set. showSafely and dismissSafely skip redundant calls and print any
 * exception instead of throwing it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;

public class BottomSheetDialog2 extends Dialog {
    public Context context;

    public BottomSheetDialog2(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public BottomSheetDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setupWindow();
    }

    public void onInitView() {

    }

    private void setupWindow(){
        // onInitView runs even when getWindow returns null, because the null check comes after it.
        onInitView();
        Window win = this.getWindow();
        if (win==null) {
            return ;
        }
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    public void showSafely() {
        try {
            // A null context or an already showing dialog returns early, so repeated calls show
            // the dialog once.
            if (context == null || isShowing()) {
                return;
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void dismissSafely() {
        try {
            if (context == null || !isShowing()) {
                return;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Dismissal is skipped when the owning activity is finishing or destroyed. A
                // context that is not an Activity dismisses directly.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dismiss();
                }
            } else {
                dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
