/*
 * Runs a screen where the user binds a phone number to the account, using the bind type, source
 * and sign-in details passed in the launching intent. The bind type picks the hint text, whether
 * skip or back is shown, and the type values sent with the code request and the bind request. The
 * user enters a number and a code, ticks the agreement, and confirm posts the bind. A 1028 result
 * opens a merge confirmation, then SMS verification, then the merge call, which finishes login
 * with the returned token. Country code, prefix list and bind type are fields that these handlers
 * share.
 */
package net.torrilor.csdnplus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.ThirdBindMobileBean;
import net.torrilor.csdnplus.bean.ThirdLoginBean;
import net.torrilor.csdnplus.bean.gw.ThirdBindMobileRequest;
import net.torrilor.csdnplus.bean.passport.PhoneProfix;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.NormalDialogWrapper;
import net.torrilor.csdnplus.dataviews.PhonePrefixPopup;
import net.torrilor.csdnplus.dataviews.PrivacyConfirmDialog;
import net.torrilor.csdnplus.dataviews.SendVerifyCodeTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.MergeAccountDialog;
import unnamed.SmsVerifyHelper;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * Implements the prefix listener so the popup it creates can call onPrefixSelected and update the
 * country code shared by both requests.
 */
public class ThirdLoginBindMobileActivity extends BaseActivity implements PhonePrefixPopup.PrefixSelectListener {

    public View statusBarView;
    public LinearLayout prefixLayout;
    public TextView prefixText, skipText, bindHintText;
    public EditText phoneEdit, verifyCodeEdit;
    public SendVerifyCodeTextView sendCodeView;
    public ImageView privacyCheck,deleteVerifyIcon;
    public TextView privacyText;
    public RoundTextView confirmButton;
    public ImageView backIcon;

    /**
     * These constants are mapped to request values in two places: the code request sends type 2, 8
     * or 11 and the bind request sends "1", "3" or "4" for DEFAULT, COMMENT and OTHER. Any other
     * intent value takes the DEFAULT request values but still shows the back icon, because only
     * DEFAULT shows skip.
     */
    public static final int BIND_TYPE_DEFAULT = 1;
    public static final int BIND_TYPE_COMMENT = 2;  // 评论互动
    public static final int BIND_TYPE_OTHER = 3;

    public int bindType = BIND_TYPE_DEFAULT;

    /**
     * Holds the prefix string from the popup and goes unchanged into both requests; only the label
     * shows its integer form.
     */
    public String countryCode = "0086"; // 区号
    public String bindSource;
    public String userType = "";
    /**
     * Stays empty when the intent is null, so the layout's own hint text is kept.
     */
    public StringBuilder bindHint = new StringBuilder();
    /**
     * Stays null until initData gets a non-empty array; prefix taps are ignored until then.
     */
    public PhoneProfix[] prefixList;

    public PhonePrefixPopup prefixPopup;

    public LoginRequestModule thirdLoginInfo;

    /**
     * Both helpers are replaced with new instances each time a merge flow starts.
     */
    public MergeAccountDialog captchaHelper;
    public SmsVerifyHelper mergeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("login.bindphone");
        if (getIntent() != null) {
            // The extra may be absent; a null here makes the send-code click skip the open id and
            // open site.
            thirdLoginInfo = (LoginRequestModule) getIntent().getSerializableExtra("trans_entity");
            bindType = getIntent().getIntExtra("bind_type", BIND_TYPE_DEFAULT);
            bindSource = getIntent().getStringExtra("bind_source");
            if (thirdLoginInfo != null && StringUtils2.isNotEmpty(thirdLoginInfo.getOpenSite())) {
                // Set only when the open site is non-empty; any site other than the first literal
                // is recorded as the second, and userType stays "" otherwise.
                userType = "qq".equals(thirdLoginInfo.getOpenSite()) ? "qq" : "wechat";
                pageViewMap.put("userType", userType);
            }
            if (bindType == BIND_TYPE_COMMENT) {
                String bindAction = getIntent().getStringExtra("bind_action");
                if (StringUtils2.isEmpty(bindAction)) {
                    bindAction = "评论互动等行为";
                }
                bindHint = new StringBuilder()
                        .append("根据国家法律法规,")
                        .append(bindAction)
                        .append("先绑定手机号");
                String bindFrom = getIntent().getStringExtra("bind_from");
                // From the scan screen, the hint is just the action text with no lead-in or
                // suffix, which is the default phrase when bind_action was empty.
                if (StringUtils2.isNotEmpty(bindFrom) && bindFrom.equals("QrScanActivity")) {
                    bindHint = new StringBuilder().append(bindAction);
                }
            } else {
                bindHint = new StringBuilder().append("为了您的账号安全，请绑定手机号");
            }
        }
        // Runs even when the intent is null, so the source may be recorded as null.
        pageViewMap.put("source", bindSource);
        statusBarView = findViewById(R.id.view_status_bar);
        prefixLayout = findViewById(R.id.layout_prefix);
        prefixText = findViewById(R.id.tv_prefix);
        phoneEdit = findViewById(R.id.et_first_phone);
        verifyCodeEdit = findViewById(R.id.et_second_verify_code);
        sendCodeView = findViewById(R.id.tv_send_code);
        privacyCheck = findViewById(R.id.iv_private);
        privacyText = findViewById(R.id.tv_private);
        confirmButton = findViewById(R.id.tv_confirm);
        deleteVerifyIcon = findViewById(R.id.iv_delete_verify);
        skipText = findViewById(R.id.tv_skip);
        bindHintText = findViewById(R.id.tv_bind_hint);
        backIcon = findViewById(R.id.iv_back);
        if (bindHint != null && StringUtils2.isNotEmpty(bindHint.toString())) {
            bindHintText.setText(bindHint.toString());
        }
        sendCodeView.setVerifyCodeEditText(verifyCodeEdit);
        StatusBarUtils.applyStatusBar(this, true, statusBarView);
        // Default binding is skippable through the skip text, while the other types show a back
        // icon instead; both still lead to the same skip dialog.
        if (bindType == BIND_TYPE_DEFAULT) {
            skipText.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
        } else {
            skipText.setVisibility(View.GONE);
            backIcon.setVisibility(View.VISIBLE);
        }
        // The spans must exist before listeners are attached, and the prefix fetch starts last so
        // the views it relies on are already bound.
        setupPrivacyText();
        initListener();
        initData();
    }

    /**
     * 跳过绑定事件-不绑定
     */
    private void upSkipEvent() {
        // Reports the skip with the same source and userType that the page view uses.
        Map<String, Object> params = new HashMap<>();
        params.put("source", bindSource);
        params.put("userType", userType);
        LogReportUtils.uploadEvent("pass_bind_phone", params);
    }

    public final void initData() {
        ApiClient.getInstance().getPhonePrefixes().enqueue(new ApiCallback<LoginResponseResult<PhoneProfix[]>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<PhoneProfix[]>> call, ApiResponse<LoginResponseResult<PhoneProfix[]>> response) {
                // Null bodies, null data and empty arrays leave prefixList as it was, so the
                // prefix picker stays inactive; the failure callback is empty for the same effect.
                if (response.body() != null && response.body().getData() != null && response.body().getData().length > 0) {
                    prefixList = response.body().getData();
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<PhoneProfix[]>> call, Throwable t) {
            }
        });
    }

    public final void initListener() {
        // Back and skip share one path: neither closes the screen directly, and only the dialog's
        // give-up button does.
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            showSkipDialog();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        skipText.setOnClickListener(v -> {
            showSkipDialog();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        privacyCheck.setOnClickListener(v -> {
            privacyCheck.setSelected(!privacyCheck.isSelected());
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        confirmButton.setOnClickListener(v -> {
            // Without the ticked agreement, confirm opens the consent dialog, whose agree button
            // ticks the box and binds without another tap.
            if (!privacyCheck.isSelected()) {
                showPrivacyDialog();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            bindMobile();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only when the other field is non-empty after trimming and
                // this field has at least one character; each watcher checks both fields because
                // either edit can change the result.
                if (!TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
                    confirmButton.setEnabled(s != null && s.length() > 0);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the code field does not
                // shift while typing.
                deleteVerifyIcon.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);

                if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    confirmButton.setEnabled(s != null && s.length() > 0);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
        deleteVerifyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCodeEdit.setText(null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        prefixLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the prefix list loads does nothing apart from the click tracking.
                if (prefixList == null) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // The popup is created once and reused, receiving the current list on every show.
                if (prefixPopup == null) {
                    prefixPopup = new PhonePrefixPopup(ThirdLoginBindMobileActivity.this, ThirdLoginBindMobileActivity.this);
                }
                prefixPopup.showPopup(prefixList, prefixLayout);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送验证码
                sendCodeView.requestModule.setMobile(countryCode, phoneEdit.getText().toString());
                if (thirdLoginInfo != null) {
                    sendCodeView.requestModule.setOpenId(thirdLoginInfo.getOpenId());
                    sendCodeView.requestModule.setOpenSite(thirdLoginInfo.getOpenSite());
                }
                // The user identification is added only for logged-in sessions on the comment or
                // other bind types; default binding never sends it.
                if (UserSession.isLogin() && (bindType == BIND_TYPE_COMMENT || bindType == BIND_TYPE_OTHER)) {
                    sendCodeView.requestModule.setUserIdentification(UserSession.getUserIdentification());
                }
                // COMMENT gives 8, OTHER gives 11, and DEFAULT or any unknown value gives 2, sent
                // as a string.
                int codeType = bindType == BIND_TYPE_COMMENT ? 8 : (bindType == BIND_TYPE_OTHER ? 11 : 2);
                sendCodeView.requestModule.setType(String.valueOf(codeType));
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);

            }
        });

    }

    /**
     * 绑定手机
     */
    public final void bindMobile() {
        ThirdBindMobileRequest bindMobileModule = new ThirdBindMobileRequest();
        // The phone and code text are sent untrimmed, the country code goes in the code field, and
        // the entered code goes in the verify-code field.
        bindMobileModule.setMobile(phoneEdit.getText().toString());
        bindMobileModule.setCode(countryCode);
        bindMobileModule.setVerifyCode(verifyCodeEdit.getText().toString());
        String bindTypeStr = bindType == BIND_TYPE_COMMENT ? "3" : (bindType == BIND_TYPE_OTHER ? "4" : "1");
        bindMobileModule.setBindType(bindTypeStr);
        ApiClient.getInstance().bindThirdMobile(bindMobileModule).enqueue(new ApiCallback<LoginResponseResult<ThirdBindMobileBean>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<ThirdBindMobileBean>> call, ApiResponse<LoginResponseResult<ThirdBindMobileBean>> response) {
                LoginResponseResult<ThirdBindMobileBean> result = response.body();
                if (result != null) {
                    // Code "0" toasts and closes, 1028 hands the returned mobile user name to the
                    // merge confirmation, a non-empty message is shown as is, and a null body or
                    // empty message falls through to the generic failure toast.
                    if ("0".equals(result.getCode())) {
                        ToastUtils.show("绑定成功");
                        finish();
                        return;
                    } else if ("1028".equals(result.getCode())) {
                        startCaptchaVerify(result.getData().getMobileUserName());
                        return;
                    } else if (StringUtils2.isNotEmpty(result.getMessage())) {
                        ToastUtils.show(result.getMessage());
                        return;
                    }
                }
                ToastUtils.show("绑定失败");
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<ThirdBindMobileBean>> call, Throwable t) {
                ToastUtils.show("绑定失败");
            }
        });
    }

    public final void setupPrivacyText() {
        // 设置隐私政策和用户协议的富文本
        SpannableString userProtocol = new SpannableString("《用户服务条款》");
        // Each span opens its page through the shared URL handler and draws without an underline
        // in the description color.
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CSDNUtils.handleUrl(ThirdLoginBindMobileActivity.this, "https://passport.example/service", null, null);
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
            }
            // 设置不加下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        };
        // Both spans cover the whole bracketed title, so any tap inside it opens the page.
        userProtocol.setSpan(userSpan, 0, userProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userProtocol.setSpan(new ForegroundColorSpan(Color.parseColor("#277CCC")),
                0, userProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyProtocol = new SpannableString("《隐私协议》");
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CSDNUtils.handleUrl(ThirdLoginBindMobileActivity.this, "https://marketing.example/p/privacy-policy", null, null);
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
            }
            // 设置不加下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        };

        privacyProtocol.setSpan(privacySpan, 0, privacyProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyProtocol.setSpan(new ForegroundColorSpan(Color.parseColor("#277CCC")),
                0, privacyProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Builds one line of plain lead-in text, the terms link, a joining word and the privacy
        // link, so each link keeps its own span.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意");
        builder.append(userProtocol);
        builder.append("与");
        builder.append(privacyProtocol);

        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight hides the press background it would otherwise draw.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setHighlightColor(Color.TRANSPARENT);
        privacyText.setText(builder);
    }

    /**
     * 账号合并
     */
    public final void mergeAccount() {
        // The loading view is shown before the request and dismissed on every response branch and
        // on failure.
        KeyboardUtils.showLoading(this, "合并中..");
        ApiClient.getInstance().mergeThirdAccount().enqueue(new ApiCallback<LoginResponseResult<ThirdLoginBean>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<ThirdLoginBean>> call, ApiResponse<LoginResponseResult<ThirdLoginBean>> response) {
                LoginResponseResult<ThirdLoginBean> result = response.body();
                if (result != null) {
                    // Success needs code "0" and a non-empty token; a "0" result without a token
                    // only shows a toast and keeps the screen open.
                    if ("0".equals(result.getCode())) {
                        if (result.getData() != null && StringUtils2.isNotEmpty(result.getData().getToken())) {
                            ToastUtils.show("账号合并成功");
                            // Login is completed with the merged account's token before this
                            // screen closes.
                            LoginNavigator.completeLogin(ThirdLoginBindMobileActivity.this, result.getData().getToken());
                            finish();
                        } else {
                            ToastUtils.show("获取token失败");
                        }
                    } else if (StringUtils2.isNotEmpty(result.getMessage())) {
                        ToastUtils.show(result.getMessage());
                    } else {
                        ToastUtils.show("合并失败");
                    }
                } else {
                    ToastUtils.show("合并失败");
                }
                KeyboardUtils.dismissLoading();
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<ThirdLoginBean>> call, Throwable t) {
                KeyboardUtils.dismissLoading();
                ToastUtils.show("合并失败");
            }
        });
    }

    /**
     * 弹出账号合并确认框
     */
    public final void startCaptchaVerify(String phone) {
        // A new dialog is built for each 1028 result; choosing merge passes the same phone on to
        // SMS verification.
        captchaHelper = new MergeAccountDialog(this);
        captchaHelper.setListener(new MergeAccountDialog.MergeAccountListener() {
            @Override
            public void onMergeAccount() {
                startSmsVerify(phone);
            }

            @Override
            public void onChangeMobile() {
            }

        });
        captchaHelper.showSafely();
    }


    @Override
    public void onPrefixSelected(String countryCode) {
        this.countryCode = countryCode;
        // parseInt drops leading zeros, so "0086" shows as "86"; a non-numeric string throws
        // NumberFormatException.
        prefixText.setText(String.valueOf(Integer.parseInt(countryCode)));
    }

    public final void startSmsVerify(String phone) {
        // Needs captchaHelper set by startCaptchaVerify; the confirmation is closed before SMS
        // verification starts, and only its success runs the merge.
        captchaHelper.dismissSafely();
        mergeHelper = new SmsVerifyHelper(this);
        mergeHelper.setMobile(phone);
        mergeHelper.setOnSuccess(() -> ThirdLoginBindMobileActivity.this.mergeAccount());
        mergeHelper.start();
    }

    public final void showPrivacyDialog() {
        // Built on the app's top activity rather than this instance; disagree just closes it and
        // leaves the box unticked.
        PrivacyConfirmDialog dialog2 = new PrivacyConfirmDialog(CSDNApp.csdnApp.topActivity);
        dialog2.setTitleText("绑定手机号需同意协议");
        dialog2.setOnAgreeClickListener(new PrivacyConfirmDialog.ConfirmCallback() {

            @Override
            public void onDisagree() {
                dialog2.dismiss();
            }

            @Override
            public void onAgree() {
                dialog2.dismiss();
                privacyCheck.setSelected(true);
                bindMobile();
            }
        });
        dialog2.show();
    }

    /**
     * 弹出跳过 弹窗
     */
    public final void showSkipDialog() {
        // The comment type gets the longer text about an inactive account; every other type gets
        // the legal-requirement text.
        String desc = bindType == BIND_TYPE_COMMENT ? "您的账号未激活，跳过您将无法进行评论互动，发送和查看消息，以及账号找回等操作，请先进行绑定操作。" : "根据国家法律法规要求，互动评论等行为需要先绑定手机号。";
        new NormalDialogWrapper.Builder(this)
                .setTitle("友情提示")
                .setContent(desc)
                .setLeftButton("放弃", view -> {
                    // Giving up records the skip event before closing, so the report is sent from
                    // this activity.
                    upSkipEvent();
                    finish();
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);

                })
                .setRightButton("绑定", null)
                .build()
                .show();
    }

    /**
     * The back key is ignored, so system back cannot leave without going through the skip dialog.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_login_bind_mobile;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the screen closes once the login session is gone, for
        // example after a logout elsewhere.
        if (!UserSession.isLogin()) {
            finish();
        }
    }
}
