/*
 * Lets the user change, or first set, the account password. onCreate binds the annotated views,
 * reads the boolean extra under emptyCodeExtraKey into hasNoPassword and sets up the views. It
 * then asks the server whether a password exists; a reply saying none exists sets hasNoPassword
 * and runs initViews again to hide the old-password row. Every edit recomputes isSubmitEnabled to
 * toggle tv_next. A click on tv_next checks the new entries against each other and against the old
 * one, then sends a ChangePwdRequest whose reply PasswordChangeCallback handles.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.passport.ChangePwdRequest;
import net.torrilor.csdnplus.bean.passport.HasPassword;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.StatusBarUtils;

/**
 * 设置密码
 */
public class SetPasswordActivity extends BaseActivity implements TextWatcher {
    @InjectSameId(R.class)
    EditText etv_old;
    @InjectSameId(R.class)
    EditText etv_new;
    @InjectSameId(R.class)
    EditText etv_repeat;
    @InjectSameId(R.class)
    TextView tv_alert;
    @InjectSameId(R.class)
    TextView tv_next;
    @InjectSameId(R.class)
    TextView tv_old;
    @InjectSameId(R.class)
    TextView tvtitle;
    /**
     * Starts from the launching intent and may later be set true by the hasPassword reply; no code
     * here sets it back to false.
     */
    public boolean hasNoPassword = false;
    public static String emptyCodeExtraKey = "KEY_EMPTY_CODE";
    /**
     * Both names hold the same string, so either can be used to pass the flag in the intent.
     */
    public static String KEY_NO_PASSWORD = emptyCodeExtraKey;
    @Override
    public int getLayoutId() {
        return R.layout.set_password_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("account.secretedit");
        // Binding has to come before initViews, which uses the injected views.
        new SetPasswordActivityBinder().bind(this);
        hasNoPassword = SetPasswordActivity.this.getIntent().getBooleanExtra(emptyCodeExtraKey, false);
        initViews();
        // The request runs while the views are already usable, so the old-password row is visible
        // until the reply says there is no password.
        ApiClient.getService().hasPassword().enqueue(new ApiCallback<LoginResponseResult<HasPassword>>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult<HasPassword>> call, Throwable t) {
                try {
                    t.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult<HasPassword>> call, ApiResponse<LoginResponseResult<HasPassword>> response) {
                // A reply after the screen closed, or a null response, is ignored, and
                // hasNoPassword stays as the intent set it.
                if (isFinishing() || isDestroyed() || response == null) {
                    return;
                }
                LoginResponseResult<HasPassword> result = response.body();
                if (result != null && result.getData() != null) {
                    if (!result.getData().existPassword) {
                        SetPasswordActivity.this.hasNoPassword = true;
                        // initViews adds this watcher to etv_new and etv_repeat again, so each
                        // later edit calls afterTextChanged more than once. The outcome is the
                        // same because isSubmitEnabled is recomputed each time.
                        SetPasswordActivity.this.initViews();
                    }
                }
            }
        });
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }


    /**
     * Needs old text unless hasNoPassword, and both new entries longer than 10, so at least 11
     * characters, with equal lengths. For example, lengths 11 and 12 return false, while 12 and 12
     * return true even if the texts differ; tv_next compares the contents.
     */
    public final boolean isSubmitEnabled() {
        return ((etv_old.getText() != null && etv_old.getText().length() > 0) || hasNoPassword)
                && etv_new.getText() != null && etv_new.getText().length() > 10
                && etv_repeat.getText() != null && etv_repeat.getText().length() > 10
                && (etv_new.getText().length() == etv_repeat.getText().length());
    }

    public final void initViews() {
        tvtitle.setText("修改密码");
        tv_next.setText("确定");
        if (hasNoPassword) {
            tv_old.setVisibility(View.GONE);
            etv_old.setVisibility(View.GONE);
        } else {
            etv_old.addTextChangedListener(this);
        }
        etv_new.addTextChangedListener(this);
        etv_repeat.addTextChangedListener(this);
    }


    @Override
    public void afterTextChanged(Editable s) {
        // tv_alert is cleared on every edit, so an earlier mismatch message does not stay on
        // screen.
        tv_next.setEnabled(isSubmitEnabled());
        tv_alert.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * OnClickSameId links this to the view whose id matches the method name, as InjectSameId does
     * for the fields.
     */
    @OnClickSameId(R.class)
    public void rlslidBack(View view) {
        onBackPressed();
    }

    @OnClickSameId(R.class)
    public void tv_next() {
        // 比较两次的密码
        if (!etv_new.getText().toString().equals(etv_repeat.getText().toString())) {
            tv_alert.setText("两次输入不同，请重新输入");
        } else if (etv_new.getText().toString().equals(etv_old.getText().toString())) {
            tv_alert.setText("不能使用之前的密码！");
        } else {
            ChangePwdRequest pwdRequest = new ChangePwdRequest();
            pwdRequest.oldPassword = etv_old.getText().toString();
            pwdRequest.newPassword = etv_new.getText().toString();
            pwdRequest.confirmPassword = etv_repeat.getText().toString();
            // Each submit makes a new callback, and tv_next stays enabled while the request runs.
            ApiClient.getService().changePassword(pwdRequest).enqueue(new PasswordChangeCallback(SetPasswordActivity.this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI; onDestroy releases it for this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
