/*
 * Verifies the user's email with a 6-digit code: the send link requests a code from the passport
 * service and starts a 60-second resend countdown, typing exactly six characters enables the next
 * button, and a successful check returns RESULT_OK and closes. The "KEY_MODE" extra only picks the
 * title and the "email" extra is only displayed; the send call takes no arguments. The countdown
 * field is shared by the click handler, the runnable and the send callback.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.passport.CheckVerifyRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ToastUtils;

public class EmailVerifyActivity extends BaseActivity {

    /**
     * Mode 2, also the default when the extra is absent, titles the screen as a phone number
     * change; every other value shows email verification.
     */
    public int mode = 2;
    public TextView titleView;
    public TextView sentEmailNotice;
    public EditText verifyCodeInput;
    public TextView sendCodeView;
    public RoundTextView nextButton;
    /**
     * Seconds left before resending is allowed; 0 re-enables the link on the next tick.
     */
    public int countdown;
    public String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("email.validation");
        if (getIntent() != null) {
            mode = getIntent().getIntExtra("KEY_MODE", 2);
            email = getIntent().getStringExtra("email");
        }
        titleView = findViewById(R.id.tv_title);
        sentEmailNotice = findViewById(R.id.tv_sent_email_notice);
        verifyCodeInput = findViewById(R.id.etv_verify_code);
        sendCodeView = findViewById(R.id.tv_sent_verify_code);
        nextButton = findViewById(R.id.tv_next);
        // A missing email extra is shown as the literal text "null".
        sentEmailNotice.setText("验证码将发送到邮箱  " + email);
        if (mode == 2) {
            titleView.setText("修改手机号");
        } else {
            titleView.setText("邮箱验证");
        }

        initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_verify;
    }

    public final void initListener() {
        findViewById(R.id.img_back).setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        sendCodeView.setOnClickListener(v -> {
            // The countdown starts at once, before the server answers; the request and the first
            // tick run independently.
            sendVerifyCode();
            countdown = 60;
            sendCodeView.post(countdownRunnable);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters enable next; any other length, including more than six,
                // disables it.
                if (s != null && s.length() == 6) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        nextButton.setOnClickListener(v -> {
            checkVerifyCode();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 发送邮件验证
     */
    public final void sendVerifyCode() {
        ApiClient.getPassportService().sendEmailVerifyCode().enqueue(new ApiCallback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
                // Replies arriving after the screen starts closing are dropped, so no toast or
                // state change targets a finished activity.
                if (isFinishing() || isDestroyed()) return;
                if (response.body() != null) {
                    LoginResponseResult<Object> message = response.body();
                    if (message.isStatus()) {
                        ToastUtils.showMessage("验证码发送成功");
                    } else {
                        ToastUtils.showMessage(response.body().getMessage());
                        // Zeroing countdown makes the next runnable tick re-enable the link,
                        // ending the wait early after a rejected send.
                        countdown = 0;//清除
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable e) {
            }
        });
    }

    /**
     * Reposts itself on the view once per second: with countdown 3 it shows 3, 2 and 1 over three
     * seconds, then re-enables the link and stops.
     */
    public Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            if (countdown > 0) {
                sendCodeView.setEnabled(false);
                sendCodeView.setText(countdown + "秒后可重发");
                countdown--;
                sendCodeView.postDelayed(this, 1000);
            } else {
                sendCodeView.setEnabled(true);
                sendCodeView.setText("发送验证码");
            }

        }
    };

    /**
     * Sends whatever is in the input; only a status-true reply returns RESULT_OK and closes,
     * otherwise the server's message is shown.
     */
    public final void checkVerifyCode() {
        CheckVerifyRequest request = new CheckVerifyRequest();
        request.verifyCode = verifyCodeInput.getText().toString();
        ApiClient.getPassportService().checkEmailVerifyCode(request).enqueue(new ApiCallback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
                if (isFinishing() || isDestroyed()) return;
                if (response.body() != null) {
                    LoginResponseResult<Object> message = response.body();
                    if (message.isStatus()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showMessage(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable e) {
                ToastUtils.showMessage("网络异常");
            }
        });
    }
}
