/*
 * Confirmation dialog with a hint, a text input and affirm and cancel buttons. Affirm passes the
 * trimmed input text to its listener and leaves the dialog open. Cancel calls its listener and
 * then dismisses the dialog. A flag chosen at construction controls whether back presses and
 * outside taps can close it. Listeners and texts can be set after construction.
 */
package net.torrilor.csdnplus.module.im.conversation;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.view.edittext.CSDNEditText;

import unnamed.StringUtils2;

public class SendCodeAffirmDialog extends Dialog implements View.OnClickListener {

    private TextView digHint;
    private TextView mDigCancel;
    private TextView mDigAffirm;
    private Context mContext;
    private CSDNEditText editText;

    private OnAffirmClickListener mOnAffirmClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    private boolean mIsCancel;


    public SendCodeAffirmDialog(@NonNull Context context) {
        // Defaults to the AffirmDialog style and a cancelable dialog.
        this(context, R.style.AffirmDialog, true);
        mContext = context;
    }

    public SendCodeAffirmDialog(@NonNull Context context, boolean flag) {
        this(context, R.style.AffirmDialog, flag);
        mContext = context;
    }

    public SendCodeAffirmDialog(@NonNull Context context, int themeResId, boolean flag) {
        super(context, themeResId);
        mContext = context;
        // The flag must be stored before init, because init reads it.
        mIsCancel = flag;
        init();
    }

    private void init() {
        // The views are looked up only after setContentView, because they come from that layout.
        setContentView(R.layout.send_code_dialog_affirm);
        digHint = findViewById(R.id.dig_hint);
        mDigCancel = findViewById(R.id.dig_cancel);
        mDigAffirm = findViewById(R.id.dig_affirm);
        editText = findViewById(R.id.edittextcomment);
        mDigAffirm.setOnClickListener(this);
        mDigCancel.setOnClickListener(this);
        // When the flag is false, neither back nor an outside tap closes the dialog.
        setCancelable(mIsCancel);
        setCanceledOnTouchOutside(mIsCancel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dig_affirm:
                if (mOnAffirmClickListener != null) {
                    // The dialog stays open after affirm, so the listener must dismiss it if
                    // needed.
                    mOnAffirmClickListener.onAffirmClick(editText.getOriginText().trim());
                }
                break;
            case R.id.dig_cancel:
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onCancelClick();
                }
                // Dismisses only while showing, so a second cancel tap does nothing.
                if (mContext != null && isShowing()) {
                    dismiss();
                }
                break;
        }
        // Both buttons are tracked, including taps when no listener is set.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void showDialog() {
        try {
            // Does nothing if the dialog is already showing. Any exception thrown by show is
            // printed instead of passed on.
            if (mContext == null || isShowing()) {
                return;
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置提示文案
     *
     * @param hintTitle 提示文案
     */
    public void setHintTitle(String hintTitle) {
        // A value that StringUtils2 rejects as empty keeps the current hint.
        if (!StringUtils2.isNotEmpty(hintTitle)) {
            return;
        }
        digHint.setText(hintTitle);
    }

    /**
     * 设置取消文案
     *
     * @param cancelTitle 取消文案
     */
    public void setCancelTitle(String cancelTitle) {
        // A null cancel view is skipped. The affirm setter below has no such check.
        if (mDigCancel == null) {
            return;
        }
        mDigCancel.setText(cancelTitle);
    }

    public void setAffimTitle(String affimTitle) {
        mDigAffirm.setText(affimTitle);
    }

    public void setAffirmClickListener(OnAffirmClickListener listener) {
        mOnAffirmClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        mOnCancelClickListener = listener;
    }

    public interface OnAffirmClickListener {
        void onAffirmClick(String content);
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
