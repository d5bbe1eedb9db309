/*
 * Two-button tip dialog bound to an Activity. onCreate inflates the layout, makes the dialog
 * cancelable by back press or outside touch, and wires the cancel and confirm areas to the
 * DialogClickListener, recording each tap with the click tracker. The text views are looked up
 * only in onCreate, which runs on the first show or create, so setMessage and setConfirmText must
 * be called after that point.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class TipsDialog extends Dialog {
    public TextView messageView;
    public Activity activity;
    public TextView confirmView;
    public LinearLayout confirmLayout;
    public DialogClickListener listener;

    public TipsDialog(Activity activity) {
        super(activity, R.style.TipsDialog);
        this.activity = activity;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_vertify_dialog_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        messageView = findViewById(net.torrilor.feed.R.id.tv_des);
        confirmView = findViewById(R.id.tv_right);
        confirmLayout = findViewById(com.fl.saas.s2s.R.id.ll_right);
        View cancelView = findViewById(R.id.ll_left);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither click handler dismisses the dialog, so closing it after a tap is left to
                // the listener.
                if (listener != null) {
                    listener.onCancelClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        // The whole confirm layout receives the confirm tap, not only confirmView.
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    /**
     * The listener can be set before or after showing, because the handlers read the field at
     * click time; a null listener only skips the callback.
     */
    public void setOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        super.setOnShowListener(listener);
    }

    public interface DialogClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

}
