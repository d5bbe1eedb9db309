/*
 * Lets a newly registering user pick a user ID, or skip and accept a default one, after an earlier
 * login step has passed a LoginRequestModule and an entry code in the intent. onCreate reads those
 * extras, binds the views, loads the ID rules for display and wires the listeners. The commit
 * button and the keyboard Done action go through check, while the skip dialog calls submitUserId
 * directly with an empty name. submitUserId builds a SaveUserIdRequest from the shared
 * loginRequest and picks the endpoint by from. Each network callback ends in handleRegisterError
 * or handleRegisterResult, which hide the progress shown at submit time and, in most cases, finish
 * the activity.
 */
package net.torrilor.csdnplus.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.SaveUserIdBean;
import net.torrilor.csdnplus.bean.gw.SaveUserIdRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.DensityUtil;
import unnamed.DialogUtils;
import unnamed.KeyboardUtils;
import unnamed.LoginHelper;
import unnamed.ApiClient;
import unnamed.RoutePath;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * 设置用户id
 */
@SuppressWarnings("StaticFieldLeak")
@RoutePath(path = "/set/userId")
public class SetUserIdActivity extends BaseActivity {

    public TextView skipText;
    public EditText idEdit;
    public ImageView clearImage;
    public LinearLayout errorHintLayout;
    public TextView errorHintText;
    public RoundTextView commitButton;
    public TextView ruleText;

    /**
     * Read from the "login_request" extra. It supplies the session id and source for every
     * request, and the code and mobile for phone entry. On success it receives the token before
     * completeLogin is called.
     */
    public LoginRequestModule loginRequest;//登录相关参数数据，注册用到
    //from是入口 一键登录是1000
    // 号码登录是1001
    // 其他是1002
    public int from;

    /**
     * submitUserId compares from against these codes; any value other than the first two reaches
     * the else branch.
     */
    public static final int FROM_ONE_CLICK = 1000;
    public static final int FROM_PHONE = 1001;
    public static final int FROM_OTHER = 1002;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_user_id;
    }

    /**
     * The back key is swallowed, so the page closes only through a registration outcome or the
     * early finish in onCreate.
     */
    @Override
    public void onBackPressed() {
        //点击物理返回按钮什么也不做
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        current = new PageTrace("user.settingid");
        if (null != getIntent()) {
            loginRequest = (LoginRequestModule) getIntent().getSerializableExtra("login_request");
            // When the "from" extra is missing, the entry is treated as one-click.
            from = getIntent().getIntExtra("from", FROM_ONE_CLICK);
        }

        findView();
        // No request can be built without login data, so the user is told the registration info is
        // invalid and the page is closed. finish() only schedules the close, so the setup calls
        // below still run.
        if (loginRequest == null) {
            ToastUtils.show("注册信息异常");
            finish();
        }
        initData();
        initListener();
    }

    private void findView() {
        skipText = findViewById(R.id.tv_skip);
        idEdit = findViewById(R.id.edit_id);
        commitButton = findViewById(R.id.tv_commit);
        clearImage = findViewById(R.id.img_clear);
        errorHintLayout = findViewById(R.id.ll_error_hint);
        errorHintText = findViewById(R.id.tv_error_hint);
        ruleText = findViewById(R.id.tv_rule);
    }

    /**
     * Shows the server's ID rules in ruleText. A failure, a null body or an empty list leaves the
     * text from the layout in place.
     */
    public final void initData() {
        ApiClient.loginService().getUserIdRules().enqueue(new ApiCallback<LoginResponseResult<List<String>>>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult<List<String>>> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult<List<String>>> call, ApiResponse<LoginResponseResult<List<String>>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getData() == null || response.body().getData().size() <= 0) {
                    return;
                }
                List<String> data = response.body().getData();
                // The rules are joined with newlines, skipping the separator after the last index:
                // ["a","b"] becomes "a\nb", with no trailing newline.
                StringBuilder content = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    content.append(data.get(i));
                    if (i != data.size() - 1) {
                        content.append("\n");
                    }
                }
                ruleText.setText(content.toString());
            }
        });
    }


    @SuppressLint("CheckResult")
    public final void initListener() {
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel action does nothing. The confirm action submits an empty name with
                // skip set to true, which, as the dialog text says, means accepting the default
                // ID.
                DialogUtils.showConfirm(SetUserIdActivity.this, R.drawable.icon_live_warning, "", "", "跳过即接受使用默认ID，无法修改", "取消", "确定", () -> {

                }, () -> {
                    submitUserId("", true);
                });
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        idEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action triggers check. Returning false lets the editor's default
                // handling run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    check();
                }
                return false;
            }
        });
        idEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text.
                clearImage.setVisibility(s != null && StringUtils2.isNotEmpty(s) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged above, which hides the clear icon again.
                idEdit.setText("");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * Empty input shows the inline hint with a shake and sends no request. Any other input is
     * submitted exactly as typed; the shown code does not trim it.
     */
    @SingleClick
    private void check() {
        if (idEdit.getText() != null && StringUtils2.isEmpty(idEdit.getText().toString())) {
            errorHintLayout.setVisibility(View.VISIBLE);
            errorHintText.setText("请输入用户ID");
            startHintAni(errorHintLayout);
            return;
        }
        submitUserId(idEdit.getText().toString(), false);
    }

    public final void submitUserId(String usname, boolean skip) {
        // The progress shown here is dismissed by handleRegisterError or handleRegisterResult,
        // whichever ends the request.
        KeyboardUtils.show(SetUserIdActivity.this, "提交中");
        SaveUserIdRequest param = new SaveUserIdRequest();
        param.username = usname;
        param.sessionId = loginRequest.getSessionId();
        param.source = loginRequest.getSource();
        if (from == FROM_ONE_CLICK) {
            registerOneClick(param);
        } else if (from == FROM_PHONE) {
            registerWithPhone(param);
        } else {
            // Entries other than one-click and phone have no endpoint. Passing null reports
            // failure and closes the page.
            handleRegisterResult(null);
        }
    }

    /**
     * A received response goes to handleRegisterResult even when its body is null, and that method
     * treats null as failure. Transport errors go to handleRegisterError.
     */
    private void registerOneClick(SaveUserIdRequest param) {
        ApiClient.loginService()
                .setUserIdByOneClick(param)
                .enqueue(new ApiCallback<LoginResponseResult<SaveUserIdBean>>() {
                    @Override
                    public void onFailure(ApiCall<LoginResponseResult<SaveUserIdBean>> call, Throwable t) {
                        handleRegisterError(t);
                    }

                    @Override
                    public void onResponse(ApiCall<LoginResponseResult<SaveUserIdBean>> call, ApiResponse<LoginResponseResult<SaveUserIdBean>> response) {
                        handleRegisterResult(response.body());
                    }
                });
    }

    public final void registerWithPhone(SaveUserIdRequest param) {
        // Phone registration also needs the verification code and mobile number, so both are added
        // to the shared request fields.
        param.code = loginRequest.getCode();
        param.mobile = loginRequest.getMobile();
        ApiClient.loginService()
                .setUserIdByPhone(param)
                .enqueue(new ApiCallback<LoginResponseResult<SaveUserIdBean>>() {
                    @Override
                    public void onFailure(ApiCall<LoginResponseResult<SaveUserIdBean>> call, Throwable t) {
                        handleRegisterError(t);
                    }

                    @Override
                    public void onResponse(ApiCall<LoginResponseResult<SaveUserIdBean>> call, ApiResponse<LoginResponseResult<SaveUserIdBean>> response) {
                        handleRegisterResult(response.body());
                    }
                });
    }

    private void startHintAni(View view) {
        view.clearAnimation();
        // Keyframes 0, -4dp, 0, +4dp, 0 over 200 ms give one left-right shake that ends at rest.
        // clearAnimation runs first so repeated errors start cleanly.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, -DensityUtil.dip2px(4.0f), 0,
                DensityUtil.dip2px(4.0f), 0);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    /**
     * Any transport failure shows a toast and closes the page. The guard skips finish when the
     * page is already finishing or destroyed.
     */
    public final void handleRegisterError(Throwable t) {
        KeyboardUtils.dismiss();
        ToastUtils.show("注册失败，请重新尝试");
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    public final void handleRegisterResult(LoginResponseResult<SaveUserIdBean> responseResult) {
        KeyboardUtils.dismiss();
        if (responseResult == null) {
            ToastUtils.show("注册失败，请重新尝试");
        } else {
            // Code "0" means success. The token comes from data, or is "" if data is null.
            // loginRequest is recreated if it is null, and then completeLogin is called with true.
            if ("0".equals(responseResult.getCode())) {
                errorHintLayout.setVisibility(View.INVISIBLE);
                String token = responseResult.getData() == null ? "" : responseResult.getData().token;
                if (loginRequest == null) {
                    loginRequest = new LoginRequestModule();
                }
                loginRequest.setToken(token);
                LoginHelper.completeLogin(SetUserIdActivity.this, loginRequest, true);
                ToastUtils.show("注册成功");
            } else if ("1101".equals(responseResult.getCode())) {
                String msg = responseResult.getMessage();
                errorHintLayout.setVisibility(View.VISIBLE);
                errorHintText.setText(msg);
                startHintAni(errorHintLayout);
                return;
            } else {
                // Any other code shows the server message, or a generic failure text when the
                // message is empty, and then falls through to finish.
                if (StringUtils2.isNotEmpty(responseResult.getMessage())) {
                    ToastUtils.show(responseResult.getMessage());
                } else {
                    ToastUtils.show("注册失败，请重新尝试");
                }
            }
        }
        // Every outcome except code "1101" reaches this point and closes the page.
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

}
