/*
 * Drives a screen that sends a verification code and checks it before an account change: changing
 * the phone number, changing or adding an email, binding a third-party account, or deleting the
 * account. The int mode read from the launching intent sets the title, the send endpoint that
 * sendVerifyCode calls and the check endpoint that tv_next calls. VerifyResponseCallback then
 * handles the check result and reads the mode back through getMode. Sending starts a 60-second
 * countdown on the send button, and a failed send cuts it short by zeroing the shared countdown
 * field. Only mode 2 fetches the profile to offer another route: a Weixin bind, email verification
 * in EmailVerifyActivity, or a customer service page.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.passport.CheckVerifyRequest;
import net.torrilor.csdnplus.bean.passport.CheckWXRequest;
import net.torrilor.csdnplus.bean.passport.SentVerifyOld;
import net.torrilor.csdnplus.bean.passport.ThirdBind;
import net.torrilor.csdnplus.bean.passport.UserInfo;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.KeyboardUtils;
import unnamed.LoginListener;
import unnamed.LoginNavigator;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.DeepLinkRouter;
import unnamed.CsdnUtils;

/**
 * Implements TextWatcher so that afterTextChanged can enable the next button based on the code
 * length.
 */
public class SetVerifyCodeActivity extends BaseActivity implements TextWatcher {

    /**
     * Routes for tv_other_alter_way. loadUserInfo picks one from the fetched profile, and the
     * service route stays selected until then or if the fetch fails.
     */
    public static final int ALTER_WAY_WEIXIN = 100;
    public static final int ALTER_WAY_EMAIL = 101;
    public static final int ALTER_WAY_SERVICE = 102;

    /**
     * Request code for EmailVerifyActivity. onActivityResult finishes this screen only when that
     * activity returns RESULT_OK.
     */
    public static final int REQUEST_CODE_EMAIL_VERIFY = 1000;

    @InjectSameId(R.class)
    ViewGroup layout_cancellation;
    @InjectSameId(R.class)
    ViewGroup layout_prefix;
    @InjectSameId(R.class)
    TextView tvtitle;
    @InjectSameId(R.class)
    TextView tv_alert;
    @InjectSameId(R.class)
    TextView tv_sent_phone_notice;
    @InjectSameId(R.class)
    TextView tv_prefix;
    @InjectSameId(R.class)
    EditText etv_verify_code;
    @InjectSameId(R.class)
    TextView tv_sent_verify_code;
    @InjectSameId(R.class)
    TextView tv_next;
    @InjectSameId(R.class)
    TextView tv_other_alter_way;
    @InjectSameId(R.class)
    TextView tv_other_alter_way_hint;
    @InjectSameId(R.class)
    CheckBox cbox_cancellation;

    /**
     * Set by the KEY_MODE extra, default 1: 2 is a phone change, 3 and 4 are email, 5, 6, 10 and
     * 11 are third-party binds, and 7 is account deletion. Any other value matches no switch case,
     * so it sets no title and sends or checks nothing.
     */
    private int mode;
    /**
     * Comes from the KEY_USER_INFO extra and may be null. In mode 2, loadUserInfo replaces it with
     * the fetched profile.
     */
    private UserInfo userInfo;

    private int alterWay = ALTER_WAY_SERVICE;

    /**
     * Each tick shows the remaining seconds, decrements the counter and reposts itself one second
     * later. At zero it re-enables the button. Starting from 60, the label counts down from 60 to
     * 1, and the button comes back on the 61st tick, about 60 seconds after sending.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                tv_sent_verify_code.setEnabled(false);
                tv_sent_verify_code.setText(countdown + "秒后可重发");
                countdown--;
                tv_sent_verify_code.postDelayed(this, 1000);
            } else {
                tv_sent_verify_code.setEnabled(true);
                tv_sent_verify_code.setText("发送验证码");
            }
        }
    };

    /**
     * Shared between the runnable and the send callbacks. Setting it to 0 makes the next tick
     * restore the button.
     */
    private int countdown = 0;


    @Override
    public int getLayoutId() {
        return R.layout.set_verify_code_layout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("mobile.validation");
        // Must run before setupTitle, which uses the injected views.
        new SetVerifyCodeActivityBinder().bind(this);
        userInfo = (UserInfo) getIntent().getSerializableExtra("KEY_USER_INFO");
        mode = getIntent().getIntExtra("KEY_MODE", 1);
        setupTitle();

        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Lets VerifyResponseCallback choose between the normal outcome and the deletion outcome.
     */
    int getMode() {
        return mode;
    }

    void callUploadEvent() {
        uploadEvent();
    }

    /**
     * Only shows a warning, in mode 7 with the terms box unchecked. It sends nothing.
     */
    private void uploadEvent() {
        if (mode == 7 && !cbox_cancellation.isChecked()) {
            ToastUtils.show("请勾选《DevHub用户服务条款》");
        }
    }

    private void setupTitle() {
        // The phone notice is filled only when a profile with a valid mobile number was passed in.
        if (userInfo != null && StringUtils2.isValidMobile(userInfo.mobile)) {
            tv_sent_phone_notice.setText("验证码将发送到手机 " + userInfo.mobile);
        }
        // Both input layouts are hidden in every mode, so only the code field remains.
        findViewById(R.id.layout_input_phone).setVisibility(View.GONE);
        findViewById(R.id.layout_input_email).setVisibility(View.GONE);
        tv_next.setText("下一步");
        switch (mode) {
            case 2:
                tvtitle.setText("修改手机号码");
                // Only the phone change offers other verification routes.
                loadUserInfo();
                break;
            case 3:
                tvtitle.setText("修改邮箱");
                break;
            case 4:
                tvtitle.setText("添加邮箱");
                break;
            case 5:
                tvtitle.setText("绑定微信");
                break;
            case 6:
                tvtitle.setText("绑定QQ");
                break;
            case 10:
                tvtitle.setText("绑定荣耀");
                break;
            case 11:
                tvtitle.setText("绑定抖音");
                break;
            case 7:
                tvtitle.setText("注销");
                // Deletion relabels the button and shows the terms checkbox row.
                tv_next.setText("永久注销");
                layout_cancellation.setVisibility(View.VISIBLE);
                break;
        }
        // Registered after the setup so that the next button follows the code length from the
        // first edit.
        etv_verify_code.addTextChangedListener(this);
    }

    @OnClickSameId(R.class)
    public void rlslidBack(View view) {
        onBackPressed();
    }

    @OnClickSameId(R.class)
    public void layout_cancellation(View view) {
        // Tapping anywhere in the row flips the box.
        cbox_cancellation.toggle();
    }

    @OnClickSameId(R.class)
    public void tv_csdn_guide(View view) {
        Intent intent = new Intent(this, WebEduActivity.class);
        intent.putExtra("url", "https://passport.devhub.example/service?action=registrationPolicyView");
        intent.putExtra("exterior_wap", true);
        startActivity(intent);
    }

    @OnClickSameId(R.class)
    public void tv_next() {
        // The reason extra is passed through unchanged and may be null.
        String reason = getIntent().getStringExtra("reason");
        VerifyResponseCallback callback = new VerifyResponseCallback(this);
        CheckVerifyRequest request = new CheckVerifyRequest();
        request.verifyCode = etv_verify_code.getText().toString();
        request.reason = reason;
        switch (mode) {
            case 2:
                ApiClient.getInstance().checkVerifyCodeMobile(request).enqueue(callback);
                break;
            case 3:
            case 4:
                ApiClient.getInstance().checkVerifyCodeEmail(request).enqueue(callback);
                break;
            case 5:
            case 6:
            case 10:
            case 11:
                ApiClient.getInstance().checkVerifyCodeThirdParty(request).enqueue(callback);
                break;
            // Deletion is blocked locally until the terms box is ticked, and no request is sent
            // until then.
            case 7:
                if (!cbox_cancellation.isChecked()) {
                    ToastUtils.show("请勾选《DevHub用户服务条款》");
                    return;
                }
                ApiClient.getInstance().checkCancelVerifyCode(request).enqueue(callback);
                break;
        }
    }

    @OnClickSameId(R.class)
    public void tv_sent_verify_code() {
        // The request is only enqueued here, so the countdown starts at once. A failed send sets
        // countdown to 0, and the next tick ends the countdown early.
        sendVerifyCode();
        countdown = 60;
        tv_sent_verify_code.post(countdownRunnable);
    }

    @OnClickSameId(R.class)
    public void tv_other_alter_way() {
        // Uses the route that loadUserInfo last chose. Before its response arrives, this is the
        // customer service page.
        if (alterWay == ALTER_WAY_WEIXIN) {
            launchWeixin();
        } else if (alterWay == ALTER_WAY_EMAIL) {
            Intent intent = new Intent(this, EmailVerifyActivity.class);
            if (userInfo != null) {
                intent.putExtra("email", userInfo.email);
            }
            intent.putExtra("KEY_MODE", mode);
            // The mode is forwarded, and the result comes back through onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_EMAIL_VERIFY);
        } else {
            DeepLinkRouter.openUrl(this, "https://devhub.udesk.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID", null);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check is enabled only at exactly six characters, so both 5 and 7 characters disable
        // it.
        if (s != null && s.length() == 6) {
            tv_next.setEnabled(true);
        } else {
            tv_next.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the third-party login started by bindWeixin receives its result.
        com.umeng.socialize.UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EMAIL_VERIFY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void launchWeixin() {
        // The message passed here is cleared by KeyboardUtils.dismiss in both listener outcomes.
        // The login starts one second later.
        KeyboardUtils.show(this, "正在唤起微信");
        tvtitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindWeixin();
            }
        }, 1000);
    }

    private void bindWeixin() {
        LoginNavigator.thirdPartyLogin(this, SHARE_MEDIA.WEIXIN, new LoginListener() {
            @Override
            public void onLoginSuccess(LoginRequestModule module) {
                KeyboardUtils.dismiss();
                // A null module ends the flow with nothing beyond the dismiss.
                if (module != null) {
                    CheckWXRequest request = new CheckWXRequest(module.getCode());
                    ApiClient.getInstance().bindWeixinAccount(request).enqueue(new ApiCallback<LoginResponseResult<Object>>() {
                        @Override
                        public void onResponse(ApiCall<LoginResponseResult<Object>> w, ApiResponse<LoginResponseResult<Object>> u) {
                            // Responses that arrive while the screen is closing, or that have no
                            // body, are dropped.
                            if (isFinishing() || isDestroyed() || u.getBody() == null) {
                                return;
                            }
                            // A successful bind counts as verified and ends the screen with
                            // RESULT_OK.
                            if (u.getBody().isStatus()) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.show(u.getBody().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<LoginResponseResult<Object>> w, Throwable e1) {
                            ToastUtils.show("绑定失败，请检查网络设置");
                        }
                    });
                }
            }

            @Override
            public void onError() {
                KeyboardUtils.dismiss();
            }
        });
    }

    private void loadUserInfo() {
        tv_other_alter_way.setVisibility(View.VISIBLE);
        tv_other_alter_way_hint.setVisibility(View.VISIBLE);
        // A device check chooses between a fixed client string and an empty one for the profile
        // request.
        boolean likeH = CsdnUtils.isHonorDevice();
        ApiClient.getInstance().getUserInfo(likeH ? "hihonor" : "").enqueue(new ApiCallback<LoginResponseResult<UserInfo>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<UserInfo>> w, ApiResponse<LoginResponseResult<UserInfo>> u) {
                // Failures and empty responses leave alterWay at its default service route.
                if (isFinishing() || isDestroyed() || u.getBody() == null || u.getBody().getData() == null) {
                    return;
                }
                userInfo = u.getBody().getData();
                boolean isBindWeixin = false;
                // Priority order: a bound Weixin entry wins, then a non-empty email, otherwise
                // customer service.
                if (userInfo.thirdBinds != null && userInfo.thirdBinds.size() > 0) {
                    for (ThirdBind bind : userInfo.thirdBinds) {
                        if (bind.isBind() && "weixin".equals(bind.getOpenSite())) {
                            isBindWeixin = true;
                            break;
                        }
                    }
                }
                if (isBindWeixin) {
                    alterWay = ALTER_WAY_WEIXIN;
                    tv_other_alter_way.setText("微信验证");
                } else if (!TextUtils.isEmpty(userInfo.email)) {
                    alterWay = ALTER_WAY_EMAIL;
                    tv_other_alter_way.setText("邮箱验证");
                } else {
                    tv_other_alter_way.setText("联系客服");
                    alterWay = ALTER_WAY_SERVICE;
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<UserInfo>> w, Throwable e) {

            }
        });
    }

    private void sendVerifyCode() {
        ApiCallback callback = new ApiCallback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<Object>> w, ApiResponse<LoginResponseResult<Object>> u) {
                if (isFinishing() || isDestroyed() || u.getBody() == null) {
                    return;
                }
                if (u.getBody().isStatus()) {
                    ToastUtils.show("验证码发送成功");
                } else {
                    // A rejected send clears the countdown so the button is re-enabled on the next
                    // tick.
                    ToastUtils.show(u.getBody().getMessage());
                    countdown = 0;
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<Object>> w, Throwable e1) {
                ToastUtils.show("验证码发送失败，请检查网络设置");
                countdown = 0;
            }
        };
        switch (mode) {
            case 2:
                ApiClient.getInstance().sendVerifyCodeMobile().enqueue(callback);
                break;
            case 3:
            case 4:
                // Email modes send a body with sendType set to 1. The other send endpoints take no
                // body.
                SentVerifyOld request = new SentVerifyOld();
                request.sendType = "1";
                ApiClient.getInstance().sendVerifyCodeEmail(request).enqueue(callback);
                break;
            case 5:
            case 6:
            case 10:
            case 11:
                ApiClient.getInstance().sendVerifyCodeThirdParty().enqueue(callback);
                break;
            case 7:
                ApiClient.getInstance().sendCancelVerifyCode().enqueue(callback);
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Stops the countdown before the views are torn down. The share API is released after the
        // super call.
        tv_sent_verify_code.removeCallbacks(countdownRunnable);
        super.onDestroy();
        com.umeng.socialize.UMShareAPI.get(this).release();
    }

}
