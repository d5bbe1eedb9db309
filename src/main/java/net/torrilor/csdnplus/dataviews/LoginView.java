/*
 * Builds a login and bind form that switches between account/password inputs and phone/verify-code
 * inputs according to an integer mode, then turns the entered fields into a LoginRequestModule or
 * a RiskPassportRequest. The host calls setTransData, setSource and setAutoLoginRefer, then
 * setDataShowPage. setDataShowPage stores mode and lastMode and picks which inputs, tabs and
 * labels show. initViews inflates and binds the layout and, once privacy consent is stored,
 * fetches the phone prefix list and attaches the text watchers and click listeners. Pressing
 * confirm runs submitByMode when the privacy checkbox is selected; otherwise it asks for consent
 * first.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AccountMergeActivity;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.event.BindSuccRefreshWeb;
import net.torrilor.csdnplus.bean.passport.PhoneProfix;
import net.torrilor.csdnplus.bean.passport.RiskPassportRequest;
import net.torrilor.csdnplus.bean.passport.TokenResp;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppPreferences;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.LoginNavigator;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 登录 界面view
 */
public class LoginView extends LinearLayout implements PhonePrefixPopup.PrefixSelectListener {

    /**
     * Account/password and phone/code share the same two-row layout; showAccountInputs and
     * showPhoneInputs make one pair visible and hide the other.
     */
    @BindView(R.id.et_first_account)
    EditText etFirstAccount;
    @BindView(R.id.et_first_phone)
    EditText etFirstPhone;
    @BindView(R.id.et_second_psw)
    EditText etSecondPsw;
    @BindView(R.id.et_second_verify_code)
    EditText etSecondVerifyCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Send-code button; the click listener set in initAfterPrivate fills its requestModule with
     * the prefix, phone and a type chosen from mode.
     */
    @BindView(R.id.tv_send_code)
    SendVerifyCodeTextView tvSendCode;
    @BindView(R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @BindView(R.id.tv_tab_one)
    TextView tvTabOne;
    @BindView(R.id.tv_tab_two)
    TextView tvTabTwo;
    @BindView(R.id.view_tab_line)
    View viewTabLine;

    @BindView(R.id.layout_prefix)
    ViewGroup layout_prefix;
    @BindView(R.id.tv_prefix)
    TextView tv_prefix;

    @BindView(R.id.iv_delete_username)
    ImageView ivDeleteUsername;
    @BindView(R.id.iv_delete_pwd)
    ImageView ivDeletePwd;
    /**
     * Privacy consent checkbox, kept as the view's selected state; confirm submits only while it
     * is selected.
     */
    @BindView(R.id.iv_private)
    ImageView ivPrivate;

    /**
     * Label strings used by the bind modes to relabel the tabs, the hint and the confirm button.
     */
    @BindString(R.string.login_bind_phone)
    String mStrBindPhone;

    @BindString(R.string.login_bind_hint)
    String mStrBindHint;

    @BindString(R.string.login_bind_phone_hint)
    String mStrBindPhoneHint;

    @BindString(R.string.login_bind_title)
    String mStrBindTitle;

    @BindString(R.string.login_bind_confirm)
    String mStrBindConfirm;

    /**
     * Default account hint, restored by setDataShowPage because showBindAccountMode overwrites the
     * hint.
     */
    @BindString(R.string.login_account_hint)
    String mStrAccountHint;

    /**
     * Data handed over by the previous screen. Modes 1003, 1004 and 1007 read credentials or
     * open-id fields from it when submitting and when sending a code, so it must be set before
     * those modes are used.
     */
    public LoginRequestModule transData;

    //第三方登录或者绑定模式
    public int mode = 1001;

    /**
     * Mode as set by setDataShowPage. Unlike mode, onPrefixSelected never changes it, so it still
     * reads 90002 after mode has switched to 90001 for a non-default prefix.
     */
    public int lastMode = 1001;

    /**
     * Cast from the constructor's context, so every constructor needs an Activity context or the
     * cast throws ClassCastException. Used to inflate, show dialogs, start activities and finish
     * after a bind.
     */
    public Activity hostActivity;

    /**
     * Each constructor stores the host before initViews, because inflation uses hostActivity; the
     * bound views exist as soon as construction returns.
     */
    public LoginView(Context context) {
        super(context);
        hostActivity = (Activity) context;
        initViews();
    }

    public LoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hostActivity = (Activity) context;
        initViews();
    }

    public LoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostActivity = (Activity) context;
        initViews();
    }


    /**
     * 获取来源：优先取传入数据中的来源，其次取设置的来源
     */
    private String getSource() {
        // transData's source wins when non-empty, then the field set by setSource, else an empty
        // string, so the result is never null. Only the three bind methods call this; login and
        // register pass the raw source field.
        if (transData != null && StringUtils2.isNotEmpty(transData.getSource())) {
            return transData.getSource();
        } else if (StringUtils2.isNotEmpty(this.source)) {
            return source;
        } else {
            return "";
        }
    }

    /**
     * 开始合并两个账户
     */
    private void startAccountMerge(MergeAccountDialog dialog) {
        // Closes the merge dialog before opening AccountMergeActivity over the host.
        dialog.dismiss();
        Intent intent = new Intent(hostActivity, AccountMergeActivity.class);
        hostActivity.startActivity(intent);
    }

    /**
     * 显示账号登录页面
     */
    public final void showAccountLogin() {
        // Account inputs are shown first. The saved account goes only into an empty account field.
        // The saved password goes only into an empty password field, and only when the account was
        // prefilled, so text the user already typed is kept.
        showAccountInputs();
        String username = UserSession.getSavedAccount();
        String pwd = UserSession.getSavedPassword();
        if (!StringUtils2.isEmpty(username) && StringUtils2.isEmpty(etFirstAccount.getText().toString())) {
            etFirstAccount.setText(username);
            etFirstAccount.setSelection(username.length());
            if (!StringUtils2.isEmpty(pwd) && StringUtils2.isEmpty(etSecondPsw.getText().toString())) {
                etSecondPsw.setText(pwd);
            }
        }
        // Confirm is set here too, because the watchers are attached only after stored consent and
        // react only to changes: it is enabled only when the trimmed account and the trimmed
        // password are both non-empty.
        if (TextUtils.isEmpty(etFirstAccount.getText().toString().trim())) {
            tvConfirm.setEnabled(false);
        } else if (etSecondPsw.getText().toString().trim().length() > 0) {
            tvConfirm.setEnabled(true);
        } else {
            tvConfirm.setEnabled(false);
        }
    }

    /**
     * 专门用来显示绑定账号的模式,其实还是复用了已有的登录界面，只是稍作改造
     */
    public final void showBindAccountMode() {
        // Reuses the account inputs for binding an existing account: relabels hint, confirm and
        // both tabs, and selects the second tab.
        showAccountInputs();
        etFirstAccount.setHint(mStrBindHint);
        tvConfirm.setText(mStrBindConfirm);
        tvTabOne.setText(mStrBindPhone);
        tvTabTwo.setText(mStrBindTitle);
        tvTabOne.setSelected(false);
        tvTabTwo.setSelected(true);
    }

    /**
     * 专门用来显示绑定手机号的模式,其实还是复用了已有的登录界面，只是稍作改造
     */
    public final void showBindPhoneMode() {
        // Reuses the phone inputs for binding a phone: relabels hint, confirm and both tabs, and
        // selects the first tab.
        showPhoneInputs();
        etFirstPhone.setHint(mStrBindPhoneHint);
        tvConfirm.setText(mStrBindConfirm);
        tvTabOne.setText(mStrBindPhone);
        tvTabTwo.setText(mStrBindTitle);
        tvTabOne.setSelected(true);
        tvTabTwo.setSelected(false);
    }

    /**
     * 显示账号已被绑定弹窗
     */
    public final void showMergeAccountDialog() {
        // Skipped when the host is null or already destroyed, so no dialog window is attached to a
        // finished activity.
        if (hostActivity != null && !hostActivity.isDestroyed()) {
            MergeAccountDialog dialog = new MergeAccountDialog(hostActivity);
            dialog.setAffirmClickListener(() -> {
                startAccountMerge(dialog);
            });
            dialog.show();
        }
    }

    /**
     * 显示手机登录界面
     */
    public final void showPhoneInputs() {
        // Hides the account pair and shows the phone field, prefix selector, code field and
        // send-code button.
        etFirstAccount.setVisibility(View.GONE);
        etSecondPsw.setVisibility(View.GONE);
        etFirstPhone.setVisibility(View.VISIBLE);
        layout_prefix.setVisibility(View.VISIBLE);
        etSecondVerifyCode.setVisibility(View.VISIBLE);
        tvSendCode.setVisibility(View.VISIBLE);
    }

    public final void showPhoneLogin() {
        showPhoneInputs();
        // The saved phone goes only into an empty phone field, with the cursor placed at its end.
        String username = UserSession.getSavedPhone();
        if (!StringUtils2.isEmpty(username) && StringUtils2.isEmpty(etFirstPhone.getText().toString())) {
            etFirstPhone.setText(username);
            etFirstPhone.setSelection(username.length());
        }
        String prefix = UserSession.getSavedPhonePrefix();
        // A saved prefix replaces phonePrefix, and the label shows it parsed as an integer, so a
        // stored "0086" displays as 86; a non-numeric saved prefix makes Integer.parseInt throw
        // NumberFormatException.
        if (!StringUtils2.isEmpty(prefix)) {
            phonePrefix = prefix;
            tv_prefix.setText(String.valueOf(Integer.parseInt(prefix)));
        }

        //如果手机号为空,输入的时候，验证码显示也是false
        if (TextUtils.isEmpty(etFirstPhone.getText().toString().trim())) {
            tvConfirm.setEnabled(false);
        } else {
            // Confirm is enabled only when the trimmed phone and the trimmed code are both
            // non-empty.
            if (etSecondVerifyCode.getText().toString().trim().length() > 0) {
                tvConfirm.setEnabled(true);
            } else {
                tvConfirm.setEnabled(false);
            }
        }
    }

    /**
     * 初始化视图界面
     */
    public final void initViews() {
        // Inflates with this view as parent and then binds, so the @BindView fields and
        // @BindString strings are set for every later call; confirm starts disabled until input
        // enables it.
        LayoutInflater.from(hostActivity).inflate(R.layout.view_login_layout, this);
        ButterKnife.bind(this);
        tvConfirm.setEnabled(false);
        // Hands the code field to the send-code button.
        tvSendCode.setVerifyCodeEditText(etSecondVerifyCode);
        // Runs last, after binding, because it attaches listeners to the bound views.
        initAfterPrivate();
    }

    /**
     * 显示隐私授权弹窗
     */
    public final void showPrivacyConfirmDialog() {
        // Shown on the application's top activity rather than on hostActivity. Agreeing ticks the
        // checkbox and submits right away, so the user need not press confirm again; disagreeing
        // only closes the dialog.
        PrivacyConfirmDialog dialog = new PrivacyConfirmDialog(CSDNApp.csdnApp.topActivity);
        dialog.setOnAgreeClickListener(new PrivacyConfirmDialog.ConfirmCallback() {
            @Override
            public void onDisagree() {
                dialog.dismiss();
            }

            @Override
            public void onAgree() {
                dialog.dismiss();
                setPrivateSelected(true);
                submitByMode();
            }
        });
        dialog.show();
    }


    /**
     * 根据模式提交相应的数据
     */
    public final void submitByMode() {
        // Reads all four inputs, hidden ones included, and dispatches on mode; a mode with no case
        // here, such as 1006 or 1009, submits nothing.
        String prefix = phonePrefix;
        String phone = etFirstPhone.getText().toString();
        String verifyCode = etSecondVerifyCode.getText().toString();
        String accountName = etFirstAccount.getText().toString();
        String psw = etSecondPsw.getText().toString();
        switch (mode) {
            case 1004:
                bindOpenIdWithPhone(prefix, phone, verifyCode);
                break;
            case 1002:
                loginByAccount(accountName, psw);
                break;
            case 1001:
                loginByPhoneCode(prefix, phone, verifyCode);
                break;
            //登录界面中提供从手机绑定第三方,供支持手机登录
            case 1003:
                bindAccountWithPhone(prefix, phone, verifyCode);
                break;
            //手机号点击注册
            case 1010:
                // Register mode builds its own request with register mode 1010 and login type "0"
                // and passes it to LoginNavigator.register without validating the input here.
                LoginRequestModule module = new LoginRequestModule();
                module.setRegister_mode(1010);
                module.setMobile(prefix, phone);
                module.setVerifyCode(verifyCode);
                module.setSource(source);
                module.setLoginType("0");
                module.setAutoLoginRefer(this.autoLoginRefer);
                LoginNavigator.register(hostActivity, module);
                break;
            //第三方登录完成后，重新验证手机号并绑定第三方账号
            case 1007:
                bindThirdPartyWithPhone(prefix, phone, verifyCode);
                break;
            //第三方登录完成后，重新验证手机号并绑定第三方账号
            case 90001:
                // The three 9000x modes share verifyAndBindPhone and differ only in its flags:
                // 90001 sets neither, 90002 sets isVideo, and 90003 sets isRisk.
                verifyAndBindPhone(prefix, phone, verifyCode, false, false);
                break;
            case 90002:
                verifyAndBindPhone(prefix, phone, verifyCode, true, false);
                break;
            case 90003:
                verifyAndBindPhone(prefix, phone, verifyCode, false, true);
                break;
        }
    }

    public final void loginByAccount(String accountName, String psw) {
        // Stops when validateAccountInput rejects the input. Otherwise it records the login method
        // for analytics and sends login type "1", with the account as identification and the
        // password in pwdOrVerifyCode.
        if (!LoginNavigator.validateAccountInput(hostActivity, accountName, psw)) {
            return;
        }
        AnalysisTrackingUtils.trackLoginMethod("账号密码");
        LoginRequestModule module = new LoginRequestModule();
        module.setUserIdentification(accountName);
        module.setPwdOrVerifyCode(psw);
        module.setLoginType("1");
        module.setSource(source);
        module.setAutoLoginRefer(this.autoLoginRefer);
        LoginNavigator.login(hostActivity, module);
    }

    public final void loginByPhoneCode(String prefix, String phone, String verifyCode) {
        // Phone login sends login type "0" with the prefix as code. The verify code goes in the
        // same pwdOrVerifyCode field that account login uses for the password.
        if (!LoginNavigator.validatePhoneInput(hostActivity, phonePrefix, phone, verifyCode)) {
            return;
        }
        AnalysisTrackingUtils.trackLoginMethod("手机号");
        LoginRequestModule module = new LoginRequestModule();
        module.setCode(prefix);
        module.setUserIdentification(phone);
        module.setPwdOrVerifyCode(verifyCode);
        module.setLoginType("0");
        module.setSource(source);
        module.setAutoLoginRefer(this.autoLoginRefer);
        LoginNavigator.login(hostActivity, module);
    }

    /**
     * 第三方登录成功后,绑定手机号
     */
    public final void verifyAndBindPhone(String code, String mobile, String verifyCode, boolean isVideo, boolean isRisk) {
        // Validates, shows a loading dialog, then posts to one of three bind endpoints; the shared
        // callback dismisses the loading dialog in onResponse and in onFailure.
        if (!LoginNavigator.validatePhoneInput(hostActivity, phonePrefix, mobile, verifyCode)) {
            return;
        }
        KeyboardUtils.showLoading(hostActivity, hostActivity.getString(R.string.loaddata));

        ApiCallback<LoginResponseResult<TokenResp>> callBack = new ApiCallback<LoginResponseResult<TokenResp>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<TokenResp>> call, ApiResponse<LoginResponseResult<TokenResp>> response) {
                KeyboardUtils.dismissLoading();
                // A response without a body counts as a failed bind.
                if (response.body() == null) {
                    ToastUtils.show("绑定失败");
                    return;
                }
                switch (response.body().getCode()) {
                    // Code "0" means success: a non-empty returned token is stored, a
                    // BindSuccRefreshWeb event is posted on the default EventBus so a web page can
                    // refresh, and the host activity is finished.
                    case "0": {
                        TokenResp tokenResp = response.body().getData();
                        if (tokenResp != null && !TextUtils.isEmpty(tokenResp.token)) {
                            UserSession.saveToken(tokenResp.token);
                        }
                        ToastUtils.show("绑定成功");
                        //绑定手机号成功，刷新网页操作，因为第三方登录不会传递因此，需要告知webview进行刷新操作
                        EventBus.getDefault().post(new BindSuccRefreshWeb());
                        if (hostActivity != null) {
                            hostActivity.finish();
                        }
                    }
                    break;
                    // Code "1028" opens the merge dialog instead of a toast. Any other code shows
                    // the server message, or the generic failure text when that message is empty.
                    case "1028": {
                        //显示是否跳转到其他账号合并的界面
                        showMergeAccountDialog();
                    }
                    break;
                    default: {
                        ToastUtils.show(!TextUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : "绑定失败");
                    }
                    break;
                }

            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<TokenResp>> call, Throwable t) {
                ToastUtils.show("绑定失败");
                KeyboardUtils.dismissLoading();
            }
        };

        // isRisk is checked before isVideo, so with both true the risk endpoint wins. The video
        // request carries only mobile and code, without the prefix.
        if (isRisk) {
            RiskPassportRequest requestM = new RiskPassportRequest(mobile, code, verifyCode);
            ApiClient.getInstance().bindPhoneRisk(requestM).enqueue(callBack);
        } else if (isVideo) {
            RiskPassportRequest request = new RiskPassportRequest();
            request.mobile = mobile;
            request.verifyCode = verifyCode;
            ApiClient.getInstance().bindPhoneVideo(request).enqueue(callBack);
        } else {
            RiskPassportRequest request = new RiskPassportRequest(mobile, code, verifyCode);
            ApiClient.getInstance().bindPhone(request).enqueue(callBack);
        }
    }


    /**
     * 第三方登录后绑定的CSDN的账号，未绑定手机号情况下，需要绑定手机号的情况
     */
    public final void bindAccountWithPhone(String prefix, String phone, String verifyCode) {
        if (!LoginNavigator.validatePhoneInput(hostActivity, phonePrefix, phone, verifyCode)) {
            return;
        }
        // Bind type "0" binds a phone to an account signed in with the username and password taken
        // from transData.
        LoginRequestModule module = new LoginRequestModule();
        module.setMobile(prefix, phone);
        module.setVerifyCode(verifyCode);
        module.setUsername(transData.getUserIdentification());
        module.setPassword(transData.getPwdOrVerifyCode());
        module.setLoginType(transData.getLoginType());
        module.setBindType("0");
        module.setSource(getSource());
        module.setAutoLoginRefer(this.autoLoginRefer);

        LoginNavigator.bindPhone(hostActivity, module);
    }

    /**
     * 第三方账号绑定的模式
     */
    public final void bindOpenIdWithPhone(String prefix, String phone, String verifyCode) {

        if (!LoginNavigator.validatePhoneInput(hostActivity, phonePrefix, phone, verifyCode)) {
            return;
        }
        // Bind type "1" sends the open id and open site from transData instead of credentials.
        LoginRequestModule module = new LoginRequestModule();
        module.setMobile(prefix, phone);
        module.setVerifyCode(verifyCode);
        module.setOpenId(transData.getOpenId());
        module.setOpenSite(transData.getOpenSite());
        module.setLoginType(transData.getLoginType());
        module.setBindType("1");
        module.setSource(getSource());
        module.setAutoLoginRefer(this.autoLoginRefer);

        LoginNavigator.bindPhone(hostActivity, module);

    }


    /**
     * 第三方登录完成后，重新验证手机号并绑定第三方账号
     */
    public final void bindThirdPartyWithPhone(String prefix, String phone, String verifyCode) {
        if (!LoginNavigator.validatePhoneInput(hostActivity, phonePrefix, phone, verifyCode)) {
            return;
        }
        LoginRequestModule module = new LoginRequestModule();
        module.setMobile(prefix, phone);
        module.setVerifyCode(verifyCode);

        // Bind type "2" sends the credentials, read through getIdentification and getPassword,
        // together with the open id, open site and open name.
        module.setUsername(transData.getIdentification());
        module.setPassword(transData.getPassword());
        module.setOpenId(transData.getOpenId());
        module.setOpenSite(transData.getOpenSite());
        module.setOpenName(transData.getOpenName());
        module.setLoginType(transData.getLoginType());
        //二次验证里面绑定用到bindtype且为2
        module.setBindType("2");

        //渠道联系登录
        module.setSource(getSource());
        module.setAutoLoginRefer(this.autoLoginRefer);
        LoginNavigator.bindPhone(hostActivity, module);
    }

    /**
     * 同意隐私协议后，获取号码前缀并初始化界面的事件监听器
     */
    public void initAfterPrivate() {
        // Without stored consent the prefix fetch, the watchers and all click listeners are
        // skipped, so the buttons get no handlers from this method.
        if (!AppPreferences.isAgreePrivate()) {
            return;
        }

        //获取号码前缀
        ApiClient.getInstance().getPhonePrefixList()
                .enqueue(new ApiCallback<LoginResponseResult<PhoneProfix[]>>() {
                    @Override
                    public void onResponse(ApiCall<LoginResponseResult<PhoneProfix[]>> call, ApiResponse<LoginResponseResult<PhoneProfix[]>> response) {
                        // The fetched list is kept only when it is non-empty. On failure or empty
                        // data phoneProfixes stays null and the prefix selector ignores taps.
                        if (response.body() != null && response.body().getData() != null && response.body().getData().length > 0) {
                            phoneProfixes = response.body().getData();
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<LoginResponseResult<PhoneProfix[]>> call, Throwable t) {
                    }
                });

        // Each watcher shows its field's clear icon while the field has text, then recomputes
        // confirm together with its partner field: password with account, code with phone.
        etSecondPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ivDeletePwd.setVisibility((s != null && s.length() > 0) ? VISIBLE : GONE);
                if (TextUtils.isEmpty(etFirstAccount.getText().toString().trim())) {
                    tvConfirm.setEnabled(false);
                } else {
                    tvConfirm.setEnabled((s != null && s.length() > 0));
                }
            }
        });
        etSecondVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code field shares the password field's clear icon, since only one of the two
                // is visible at a time.
                ivDeletePwd.setVisibility((s != null && s.length() > 0) ? VISIBLE : GONE);
                //如果手机号为空,输入的时候，验证码显示也是false
                if (TextUtils.isEmpty(etFirstPhone.getText().toString().trim())) {
                    tvConfirm.setEnabled(false);
                } else {
                    tvConfirm.setEnabled((s != null && s.length() > 0));
                }
            }
        });
        etFirstAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Account and phone likewise share ivDeleteUsername; confirm needs the password
                // field to be non-empty after trimming.
                ivDeleteUsername.setVisibility((s != null && s.length() > 0) ? VISIBLE : GONE);
                //如果账号为空,输入的时候，验证码显示也是false
                if (TextUtils.isEmpty(etSecondPsw.getText().toString().trim())) {
                    tvConfirm.setEnabled(false);
                } else {
                    tvConfirm.setEnabled((s != null && s.length() > 0));
                }
            }
        });
        etFirstPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm needs a trimmed non-empty code; the phone itself only needs a length
                // above zero.
                ivDeleteUsername.setVisibility((s != null && s.length() > 0) ? VISIBLE : GONE);
                //如果手机号为空,输入的时候，验证码显示也是false
                if (TextUtils.isEmpty(etSecondVerifyCode.getText().toString().trim())) {
                    tvConfirm.setEnabled(false);
                } else {
                    tvConfirm.setEnabled((s != null && s.length() > 0));
                }
            }
        });
        tvSendCode.setOnClickListener(view -> {
            // Every send sets the current prefix and phone. The type comes from mode: 1001→0,
            // 1003→1 with identification from transData, 1004→2 with open id and site, 1006→4,
            // 1007→5 with identification, and each 9000x mode sends its own number. Modes 1002,
            // 1009 and 1010 set no type here.
            tvSendCode.requestModule.setMobile(phonePrefix, etFirstPhone.getText().toString());
            switch (mode) {
                case 90003:
                    tvSendCode.requestModule.setType(String.valueOf(90003));
                    break;
                //登录界面中提供从手机绑定第三方,供支持手机登录
                case 1003:
                    tvSendCode.requestModule.setUserIdentification(transData.getUserIdentification());
                    tvSendCode.requestModule.setType(String.valueOf(1));
                    break;
                //第三方登录完成后，重新验证手机号并绑定第三方
                case 90001:
                    tvSendCode.requestModule.setType(String.valueOf(90001));
                    break;
                case 90002:
                    tvSendCode.requestModule.setType(String.valueOf(90002));
                    break;
                case 1001:
                    tvSendCode.requestModule.setType(String.valueOf(0));
                    break;
                case 1004:
                    tvSendCode.requestModule.setOpenId(transData.getOpenId());
                    tvSendCode.requestModule.setOpenSite(transData.getOpenSite());
                    //第三方用户是绑定CSDN账号
                    tvSendCode.requestModule.setType(String.valueOf(2));
                    break;
                case 1006:
                    tvSendCode.requestModule.setType(String.valueOf(4));
                    break;
                case 1007:
                    tvSendCode.requestModule.setUserIdentification(transData.getIdentification());
                    tvSendCode.requestModule.setType(String.valueOf(5));
                    break;

            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @NeedNet
            public void onClick(View view) {
                // Submits only while the privacy checkbox is ticked. Otherwise the consent dialog
                // opens, and agreeing there submits on its own.
                if (ivPrivate.isSelected()) {
                    submitByMode();
                } else {
                    showPrivacyConfirmDialog();
                }
            }
        });

        tvForgetPsw.setOnClickListener(view -> {
            // Opens the forgotten-password page from the host activity.
            CSDNUtils.openUrl(hostActivity, "https://passport.example/passport_fe/forget.html", null, null);
        });
        layout_prefix.setOnClickListener(view -> {
            // Ignored until the prefix list has loaded. The popup is created once and reused, and
            // reports the choice back through onPrefixSelected.
            if (phoneProfixes == null) {
                return;
            }
            if (prefixPopup == null) {
                prefixPopup = new PhonePrefixPopup(hostActivity, this);
            }
            prefixPopup.showPopup(phoneProfixes, layout_prefix);
        });
        ivPrivate.setOnClickListener(view -> {
            ivPrivate.setSelected(!ivPrivate.isSelected());
        });
        ivDeleteUsername.setOnClickListener(view -> {
            // Both clear icons act on whichever field of their pair is visible.
            if (etFirstAccount.getVisibility() == View.VISIBLE) {
                etFirstAccount.setText("");
            } else {
                etFirstPhone.setText("");
            }
        });
        ivDeletePwd.setOnClickListener(view -> {
            if (etSecondPsw.getVisibility() == View.VISIBLE) {
                etSecondPsw.setText("");
            } else {
                etSecondVerifyCode.setText("");
            }
        });


    }

    /**
     * Country code sent with every send-code request and phone submit. It keeps the form the
     * picker delivers and starts as "0086"; the label shows it without leading zeros.
     */
    public String phonePrefix = DEFAULT_PREFIX;
    public static final String DEFAULT_PREFIX = "0086";
    public PhonePrefixPopup prefixPopup;
    public PhoneProfix[] phoneProfixes;

    @Override
    public void onPrefixSelected(String prefix) {
        // When the page opened in 90002, the default prefix keeps mode 90002 and any other prefix
        // switches to 90001, and updateSendCodeText relabels the button. For example, picking a
        // non-default prefix gives login_get_code, and picking "0086" again restores 90002 and
        // login_video_code.
        phonePrefix = prefix;
        if (lastMode == 90002) {
            mode = DEFAULT_PREFIX.equals(prefix) ? 90002 : 90001;
            updateSendCodeText();
        }

        tv_prefix.setText(String.valueOf(Integer.parseInt(prefix)));
    }

    /**
     * 更新发送验证码文本
     */
    public final void updateSendCodeText() {
        // Only modes 90001 and 90002 have a send-code label: login_get_code for 90001,
        // login_video_code for 90002.
        if (mode != 90001 && mode != 90002) {
            return;
        }
        tvSendCode.setBtnText(hostActivity.getString(mode == 90001 ?
                R.string.login_get_code : R.string.login_video_code));
    }

    /**
     * 数据显示条件
     *
     * @param mode 模式
     */
    public void setDataShowPage(int mode) {
        // First resets the tab, forgot-password and hint state that an earlier call may have
        // changed. Then it records the mode in both mode and lastMode and applies that mode's
        // layout.
        tvTabTwo.setVisibility(VISIBLE);
        viewTabLine.setVisibility(VISIBLE);
        tvForgetPsw.setVisibility(GONE);
        etFirstAccount.setHint(mStrAccountHint);
        this.mode = mode;
        this.lastMode = mode;
        // 1003, 1004, 1007 and 90003 use the bind-phone layout with one tab. 90001 and 90002 only
        // set the send-code label and hide the second tab, keeping whatever inputs are already
        // visible. 1010 only relabels confirm.
        switch (mode) {
            case 1002:
                showAccountLogin();
                tvForgetPsw.setVisibility(VISIBLE);
                break;
            case 1001:
                showPhoneLogin();
                break;
            case 1003:
            case 1004:
            case 1007:
            case 90003:
                showBindPhoneMode();
                tvTabTwo.setVisibility(GONE);
                viewTabLine.setVisibility(GONE);
                break;
            case 90001:
            case 90002:
                updateSendCodeText();
                tvTabTwo.setVisibility(GONE);
                viewTabLine.setVisibility(GONE);
                break;
            case 1009:
                showBindAccountMode();
                break;
            case 1010:
                tvConfirm.setText("注册");
                break;
            case 1006:
                showBindPhoneMode();
                break;
        }
        //可能会自动填充上次登录的账户
        EditText etTemp1 = (this.etFirstAccount.getVisibility() == VISIBLE) ? etFirstAccount : etFirstPhone;
        EditText etTemp2 = (this.etSecondPsw.getVisibility() == VISIBLE) ? etSecondPsw : etSecondVerifyCode;
        ivDeleteUsername.setVisibility((etTemp1.getText() != null && etTemp1.getText().length() > 0) ? VISIBLE : GONE);
        ivDeletePwd.setVisibility((etTemp2.getText() != null && etTemp2.getText().length() > 0) ? VISIBLE : GONE);


    }

    /**
     * Source set by setSource. Login and register send it as is; the bind paths fall back to it
     * through getSource.
     */
    public String source;

    /**
     * Copied into every LoginRequestModule built in this view.
     */
    public String autoLoginRefer;

    public void setSource(String source) {
        this.source = source;
    }

    //界面传递来的输入的数据
    public void setTransData(LoginRequestModule transData) {
        // A null argument installs an empty LoginRequestModule, so the bind paths can still call
        // its getters.
        if (transData == null) {
            this.transData = new LoginRequestModule();
            return;
        }
        this.transData = transData;
    }

    public void setPrivateSelected(boolean selected) {
        // Returns early when the checkbox is not bound; isPrivateSelected then reports false.
        if (ivPrivate == null) {
            return;
        }
        ivPrivate.setSelected(selected);
    }

    public boolean isPrivateSelected() {
        if (ivPrivate == null) {
            return false;
        }
        return ivPrivate.isSelected();
    }

    /**
     * Shows the account and password fields and hides the phone field, prefix selector, code field
     * and send-code button.
     */
    public final void showAccountInputs() {
        etFirstAccount.setVisibility(View.VISIBLE);
        etSecondPsw.setVisibility(View.VISIBLE);
        etFirstPhone.setVisibility(GONE);
        layout_prefix.setVisibility(GONE);
        etSecondVerifyCode.setVisibility(GONE);
        tvSendCode.setVisibility(GONE);
    }

    public void setAutoLoginRefer(String refer) {
        this.autoLoginRefer = refer;
    }
}
