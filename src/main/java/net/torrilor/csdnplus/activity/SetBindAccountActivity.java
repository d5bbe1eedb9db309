/*
 * Runs a form for changing the phone number or changing or binding an email. The mode is read from
 * the intent once and decides which input row is shown, which verify-code request is sent and
 * which change request the finish button submits. Sending a code starts a 60-second countdown that
 * runs as a runnable re-posted on the send button, and a failed send cuts it short through the
 * shared counter. In mode 2 the selectable country prefixes load in the background, and the prefix
 * popup stays inert until they arrive. The finish button is enabled only for a six-character code,
 * and its reply is handled by BindAccountCallback.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.passport.DoChangeEmail;
import net.torrilor.csdnplus.bean.passport.DoChangeMobile;
import net.torrilor.csdnplus.bean.passport.PhoneProfix;
import net.torrilor.csdnplus.bean.passport.SendVerifyEmail;
import net.torrilor.csdnplus.bean.passport.SendVerifyNewPhone;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.PhonePrefixPopup;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class SetBindAccountActivity extends BaseActivity implements TextWatcher, PhonePrefixPopup.PrefixSelectListener {

    @InjectSameId(R.class)
    EditText etv_phone;

    @InjectSameId(R.class)
    EditText etv_verify_code;

    @InjectSameId(R.class)
    ViewGroup layout_prefix;

    @InjectSameId(R.class)
    TextView tv_prefix;

    @InjectSameId(R.class)
    TextView tv_next;

    @InjectSameId(R.class)
    TextView tv_sent_verify_code;

    @InjectSameId(R.class)
    TextView tv_alert;

    @InjectSameId(R.class)
    TextView tvtitle;
    @InjectSameId(R.class)
    EditText etv_email;

    /**
     * Created on the first prefix tap and reused for later taps.
     */
    public PhonePrefixPopup prefixAdapter;

    /**
     * Sent as the phone prefix both when requesting a code and when submitting a new number;
     * onPrefixSelected replaces it.
     */
    public String phoneCode = "0086";

    /**
     * 2：修改手机号
     * 3：修改邮箱
     * 4：绑定邮箱
     */
    public int mode;
    /**
     * Stays null until the prefix request returns a non-empty array, so a null value means the
     * popup cannot open.
     */
    private PhoneProfix[] phonePrefixes;

    @Override
    public int getLayoutId() {
        return R.layout.set_verify_code_layout;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Enables the finish button only at exactly six characters: "12345" leaves it disabled, and
     * "123456" enables it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() == 6) {
            tv_next.setEnabled(true);
        } else {
            tv_next.setEnabled(false);
        }
    }

    /**
     * The countdown starts as soon as the request is queued, before any reply; a failed reply then
     * zeroes the counter.
     */
    @OnClickSameId(R.class)
    public void tv_sent_verify_code() {
        if (requestVerifyCode()) {
            countdownSeconds = 60;
            tv_sent_verify_code.post(countdownRunnable);
        }
    }

    /**
     * Queues the code request for the current mode and returns false only when modes 3 or 4 reject
     * the email format; every other path returns true and so starts the countdown.
     */
    private boolean requestVerifyCode() {
        ApiCallback<LoginResponseResult<Object>> callback =
                new ApiCallback<LoginResponseResult<Object>>() {
                    @Override
                    public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
                        if (SetBindAccountActivity.this.isFinishing() || SetBindAccountActivity.this.isDestroyed() ||
                                response == null || response.body() == null) {
                            return;
                        }
                        if (response.body().isStatus()) {
                            ToastUtils.show("验证码发送成功");
                        } else {
                            ToastUtils.show(response.body().getMessage());
                            // Setting the counter to 0 makes the next countdown tick re-enable the
                            // button and restore its label, ending the wait early.
                            countdownSeconds = 0;
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable t) {
                        ToastUtils.show("验证码发送失败，请检查网络设置");
                        // The network failure ends the wait the same way.
                        countdownSeconds = 0;
                    }
                };

        // Mode 2 sends the number exactly as typed, with no local check.
        switch (mode) {
            case 2://手机更换
                SendVerifyNewPhone newPhone = new SendVerifyNewPhone();
                newPhone.mobile = etv_phone.getText().toString();
                newPhone.code = phoneCode;
                ApiClient.getService().sendVerifyNewPhone(newPhone)
                        .enqueue(callback);
                break;
            case 3://邮箱更换
            case 4://绑定邮箱
                SendVerifyEmail sendVerifyEmail = new SendVerifyEmail();
                sendVerifyEmail.email = etv_email.getText().toString();
                // The check trims the text, but the request is given the untrimmed text.
                if (!StringUtils2.isEmail(etv_email.getText().toString().trim())) {
                    ToastUtils.show("请输入正确的邮箱格式");
                    return false;
                }
                ApiClient.getService().sendVerifyEmail(sendVerifyEmail).enqueue(callback);
                break;
        }
        return true;
    }


    /**
     * 验证码倒计时
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // With 60 set by the click, the button shows 60, 59, … 1 about one second apart and is
            // re-enabled on the run after 1.
            if (countdownSeconds > 0) {
                tv_sent_verify_code.setEnabled(false);
                tv_sent_verify_code.setText(countdownSeconds + "秒后可重发");
                countdownSeconds--;
                tv_sent_verify_code.postDelayed(this, 1000);
            } else {
                tv_sent_verify_code.setEnabled(true);
                tv_sent_verify_code.setText("发送验证码");
            }
        }
    };
    /**
     * Shared by the click handler, the request callbacks and countdownRunnable, all of which run
     * on the main thread.
     */
    private int countdownSeconds = 0;

    /**
     * Does nothing outside mode 2 or before the prefixes have loaded.
     */
    @OnClickSameId(R.class)
    public void layout_prefix(){
        if (phonePrefixes == null) {
            return;
        }
        if (prefixAdapter == null) {
            prefixAdapter = new PhonePrefixPopup(this, this);
        }
        prefixAdapter.showPopup(phonePrefixes, layout_prefix);
    }

    @OnClickSameId(R.class)
    public void rlslidBack(View v) {
        onBackPressed();
    }

    /**
     * Builds the change request from the current mode's field and the typed code; for any mode
     * other than 2, 3 or 4, nothing is sent.
     */
    @OnClickSameId(R.class)
    public void tv_next() {
        ApiCallback<LoginResponseResult<Object>> callback = new BindAccountCallback(this);
        switch (mode) {
            case 2://手机更换
                DoChangeMobile body = new DoChangeMobile();
                body.verifyCode = etv_verify_code.getText().toString();
                body.mobile = etv_phone.getText().toString();
                body.code = phoneCode;
                ApiClient.getService().doChangeMobile(body).enqueue(callback);

                break;
            case 3://邮箱更换
            case 4://绑定邮箱
                DoChangeEmail changeEmail = new DoChangeEmail();
                changeEmail.email = etv_email.getText().toString();
                changeEmail.verifyCode = etv_verify_code.getText().toString();
                ApiClient.getService().doChangeEmail(changeEmail).enqueue(callback);
                break;
        }
    }

    /**
     * The raw prefix is stored, but the label shows it as an integer, so "0086" is shown as 86.
     * The prefix must be a decimal string, or Integer.parseInt throws.
     */
    @Override
    public void onPrefixSelected(String prefix) {
        phoneCode = prefix;
        tv_prefix.setText(String.valueOf(Integer.parseInt(prefix)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder fills the injected views, so it must run before setupViews and any handler
        // uses them.
        new SetBindAccountActivityBinder().bind(this);
        // When the extra is missing, the mode defaults to 1, which matches no case, so no field is
        // hidden and no request is sent.
        mode = getIntent().getIntExtra("KEY_MODE", 1);
        setupViews();

        // The prefixes are needed only for a phone change, so other modes skip the request.
        if (mode == 2) {
            ApiClient.getService().getPhonePrefixes()
                    .enqueue(new ApiCallback<LoginResponseResult<PhoneProfix[]>>() {
                        @Override
                        public void onResponse(ApiCall<LoginResponseResult<PhoneProfix[]>> call, ApiResponse<LoginResponseResult<PhoneProfix[]>> response) {
                            // A finished screen, a missing body, or a null or empty list leaves
                            // phonePrefixes null.
                            if (SetBindAccountActivity.this.isFinishing() || SetBindAccountActivity.this.isDestroyed() ||
                                    response == null || response.body() == null || response.body().getData() == null ||
                                    response.body().getData().length <= 0) {
                                return;
                            }
                            phonePrefixes = response.body().getData();
                        }

                        // A failure is silent, and the prefix row stays unresponsive.
                        @Override
                        public void onFailure(ApiCall<LoginResponseResult<PhoneProfix[]>> call, Throwable t) {
                        }
                    });
        }
    }

    /**
     * 初始化视图
     */
    private void setupViews() {
        // The notice is hidden in every mode.
        findViewById(R.id.tv_sent_phone_notice).setVisibility(View.GONE);
        String mPageName = "";
        // Hiding the parent row removes both the label and the input of the field this mode does
        // not use.
        switch (mode) {
            case 2://手机更换
                mPageName = "account.phoneedit";
                ((ViewGroup) etv_email.getParent()).setVisibility(View.GONE);
                tvtitle.setText("修改手机号码");
                break;
            case 4://绑定邮箱
                mPageName = "account.mailedit";
                ((ViewGroup) etv_phone.getParent()).setVisibility(View.GONE);
                tvtitle.setText("绑定邮箱");
                break;
            case 3://邮箱更换
                mPageName = "account.mailedit";
                ((ViewGroup) etv_phone.getParent()).setVisibility(View.GONE);
                tvtitle.setText("修改邮箱");
                break;
        }
        // Only modes 2 to 4 get a page name; any other mode gets no PageTrace and sets isUploadPv
        // to false instead.
        if (StringUtils2.isNotEmpty(mPageName)) {
            current = new PageTrace(mPageName);
        } else {
            isUploadPv = false;
        }

        tv_next.setText("完成");
        // Watching the code field drives afterTextChanged, which is what enables the finish
        // button.
        etv_verify_code.addTextChangedListener(this);
    }

    @Override
    public void onDestroy() {
        // Removing the pending countdown first stops it from touching the button after the screen
        // is torn down.
        tv_sent_verify_code.removeCallbacks(countdownRunnable);
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from activities launched by the share SDK back to it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
