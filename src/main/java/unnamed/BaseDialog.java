/*
 * Base dialog whose subclasses supply a layout id, view setup and window size through abstract
 * methods. The constructor calls initDialog, which sets the content view, calls initViews, applies
 * the cancel setting and sizes the window. Because this runs inside the superclass constructor,
 * subclass fields assigned in their own declarations or constructors are not yet set when these
 * abstract methods run. showSafely and dismissSafely wrap show and dismiss and print any exception
 * instead of throwing it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import net.torrilor.feed.R;

public abstract class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialog();
    }

    public final void initDialog() {
        // A layout id of 0 skips every later step, so the cancel settings and the window size keep
        // the theme's values.
        if (getLayoutId() == 0 || context == null) {
            return;
        }
        setContentView(getLayoutId());
        initViews();

        // The single isCancelableOutside flag controls both back-key cancelling and touch-outside
        // cancelling.
        setCancelable(isCancelableOutside());
        setCanceledOnTouchOutside(isCancelableOutside());

        // The changed attributes are written back with setAttributes so the new width and height
        // are applied to the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = getWindowWidth();
        lp.height = getWindowHeight();
        getWindow().setAttributes(lp);

    }

    public boolean isCancelableOutside() {
        return true;
    }

    public void dismissSafely(){
        try {
            if (context != null && isShowing()){
                // For an activity context, dismiss runs only while the activity is neither
                // finishing nor destroyed; any other context dismisses directly.
                if (context instanceof Activity ) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                        dismiss();
                } else {
                    dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showSafely(){
        try {
            if (context != null && (!isShowing())){
                show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract int getWindowWidth();

    public abstract int getWindowHeight();
}
