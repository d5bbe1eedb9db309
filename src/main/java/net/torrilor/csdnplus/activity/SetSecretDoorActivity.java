/*
 * Shows a settings screen with three actions and the device's JPush registration ID. tv_switch
 * opens SetNetActivity, rlslidBack finishes the activity, and tv_router opens a dialog in which a
 * typed URL is handed to DeepLinkRouter. Each click listener reports its view to ASMProbeHelp
 * after its action runs.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DeepLinkRouter;

/**
 * 设置暗门
 */
public class SetSecretDoorActivity extends BaseActivity {
    /**
     * Set to this in onCreate and used as the context for the dialog and for DeepLinkRouter; it is
     * null before onCreate.
     */
    public Activity hostActivity;

    @Override
    public int getLayoutId() {
        return R.layout.set_door_layout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        hostActivity = this;
        TextView title = (TextView) findViewById(R.id.tvtitle);
        title.setText("暗门环境设置");
        this.findViewById(R.id.tv_switch).setOnClickListener(v -> {
            openNetSettings();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        this.findViewById(R.id.rlslidBack).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        this.findViewById(R.id.tv_router).setOnClickListener(v -> {
            showUrlDialog();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        TextView registerID = (TextView) findViewById(R.id.tv_registerID);
        // Selectable so that the registration ID can be copied from the screen.
        registerID.setTextIsSelectable(true);
        registerID.setText(JPushInterface.getRegistrationID(this));
    }

    public final void showUrlDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        View view = View.inflate(hostActivity, R.layout.dialog_input, null);
        builder.setView(view);
        builder.setCancelable(true);

        final EditText inputEdit = view.findViewById(R.id.dialog_edit);
        inputEdit.setHint("输入URL");

        final Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        final Button confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        inputEdit.setCursorVisible(true);
        // The listeners are attached after show, which works because the buttons belong to the
        // view inflated above and exist before the dialog is shown.
        dialog.show();

        confirmButton.setOnClickListener(v -> {
            String content = inputEdit.getText().toString();
            // Surrounding whitespace is trimmed before the text is passed with a null third
            // argument. Empty input is passed on as an empty string.
            DeepLinkRouter.openUrl(hostActivity, content.trim(), null);
            dialog.cancel();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        cancelButton.setOnClickListener(v -> {
            dialog.cancel();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * Opens SetNetActivity on top of this screen without finishing it, so Back returns here.
     */
    public final void openNetSettings() {
        Intent intent = new Intent(this, SetNetActivity.class);
        startActivity(intent);
    }
}
