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
 * Single-action dialog. Tapping the title view runs the affirm callback and then closes the
 * dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public AffirmClickListener affirmListener;
    public boolean cancelable;
    public String message;
    public TextView titleView;

    public ConfirmDialog(@NonNull Context context, String message) {
        // Uses the AffirmDialog style and is cancelable by back press or an outside touch.
        this(context, R.style.AffirmDialog, true, message);
    }

    public final void initView() {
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

    public ConfirmDialog(@NonNull Context context, int themeResId, boolean cancelable, String message) {
        super(context, themeResId);
        this.cancelable = cancelable;
        this.message = message;
        // initView reads cancelable and message, so both are assigned before it runs.
        initView();
    }

    public void showDialog() {
        // Safe to call repeatedly; a dialog already on screen is not shown again.
        if (!isShowing()) {
            show();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == net.torrilor.csdnplus.R.id.dig_title) {
            // With no listener set, a tap only closes the dialog.
            if (affirmListener != null) {
                affirmListener.onAffirmClick();
            }
            if (isShowing()) {
                dismiss();
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public interface AffirmClickListener {
        void onAffirmClick();
    }

    public interface CancelClickListener {
        void onCancelClick();
    }


    public void setAffirmClickListener(AffirmClickListener affirmClickListener) {
        this.affirmListener = affirmClickListener;
    }

}
