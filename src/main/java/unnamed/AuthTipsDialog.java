/*
 * Shows a two-button tips dialog and reports which button was pressed, tagged with the caller's
 * dialog id. The constructor only stores the text and the listener. onCreate inflates the layout,
 * finds the views and fills them, so the view fields stay null until the dialog is first created.
 * The negative button also dismisses the dialog and turns the auth-tips preference off.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class AuthTipsDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean cancelable;
    public int dialogId;

    public TextView titleView;
    public Button positiveButton;
    public Button negativeButton;
    public TextView messageView;

    public ButtonClickListener listener;

    /**
     * The listener is called without a null check in onClick, so callers must pass one.
     */
    public AuthTipsDialog(Context context, String title, String message,
                                   boolean cancelable, int dialogId, ButtonClickListener listener) {
        super(context, R.style.TipsDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.dialogId = dialogId;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The positive button only notifies the listener and leaves the dialog open, so closing it
        // is up to the listener.
        if (v.getId() == R.id.btnAlertDialogPositive) {
            listener.onDialogButtonClick(dialogId, true);
        } else if (v.getId() == R.id.btnAlertDialogNegative) {
            listener.onDialogButtonClick(dialogId, false);
            dismiss();
            AppPreferences.setAuthTips(false);
        }
        // Every click routed here is tracked, including clicks on ids that match neither button.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_tips_alert_dialog);
        setCanceledOnTouchOutside(false);

        titleView = (TextView) findViewById(R.id.tvAlertDialogTitle);
        messageView = (TextView) findViewById(R.id.tvAlertDialogMessage);

        positiveButton = (Button) findViewById(R.id.btnAlertDialogPositive);
        negativeButton = (Button) findViewById(R.id.btnAlertDialogNegative);

        titleView.setText(title);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        messageView.setText(message);
    }

    public interface ButtonClickListener {
        void onDialogButtonClick(int dialogId, boolean ok);
    }


}
