/*
 * Screen for binding a mobile number: the user picks a country prefix, enters a phone number and a
 * verification code, then submits both to the bind API. Prefix choices load asynchronously at
 * startup and the prefix popup stays inert until they arrive. Two text watchers keep the confirm
 * button enabled only while both fields are non-empty. The chosen prefix is stored in its full
 * form for requests and shown in a shortened form, and the send-code view's request is filled from
 * the current fields each time it is clicked.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ThirdBindMobileBean;
import net.torrilor.csdnplus.bean.gw.ThirdBindMobileRequest;
import net.torrilor.csdnplus.bean.passport.PhoneProfix;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.SendVerifyCodeTextView;
import net.torrilor.csdnplus.dataviews.PhonePrefixPopup;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class BindMobileActivity extends BaseActivity implements PhonePrefixPopup.PrefixSelectListener {
    public View statusBarView;
    public LinearLayout prefixLayout;
    public TextView prefixText;
    public EditText firstPhoneInput;
    public EditText verifyCodeInput;
    public SendVerifyCodeTextView sendCodeView;
    public RoundTextView confirmButton;
    public ImageView verifyDeleteIcon;

    public TextView titleText;

    /**
     * Full zero-padded form that is sent to the server; onPrefixSelected() replaces it and shows a
     * shortened version in prefixText.
     */
    public String prefixCode = "0086";
    /**
     * Stays null until initData()'s request returns a non-empty array; an empty or failed response
     * leaves it null.
     */
    public PhoneProfix[] phoneProfixes;

    /**
     * Created lazily on the first tap once prefixes exist, then reused for every later tap.
     */
    public PhonePrefixPopup prefixPicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page trace key for this screen, stored in the inherited current field.
        current = new PageTrace("account.bindphone");

        statusBarView = findViewById(R.id.view_status_bar);
        prefixLayout = findViewById(R.id.layout_prefix);
        prefixText = findViewById(R.id.tv_prefix);
        firstPhoneInput = findViewById(R.id.et_first_phone);
        verifyCodeInput = findViewById(R.id.et_second_verify_code);
        sendCodeView = findViewById(R.id.tv_send_code);
        confirmButton = findViewById(R.id.tv_confirm);
        verifyDeleteIcon = findViewById(R.id.iv_delete_verify);

        titleText = findViewById(R.id.tv_title);
        titleText.setText("绑定手机号");

        // Links the send-code view to the code field it works with.
        sendCodeView.setVerifyCodeEditText(verifyCodeInput);

        StatusBarUtils.setStatusBarView(this, true, statusBarView);

        // initListener() must run after every findViewById above, because each listener reads
        // those fields.
        initListener();
        initData();
    }

    public final void initListener() {
        findViewById(R.id.img_back).setOnClickListener(v -> {
            closePage();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        confirmButton.setOnClickListener(v -> {
            bindMobile();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        firstPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Enables confirm only when the trimmed code is non-empty and this phone text has at
            // least one character; whitespace in the phone field counts here.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(verifyCodeInput.getText().toString().trim())) {
                    confirmButton.setEnabled(s != null && s.length() > 0);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon uses INVISIBLE rather than GONE, so the row's layout does not
                // shift as it appears and disappears.
                verifyDeleteIcon.setVisibility(s != null && s.length() > 0? View.VISIBLE : View.INVISIBLE);
                // Same rule as the phone watcher, seen from the other field: the trimmed phone
                // must be non-empty and the code non-empty.
                if (!TextUtils.isEmpty(firstPhoneInput.getText().toString().trim())) {
                    confirmButton.setEnabled(s != null && s.length() > 0);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });

        verifyDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCodeInput.setText(null);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        prefixLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the prefix list has loaded only records the click and opens
                // nothing.
                if (phoneProfixes == null) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }
                if (prefixPicker == null) {
                    prefixPicker = new PhonePrefixPopup(BindMobileActivity.this, BindMobileActivity.this);
                }
                prefixPicker.showPopup(phoneProfixes,prefixLayout);
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Refreshes the send-code request with the current prefix and phone, type 9,
                    // and the user name when logged in; the field values are read at the moment of
                    // the click.
                    sendCodeView.requestModule.setMobile(prefixCode, firstPhoneInput.getText().toString());
                    sendCodeView.requestModule.setType(String.valueOf(9));
                    if (UserSession.isLogin()) {
                        sendCodeView.requestModule.setUserIdentification(UserSession.getUserName());
                    }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    public final void initData() {
        // A failed load is ignored, leaving the prefix picker disabled for the rest of this
        // screen.
        ApiClient.getInstance().getPhonePrefixes().enqueue(new ApiCallback<LoginResponseResult<PhoneProfix[]>>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult<PhoneProfix[]>> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult<PhoneProfix[]>> call, ApiResponse<LoginResponseResult<PhoneProfix[]>> response) {
                // Keeps the array only when the body, its data and at least one entry are present.
                if(response.body() != null && response.body().getData() != null && response.body().getData().length > 0) {
                    phoneProfixes = response.body().getData();
                }
            }
        });
    }

    /**
     * Sends the untrimmed phone, the full prefix as the code, the entered verification code and
     * bind type "0"; the confirm button is the only caller in this class.
     */
    public final void bindMobile() {
        ThirdBindMobileRequest requestModule = new ThirdBindMobileRequest();
        requestModule.setMobile(firstPhoneInput.getText().toString());
        requestModule.setCode(prefixCode);
        requestModule.setVerifyCode(verifyCodeInput.getText().toString());
        requestModule.setBindType("0");

        ApiClient.getInstance().bindThirdMobile(requestModule).enqueue(new ApiCallback<LoginResponseResult<ThirdBindMobileBean>>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult<ThirdBindMobileBean>> call, Throwable t) {
                ToastUtils.show("绑定失败");
            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult<ThirdBindMobileBean>> call, ApiResponse<LoginResponseResult<ThirdBindMobileBean>> response) {
                LoginResponseResult<ThirdBindMobileBean> apiResponse = response.body();
                // A null body, a transport failure and a non-zero code with an empty message all
                // show the same generic failure toast.
                if (apiResponse == null) {
                    ToastUtils.show("绑定失败");
                } else {
                    // Result code "0" closes the screen; "1028" reports that the number is already
                    // registered; any other code shows the server's message when there is one.
                    if ("0".equals(apiResponse.getCode())) {
                        ToastUtils.show("绑定成功");
                        finish();
                    } else if ("1028".equals(apiResponse.getCode())) {
                        ToastUtils.show("该手机号已被注册过");
                    } else {
                        if (StringUtils2.isNotEmpty(apiResponse.getMessage())) {
                            ToastUtils.show(apiResponse.getMessage());
                        } else {
                            ToastUtils.show("绑定失败");
                        }
                    }
                }
            }
        });
    }

    public final void closePage() {
        finish();
    }

    @Override
    public void onPrefixSelected(String fullPrefix) {
        prefixCode = fullPrefix;
        // Parsing as an int drops leading zeros for display, for example "0086" becomes 86, while
        // prefixCode keeps the full string.
        prefixText.setText(String.valueOf(Integer.parseInt(fullPrefix)));
    }
}
