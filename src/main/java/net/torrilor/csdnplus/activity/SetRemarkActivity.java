/*
 * Lets the user edit the remark stored for the id passed in the launching Intent and send it to
 * the server. initViews reads the id, nickname and current remark from the Intent and fills the
 * input. The text watcher keeps the finish view and the character count in step with the input.
 * save posts an AddRemarkRequest and closes the screen only on response code 200. Both the
 * on-screen back view and the hardware back key go through rlslidBack, which asks whether to save
 * changed text.
 */
package net.torrilor.csdnplus.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.socialize.UMShareAPI;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.AddRemarkRequest;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlinkAnalytics;
import unnamed.ToastUtils2;
import unnamed.SameIdInjector;

/**
 * 用户备注界面
 */
@NBSInstrumented
public class SetRemarkActivity extends BaseActivity implements TextWatcher {

    /**
     * These views are filled by SameIdInjector in onCreate, so they stay null until that call
     * returns.
     */
    @InjectSameId(R.class)
    public TextView titleView;
    @InjectSameId(R.class)
    public TextView finishView;
    @InjectSameId(R.class)
    public TextView nickView;
    @InjectSameId(R.class)
    public TextView countView;
    @InjectSameId(R.class)
    public EditText remarkInput;

    /**
     * This is -1 when the Intent has no id extra, and save sends it unchanged as request.id.
     */
    private int remarkId;
    /**
     * This is the remark the screen opened with. It is never null once initViews has run, and
     * rlslidBack compares the input against it to detect edits.
     */
    private String originalRemark;

    public static String EXTRA_ID = "KEY_ID";
    public static String EXTRA_NICK = "KEY_NICK";
    public static String EXTRA_REMARK = "KEY_REMARK";
    /**
     * These aliases get the same key strings as the EXTRA_ constants, copied once when the class
     * initialises.
     */
    public static String KEY_RELATION_ID = EXTRA_ID;
    public static String KEY_NICKNAME = EXTRA_NICK;
    public static String KEY_REMARK = EXTRA_REMARK;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Injection must happen before initViews, which uses every injected view.
        new SameIdInjector().inject(this);
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        titleView.setText("设置备注");
        finishView.setText("完成");
        finishView.setVisibility(View.VISIBLE);

        // A missing id extra falls back to -1 rather than throwing.
        remarkId = getIntent().getIntExtra(EXTRA_ID, -1);
        // 当前备注信息
        originalRemark = getIntent().getStringExtra(EXTRA_REMARK);
        nickView.setText("昵称 " + getIntent().getStringExtra(EXTRA_NICK));
        // Turning null into an empty string lets setText and the equals check in rlslidBack work
        // without null handling.
        if (null == originalRemark) {
            originalRemark = "";
        }
        // The watcher is attached before setText, so filling in the text runs afterTextChanged and
        // sets the finish view and count for the starting remark. For example, a remark "abc"
        // shows 3 with finish enabled.
        remarkInput.addTextChangedListener(this);
        remarkInput.setText(originalRemark);
    }

    @OnClickSameId(R.class)
    public void save() {
        // The callback refers to the activity through this local.
        final SetRemarkActivity activity = this;
        AddRemarkRequest request = new AddRemarkRequest();
        request.id = activity.remarkId;
        request.remark = remarkInput.getText().toString();
        // The request is asynchronous, so the screen stays open until onResponse or onFailure
        // runs.
        ApiClient.instance().submit(request).enqueue(new ApiCallback<ResponseResult>() {
            @Override
            public void onResponse(ApiCall<ResponseResult> call, ApiResponse<ResponseResult> response) {
                // A response can arrive after the user has left the screen, so it is ignored once
                // the activity is finishing or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Only code 200 counts as success. Any other code, or a null response, keeps the
                // screen open and shows the server message if there is one.
                if (response != null && response.code() == 200) {
                    BlinkAnalytics.trackRemarkSaved();
                    activity.finish();
                } else {
                    if (response != null && null != response.errorMessage()) {
                        ToastUtils2.show(response.errorMessage());
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult> call, Throwable error) {
                // Every failure shows the same offline message, whatever the Throwable is.
                ToastUtils2.show(activity.getString(R.string.network_off_line));
            }
        });
    }

    @OnClickSameId(R.class)
    public void rlslidBack(View view) {
        // A prompt appears only when the text is non-empty and differs from originalRemark. For
        // example, opening with "abc" and typing "abd" prompts, while clearing the field exits at
        // once.
        if (remarkInput.getText() == null || remarkInput.getText().length() <= 0 || remarkInput.getText().toString().equals(originalRemark)) {
            // 输入为空或备注没变，直接退出
            onBackPressed();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否保存修改？");
        builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SetRemarkActivity.this.finish();
                ASMProbeHelp.getInstance().trackDialog(dialog,which, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            }
        });
        // Choosing save does not finish the screen here. The activity closes only if save gets a
        // 200; otherwise the user stays on the screen.
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                save();
                ASMProbeHelp.getInstance().trackDialog(dialog,which, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            }
        });
        builder.create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_remark_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed and sent through the same unsaved-change check as the back
                // view. rlslidBack does not read its view argument, so null is passed.
                rlslidBack(null);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the UMShareAPI share SDK as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The share SDK's per-activity resources are released after the base teardown.
        UMShareAPI.get(this).release();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty input disables finish and blanks the count. Otherwise the count shows the
        // character length, for example 5 for "hello".
        if (remarkInput.getText() != null && remarkInput.getText().length() > 0) {
            finishView.setEnabled(true);
            countView.setText(String.valueOf(remarkInput.getText().length()));
        } else {
            // 空校验
            finishView.setEnabled(false);
            countView.setText("");
        }
    }
}
