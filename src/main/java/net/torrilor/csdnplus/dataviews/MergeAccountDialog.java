/*
 * A confirmation dialog for merging accounts, built with the AffirmDialog style and the
 * dialog_merge_account layout. Clicks on close, cancel and merge all go to onClick. It either
 * dismisses the dialog or forwards to the optional callbacks set through the two setters, and then
 * reports the click to ASMProbeHelp. A callback fires only if it was set before the tap.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class MergeAccountDialog extends Dialog implements View.OnClickListener {

    public Context context;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_merge)
    TextView tvMerge;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    public MergeAccountDialog(@NonNull Context context) {
        super(context, R.style.AffirmDialog);
        this.context = context;
        initView();
    }

    public final void initView() {
        // The layout must be set before ButterKnife.bind, so the three bound views exist to be
        // found and given listeners.
        setContentView(R.layout.dialog_merge_account);
        ButterKnife.bind(this);

        ivClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvMerge.setOnClickListener(this);
    }

    /**
     * Shows the dialog only when a context is held and the dialog is not already up. Any exception
     * from show() is printed and swallowed instead of propagating.
     */
    public void safeShow() {
        try {
            if (context != null && !isShowing())
                show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_close:
                if (context != null && isShowing()) {
                    dismiss();
                }
                break;

            case R.id.tv_cancel:
                /**点击取消回调*/
                if (cancelListener != null) {
                    cancelListener.onCancelClick();
                }
                if (context != null && isShowing()) {
                    dismiss();
                }
                break;

            case R.id.tv_merge:
                /**点击同意回调*/
                if (affirmListener != null) {
                    affirmListener.onAffirmClick();
                }
                break;

        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);

    }

    //点击同意回调
    public AffirmClickListener affirmListener;

    public void setAffirmClickListener(AffirmClickListener affirmListener) {
        this.affirmListener = affirmListener;
    }

    public interface AffirmClickListener {
        void onAffirmClick();
    }

    //点击取消回调
    public CancelClickListener cancelListener;

    public void setOnCancelClickListener(CancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelClickListener {
        void onCancelClick();
    }
}
