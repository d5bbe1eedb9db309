/*
 * Builds a confirm dialog from one of two layouts, chosen by which constructor runs, and routes
 * taps on its title, affirm and cancel views to optional listener callbacks. Each constructor
 * stores context and cancelable before inflating, because the init methods read them for
 * setCancelable and setCanceledOnTouchOutside. The setters change text on views bound by the
 * chosen layout. Each click that reaches onClick is reported to the click tracker after the
 * callbacks run.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.feed.R;

/**
 * Confirm dialog with two forms. Built with a message it has a single action: tapping the title
 * view runs the affirm callback and then closes the dialog. Otherwise it has affirm and cancel
 * buttons.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public String message;
    public TextView affirmView;
    public TextView cancelView;
    public TextView titleView;
    public TextView contentView;
    public AffirmClickListener affirmListener;
    public CancelClickListener cancelListener;
    /**
     * Read by the init methods, so changing it after construction does not change the back-press
     * or outside-touch behaviour.
     */
    public boolean cancelable;
    /**
     * showSafely and the cancel branch of onClick show or dismiss only when this is non-null.
     */
    public Context context;


    public ConfirmDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog, true);
        this.context = context;
    }

    public ConfirmDialog(@NonNull Context context, boolean cancelable) {
        this(context, R.style.AffirmDialog, cancelable);
        this.context = context;
    }

    public ConfirmDialog(@NonNull Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        this.context = context;
        this.cancelable = cancelable;
        initView();
    }

    public ConfirmDialog(@NonNull Context context, String message) {
        // Uses the AffirmDialog style and is cancelable by back press or an outside touch.
        this(context, R.style.AffirmDialog, true, message);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId, boolean cancelable, String message) {
        super(context, themeResId);
        this.context = context;
        this.cancelable = cancelable;
        this.message = message;
        // initMessageView reads cancelable and message, so both are assigned before it runs.
        initMessageView();
    }

    public final void initMessageView() {
        setContentView(net.torrilor.csdnplus.R.layout.del_dialog);
        titleView = (TextView) findViewById(net.torrilor.csdnplus.R.id.dig_title);

        // An empty message keeps the layout's own title text.
        if (!TextUtils.isEmpty(message)){
            titleView.setText(message);
        }
        titleView.setOnClickListener(this);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public void showDialog() {
        // Safe to call repeatedly; a dialog already on screen is not shown again.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Used by the constructors without a message; it binds all four views and listens on affirm
     * and cancel, not on the title.
     */
    public final void initView() {
        setContentView(net.torrilor.csdnplus.R.layout.left_right_dialog_affirm);
        titleView = findViewById(net.torrilor.csdnplus.R.id.title_tv);
        contentView = findViewById(net.torrilor.csdnplus.R.id.dig_content);
        cancelView = findViewById(net.torrilor.csdnplus.R.id.dig_cancel);
        affirmView = findViewById(net.torrilor.csdnplus.R.id.dig_affirm);

        affirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * affirmView is bound only by initView, so this applies to the two-button form.
     */
    public void setAffirmText(String text) {
        affirmView.setText(text);
    }

    public void setCancelText(String text) {
        if (cancelView != null) {
            cancelView.setText(text);
        }
    }

    /**
     * Text that StringUtils2 reports as empty leaves the content unchanged; contentView exists
     * only in the two-button form.
     */
    public void setContentText(String text) {
        if (StringUtils2.isNotEmpty(text)) {
            contentView.setText(text);
        }
    }

    /**
     * Empty or null text hides the title entirely rather than showing it blank.
     */
    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setAffirmClickListener(AffirmClickListener listener) {
        this.affirmListener = listener;
    }

    public void setOnCancelClickListener(CancelClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Like showDialog, but skipped when context is null, and any exception from show is printed
     * instead of thrown.
     */
    public void showSafely() {
        try {
            if (context != null) {
                if (!isShowing()) {
                    show();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == net.torrilor.csdnplus.R.id.dig_title) {
            // With no listener set, a tap only closes the dialog.
            if (affirmListener != null) {
                affirmListener.onAffirmClick();
            }
            if (isShowing()) {
                dismiss();
            }
        } else if (view.getId() == net.torrilor.csdnplus.R.id.dig_affirm) {
            if (affirmListener!= null) {
                affirmListener.onAffirmClick();
            }
        } else if (view.getId() == net.torrilor.csdnplus.R.id.dig_cancel) {
            if (cancelListener!= null) {
                cancelListener.onCancelClick();
            }
            // Cancel runs the listener first, then closes the dialog.
            if (context != null) {
                if (isShowing()) {
                    dismiss();
                }
            }
        }
        // Runs for every click, including views that match no branch.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public interface AffirmClickListener {
        void onAffirmClick();
    }

    public interface CancelClickListener {
        void onCancelClick();
    }
}
