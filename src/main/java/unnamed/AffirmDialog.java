/*
 * A confirm dialog with a title, an affirm button and an optional cancel button. Every constructor
 * ends in the four-argument one, which stores the flags and then builds the views in initView, so
 * the setters can be used as soon as construction returns. Clicks on both buttons arrive at
 * onClick, which calls whichever listener is set. Only the cancel button also dismisses the
 * dialog, so an affirm listener has to close it itself if that is wanted. showDialog is the
 * guarded way to show it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.feed.R;

public class AffirmDialog extends Dialog implements View.OnClickListener {
    public OnAffirmClickListener affirmListener;
    public TextView affirmView;
    public OnCancelClickListener cancelListener;
    public TextView cancelView;
    /**
     * Applied to both back-press cancelling and touches outside the window, but only in initView;
     * changing the field after construction has no effect unless setCancelable is called again.
     */
    public boolean cancelable;
    public Context context;
    public boolean hideCancel;
    public TextView titleView;

    public interface OnAffirmClickListener {
        void onAffirmClick();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public AffirmDialog(@NonNull Context context) {
        // Defaults to a cancelable dialog with the cancel button shown.
        this(context, R.style.AffirmDialog, true, false);
        this.context = context;
    }

    /**
     * Reads cancelable and hideCancel, so it must run after both are assigned; the four-argument
     * constructor sets them before calling it.
     */
    public final void initView() {
        setContentView(net.torrilor.csdnplus.R.layout.dialog_affirm);
        this.titleView = (TextView) findViewById(net.torrilor.csdnplus.R.id.dig_title);
        this.cancelView = (TextView) findViewById(net.torrilor.csdnplus.R.id.dig_cancel);
        this.affirmView = (TextView) findViewById(net.torrilor.csdnplus.R.id.dig_affirm);
        this.affirmView.setOnClickListener(this);
        // A hidden cancel button also gets no click listener.
        if (this.hideCancel) {
            this.cancelView.setVisibility(View.GONE);
        } else {
            this.cancelView.setOnClickListener(this);
        }
        setCancelable(this.cancelable);
        setCanceledOnTouchOutside(this.cancelable);
    }

    /**
     * Takes a color value, not a color resource id.
     */
    public void setAffirmTextColor(int i) {
        this.affirmView.setTextColor(i);
    }

    public void setAffirmText(String str) {
        this.affirmView.setText(str);
    }

    public void setCancelText(String str) {
        TextView textView = this.cancelView;
        if (textView != null) {
            textView.setText(str);
        }
    }

    public void setTitle(String str) {
        // Only strings that StringUtils2.isNotEmpty accepts replace the title; any other input
        // leaves the current text in place.
        if (StringUtils2.isNotEmpty(str)) {
            this.titleView.setText(str);
        }
    }

    public void showDialog() {
        // Shows only when a context is held and the dialog is not already up. Any exception from
        // show() is printed and swallowed, so the caller is not told about a failed show.
        try {
            if (this.context != null && !isShowing()) {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A click from any view other than the two buttons falls through both branches and is only
        // tracked.
        int id = view.getId();
        if (id != net.torrilor.csdnplus.R.id.dig_affirm) {
            if (id == net.torrilor.csdnplus.R.id.dig_cancel) {
                OnCancelClickListener onCancelClickListener = this.cancelListener;
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancelClick();
                }
                // Dismisses after the cancel listener has run, so the listener still sees the
                // dialog showing.
                if (this.context != null && isShowing()) {
                    dismiss();
                }
            }
        } else {
            OnAffirmClickListener onAffirmClickListener = this.affirmListener;
            if (onAffirmClickListener != null) {
                onAffirmClickListener.onAffirmClick();
            }
        }
        // Runs for every click, after any listener call.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void setAffirmClickListener(OnAffirmClickListener onAffirmClickListener) {
        this.affirmListener = onAffirmClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.cancelListener = onCancelClickListener;
    }

    public AffirmDialog(@NonNull Context context, boolean cancelable, boolean hideCancel) {
        this(context, R.style.AffirmDialog, cancelable, hideCancel);
        this.context = context;
    }

    public AffirmDialog(@NonNull Context context, int i, boolean cancelable, boolean hideCancel) {
        super(context, i);
        this.context = context;
        this.cancelable = cancelable;
        this.hideCancel = hideCancel;
        initView();
    }
}
