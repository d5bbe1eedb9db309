/*
 * Screen that asks a user whose login was flagged to confirm their phone number and enter an SMS
 * or voice code. onCreate reads the login module, masked phone and mode from the intent, sets up
 * the views, and loads country prefixes in the background. Sending a code and pressing next each
 * branch on loginModule.isMainNode(). Main-node logins use the risk endpoints, whose replies go to
 * LoginTokenCallback. Other logins send the typed mobile and country code and reply to
 * CheckVerifyCallback. The shared countdown field drives the resend button, and send failures
 * reset it to zero.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.SendCodeRequestModule;
import net.torrilor.csdnplus.bean.passport.CheckVerifyAliRequest;
import net.torrilor.csdnplus.bean.passport.PhoneProfix;
import net.torrilor.csdnplus.bean.passport.RiskPassportRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.PhonePrefixPopup;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CsdnApiClient;
import unnamed.KeyboardUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class SetVerifyAliActivity extends BaseActivity implements TextWatcher, PhonePrefixPopup.PrefixSelectListener {
    @InjectSameId(R.class)
    EditText etv_phone;
    @InjectSameId(R.class)
    TextView tvtitle;
    @InjectSameId(R.class)
    TextView tv_notice;
    @InjectSameId(R.class)
    TextView tv_notice_audio;
    @InjectSameId(R.class)
    TextView tv_alert;
    @InjectSameId(R.class)
    EditText etv_verify_code;
    @InjectSameId(R.class)
    TextView tv_sent_verify_code;
    @InjectSameId(R.class)
    TextView tv_next;
    @InjectSameId(R.class)
    TextView tv_prefix;
    @InjectSameId(R.class)
    ViewGroup layout_prefix;

    /**
     * Intent keys: DATA holds the serialized LoginRequestModule, PHONE the masked number, and MODE
     * one of the two mode values.
     */
    public static final String EXTRA_DATA = "DATA";
    public static final String EXTRA_PHONE = "PHONE";
    public static final String EXTRA_MODE = "MODE";
    public static final int MODE_VOICE = 702;
    public static final int MODE_SMS = 703;
    public LoginRequestModule loginModule;
    public String phone = "";
    public String countryCode = "0086"; // 国家区号，默认中国
    //验证码倒计时
    public int countdown = 0;
    /**
     * Each run shows the remaining seconds, decrements and reposts itself after 1000 ms. Starting
     * from 60, it shows 60 down to 1 and then re-enables the button on the 61st run. Any code that
     * sets countdown to 0 ends the wait at the next tick.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                tv_sent_verify_code.setEnabled(false);
                tv_sent_verify_code.setText(countdown + "秒后可重发");
                countdown--;
                tv_sent_verify_code.postDelayed(this, 1000);
            } else {
                tv_sent_verify_code.setEnabled(true);
                tv_sent_verify_code.setText(mode == MODE_VOICE ? "获取语音验证码" : "发送短信验证码");
            }
        }
    };

    /**
     * Read from the intent with a default of 1. Every check compares only against MODE_VOICE, so
     * any other value behaves as SMS.
     */
    public int mode;
    public PhonePrefixPopup prefixDialog;
    /**
     * Stays null until fetchPrefixes returns a non-empty array; layout_prefix ignores taps until
     * then.
     */
    public PhoneProfix[] prefixes;

    @Override
    public int getLayoutId() {
        return R.layout.set_verify_ali_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so its share or login flows receive it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetVerifyAliActivityBinder binder = new SetVerifyAliActivityBinder();
        binder.bind(this);

        current = new PageTrace("account.abnormal");
        // May be null if the extra is missing. In that case tv_next and sendVerifyCode take the
        // non-main-node path.
        loginModule = (LoginRequestModule) getIntent().getSerializableExtra(EXTRA_DATA);
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        if (phone == null) {
            phone = "";
        }
        mode = getIntent().getIntExtra(EXTRA_MODE, 1);
        initViews();
        // A failed fetch is ignored and prefixes stays null, which keeps the prefix picker inert.
        ApiClient.getInstance().fetchPrefixes().enqueue(new ApiCallback<LoginResponseResult<PhoneProfix[]>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<PhoneProfix[]>> call, ApiResponse<LoginResponseResult<PhoneProfix[]>> response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().length > 0) {
                    prefixes = response.body().getData();
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<PhoneProfix[]>> call, Throwable t) {

            }
        });
    }

    public final void initViews() {
        tv_next.setText("下一步");
        etv_verify_code.addTextChangedListener(this);
        if (StringUtils2.isNotEmpty(phone)) {
            tv_notice.setText(String.format("系统检测到您的账号异常\n请通过尾号 %s 的手机号进行验证", phone));
            // The regex drops everything up to and including the last asterisk, so "***5678"
            // becomes "5678" in the hint.
            etv_phone.setHint(String.format("请输入尾号为%s的手机号", phone.replaceAll(".*\\*", "")));
        }
        tv_notice_audio.setVisibility(mode == MODE_VOICE ? View.VISIBLE : View.INVISIBLE);
        // In voice mode the prefix picker is hidden and countryCode keeps its current value.
        layout_prefix.setVisibility(mode == MODE_VOICE ? View.GONE : View.VISIBLE);
        // With countdown still 0, this run only enables the button and sets its label for the
        // current mode.
        countdownRunnable.run();
    }


    // 点击发送验证码
    @OnClickSameId(R.class)
    public void tv_sent_verify_code() {
        if (sendVerifyCode()) {
            // Set only after the request is queued. A failing send callback later sets it back to
            // 0, so the button re-enables at the next tick.
            countdown = 60;
            tv_sent_verify_code.post(countdownRunnable);
        }
    }

    @OnClickSameId(R.class)
    @NeedNet
    public void tv_next() {
        // Main-node logins send only the code, because the server already knows the number. Other
        // logins also send the typed mobile, the country code and the voice flag.
        if (loginModule != null && loginModule.isMainNode()) {
            KeyboardUtils.show(this, this.getString(R.string.loaddata));
            RiskPassportRequest request = new RiskPassportRequest();
            request.verifyCode = etv_verify_code.getText().toString();
            LoginTokenCallback callback = new LoginTokenCallback(this);
            if (mode == MODE_VOICE) {
                ApiClient.getInstance().verifyRiskVoiceCode(request).enqueue(callback);
            } else {
                ApiClient.getInstance().verifyRiskSmsCode(request).enqueue(callback);
            }
        } else {
            CheckVerifyAliRequest request = new CheckVerifyAliRequest();
            request.verifyCode = etv_verify_code.getText().toString();
            request.code = countryCode;
            request.mobile = etv_phone.getText().toString();
            request.isVoiceMessage = mode == MODE_VOICE;
            ApiClient.getInstance().checkVerifyAli(request).enqueue(new CheckVerifyCallback(this));
        }
    }

    @OnClickSameId(R.class)
    public void rlslidBack(View view) {
        onBackPressed();
    }

    @OnClickSameId(R.class)
    public void layout_prefix() {
        if (prefixes == null) {
            return;
        }
        if (prefixDialog == null) {
            // Created on first tap and reused for every later tap.
            prefixDialog = new PhonePrefixPopup(this, this);
        }
        prefixDialog.showPopup(prefixes, layout_prefix);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance obtained for this activity.
        UMShareAPI.get(this).release();
    }

    public final boolean sendVerifyCode() {
        // The typed number must end with the unmasked tail of phone: with phone "***5678", typing
        // "13800005678" passes. An empty phone gives an empty tail, so any input passes.
        if (etv_phone.getText() != null && etv_phone.getText().toString().endsWith(phone.replaceAll(".*\\*", ""))) {
            if (loginModule != null && loginModule.isMainNode()) {
                ApiCallback<LoginResponseResult<Object>> callback = new ApiCallback<LoginResponseResult<Object>>() {
                    @Override
                    public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
                        if (response == null || response.body() == null) {
                            // A missing body gives no toast, but the countdown is cancelled so the
                            // user can retry.
                            countdown = 0;
                        } else if (response.body().isStatus()) {
                            ToastUtils.showShort("发送成功");
                        } else {
                            String msg = !TextUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : "发送失败";
                            ToastUtils.showShort(msg);
                            countdown = 0;
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable t) {
                        ToastUtils.show("发送失败");
                        countdown = 0;
                    }
                };
                if (mode == MODE_VOICE) {
                    ApiClient.getInstance().sendVoiceCode().enqueue(callback);
                } else {
                    ApiClient.getInstance().sendSmsCode().enqueue(callback);
                }
            } else {
                SendCodeRequestModule request = new SendCodeRequestModule();
                request.setMobile(countryCode, etv_phone.getText().toString());
                request.setType(mode == MODE_VOICE ? "7" : "6"); // 7: 阿里风控接口语音验证码 6: 阿里风控接口短信验证码
                CsdnApiClient.requestSendCode(new CsdnApiClient.ResponseCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String responseString, JSONObject jsonObject) {
                        String msg = isSuccess ? "发送成功" : "发送失败";
                        if (jsonObject != null) {
                            try {
                                // A "message" field in the JSON replaces the default text, on
                                // success as well as failure.
                                if (jsonObject.has("message")) {
                                    msg = jsonObject.getString("message");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ToastUtils.show(msg);
                        if (!isSuccess) {
                            countdown = 0;
                        }
                    }
                }, request);
            }
            // Returns true as soon as the request is queued, before any reply arrives.
            return true;
        } else {
            ToastUtils.show("号码不正确");
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Next is enabled only when the code is exactly 6 characters long.
        if (s != null && s.length() == 6) {
            tv_next.setEnabled(true);
        } else {
            tv_next.setEnabled(false);
        }
    }

    @Override
    public void onPrefixSelected(String prefix) {
        countryCode = prefix;
        // The displayed prefix drops leading zeros ("0086" shows "86") while countryCode keeps the
        // raw string. A non-numeric prefix throws NumberFormatException.
        tv_prefix.setText(String.valueOf(Integer.parseInt(prefix)));
    }
}
