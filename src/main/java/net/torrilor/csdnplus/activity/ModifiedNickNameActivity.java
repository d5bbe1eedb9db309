/*
 * Lets the user edit either the nickname or the self-description on one screen, chosen by the
 * "type" intent extra read in onCreate. initViews fills the title, hint and field from CurrentUser
 * for that type and wires the save and back controls. A save tap routes through editType to
 * saveNickname or saveSignature, which validate the trimmed text and send it through UserApi. The
 * request callback passes the saved text to the static saveCallback and closes the screen only
 * when that callback returns true. The soft keyboard is hidden after every save tap, whatever the
 * outcome.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.CurrentUser;
import unnamed.Logger;
import unnamed.InputValidator;
import unnamed.KeyboardUtils;
import unnamed.ToastUtils;
import unnamed.UserApi;

@NBSInstrumented
public class ModifiedNickNameActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and keeps its value after the screen closes. A
     * successful save closes the screen only when this is set and its onSaved returns true; with
     * it null the screen stays open after saving.
     */
    public static SaveCallback saveCallback = null;
    private final String tag = "ModifiedNickNameActivity";
    @ViewInject(R.id.tvdo)
    private TextView saveText;
    @ViewInject(R.id.editnickname)
    private EditTextWithCustom editNickname;
    @ViewInject(R.id.tvtitle)
    private TextView titleText;
    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backLayout;
    private InputMethodManager inputMethodManager;
    private Activity activity;
    @ResInject(id = R.string.save, type = ResType.String)
    private String saveLabel;
    /**
     * Expected values are "nickname" and "selfdesc". Any other string falls through to the
     * self-description title and text in initViews, and a save tap then sends nothing.
     */
    private String editType;
    @ResInject(id = R.string.edit_nickname, type = ResType.String)
    private String nicknameTitle;
    @ResInject(id = R.string.edit_selfdesc, type = ResType.String)
    private String selfDescTitle;
    public NBSTraceUnit traceUnit;

    private void loadEditType() {
        try {
            // Any exception, such as missing extras, is printed and leaves editType unset.
            this.editType = getIntent().getExtras().getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the trimmed text is validated, while the request sends the text as typed. saveCallback
     * receives the trimmed text, read again when the response arrives. A response with success
     * false gives no toast here.
     */
    private void saveNickname() {

        if (editNickname.getText() == null) {
            return;
        }

        if (editNickname.getText() == null) {
            return;
        }

        try {

            if (!InputValidator.isValidNickname(activity, editNickname.getText().toString().trim()))
                return;

            // Passes a saving message while the request is in flight; saveSignature makes no such
            // call.
            KeyboardUtils.show(activity, "保存中...");
            String nickname = editNickname.getText().toString();

            UserApi.updateNickname(activity, new UserApi.UpdateCallback() {
                @Override
                public void onResult(boolean success, String disposeType) {
                    if (success) {
                        CSDNUtils.uploadEvent(ModifiedNickNameActivity.this, "modify_nickname");
                        ToastUtils.show("修改成功");
                        // The text is read again here, so edits made while the request was pending
                        // are what saveCallback receives.
                        if (saveCallback != null && saveCallback.onSaved(editNickname.getText().toString().trim())) {
                            finish();
                        }
                    }
                }
            }, nickname);

        } catch (Exception e) {
            // Only exceptions thrown while validating or starting the request are logged here; the
            // response arrives later in the callback and is outside this catch.
            Logger.log("SaveOnClick", e.getMessage());
        }

    }

    /**
     * Follows the same flow as saveNickname but uses the signature validator and update call and
     * the "modify_signature" event, and shows no saving message.
     */
    private void saveSignature() {

        if (editNickname.getText() == null) {
            return;
        }

        if (editNickname.getText().toString() == null) {
            return;
        }

        try {

            if (!InputValidator.isValidSignature(activity, editNickname.getText().toString().trim()))
                return;

            String nickname = editNickname.getText().toString();

            UserApi.updateSignature(activity, new UserApi.UpdateCallback() {
                @Override
                public void onResult(boolean success, String disposeType) {
                    if (success) {
                        CSDNUtils.uploadEvent(ModifiedNickNameActivity.this, "modify_signature");
                        ToastUtils.show("修改成功");
                        if (saveCallback != null && saveCallback.onSaved(editNickname.getText().toString().trim())) {
                            finish();
                        }
                    }
                }
            }, nickname);

        } catch (Exception e) {
            Logger.log("SaveOnClick", e.getMessage());
        }

    }

    private void initViews() {

        // Title and hint use the same resource, so the field shows the type's name as its
        // placeholder when it is empty.
        String title = this.editType.equals("nickname") ? nicknameTitle : selfDescTitle;
        this.titleText.setText(title);

        // Prefills the currently stored value so the user edits it rather than retyping it.
        String fill = this.editType.equals("nickname") ? CurrentUser.getNickName() : CurrentUser.getSelfDesc();
        this.editNickname.setText(fill);

        String hint = this.editType.equals("nickname") ? nicknameTitle : selfDescTitle;
        this.editNickname.setHint(hint);

        this.saveText.setText(saveLabel);
        this.saveText.setVisibility(View.VISIBLE);
        // Moves the caret to the end of the prefilled text.
        Editable etext = editNickname.getText();
        if (etext != null)
            Selection.setSelection(etext, etext.length());
        this.saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The type fixed in onCreate decides which save runs; values other than the two
                // cases do nothing.
                switch (editType) {
                    case "nickname":
                        saveNickname();
                        break;
                    case "selfdesc":
                        saveSignature();
                        break;
                }

                // Runs as soon as either save call returns. For valid input that is before the
                // response arrives.
                inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editNickname.getWindowToken(), 0);

                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable ignored) {}
            }
        });
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {}
            }
        });
    }

    /**
     * Stores this activity for the validators and API calls, which take it as their context.
     */
    private void init() {
        try {
            activity = ModifiedNickNameActivity.this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // loadEditType must run before initViews, which reads editType. init must run before any
        // save, which passes activity.
        loadEditType();
        init();
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_nickname_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Receives the trimmed saved text after a successful update; returning true makes this screen
     * finish.
     */
    public interface SaveCallback {
        boolean onSaved(String data);
    }

}
