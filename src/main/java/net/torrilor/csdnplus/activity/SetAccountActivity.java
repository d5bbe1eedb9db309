/*
 * Runs the signed-in user's account and security screen: phone, email, password, account
 * cancellation and a list of third-party bindings, all filled from the user info that
 * loadAccountInfo fetches on each resume. Most actions first require a mobile number through
 * isMobileMissing. Binding a site is a chain of steps. SetVerifyCodeActivity opens with the mode
 * as request code, then onActivityResult starts the authorization through startThirdLogin.
 * ThirdLoginCallback sends the bind, and BindResponseCallback either reloads the info or, when the
 * site is bound to another account, calls back into showRebindConfirm, unbindOtherAccount and
 * showBindAgainDialog. The userInfo field is shared by all of these and is null until the first
 * load returns.
 */
package net.torrilor.csdnplus.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.passport.AutoBindThird;
import net.torrilor.csdnplus.bean.passport.ThirdBind;
import net.torrilor.csdnplus.bean.passport.UnbindRequest;
import net.torrilor.csdnplus.bean.passport.UserBind;
import net.torrilor.csdnplus.bean.passport.UserInfo;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BindThirdDialog;
import unnamed.ChangeBindDialog;
import unnamed.CsdnUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.LoginInterceptor;
import unnamed.LoginNavigator;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * The route is guarded by LoginInterceptor, and onResume and onLogin also close the screen once
 * the session ends.
 */
@Route(path = "/me/accountsetting", interceptors = LoginInterceptor.class)
public class SetAccountActivity extends BaseActivity {

    /**
     * Intent extra keys shared with the verification, binding and cancellation screens that this
     * activity opens.
     */
    public static final String USER_INFO_KEY = "KEY_USER_INFO";
    public static final String MODE_KEY = "KEY_MODE";
    /**
     * Mode values double as request codes for startActivityForResult, so onActivityResult can tell
     * which flow returned. They must stay distinct from each other and from REQUEST_CANCELLATION.
     */
    public static final int MODE_VERIFY_PHONE = 1;//验证手机
    public static final int MODE_BIND_PHONE = 2;//绑定手机
    public static final int MODE_VERIFY_EMAIL = 3;//验证邮箱
    public static final int MODE_BIND_EMAIL = 4;//绑定邮箱
    public static final int MODE_WEIXIN = 5;//绑定微信
    public static final int MODE_QQ = 6;//绑定QQ

    public static final int MODE_HONOR = 10;//绑定荣耀
    public static final int MODE_DOUYIN = 11;//绑定抖音

    public static final int REQUEST_CANCELLATION = 7;//注销账号

    /**
     * Injected views are only usable after onCreate has called SetAccountActivityBinder.bind;
     * before that the fields are null.
     */
    @InjectSameId(R.class)
    TextView tv_email;
    @InjectSameId(R.class)
    TextView tv_phone;
    @InjectSameId(R.class)
    TextView tv_password;
    @InjectSameId(R.class)
    TextView tvtitle;

    /**
     * Rebuilt by refreshThirdBinds on each account load, with one row per binding or unbound site.
     */
    @InjectSameId(R.class)
    LinearLayout ll_third_bind;

    /**
     * Latest account data from loadAccountInfo. It is null until the first reply with data, which
     * is why click handlers check it, and it is passed to child screens under USER_INFO_KEY.
     */
    public UserInfo userInfo;

    /**
     * Inflates one row labelled with the site name and the bound account name or "未绑定", and wires
     * its click. A bound row opens the unbind dialog. An unbound row maps the site to a MODE_*
     * value and opens SetVerifyCodeActivity with that value as request code, so authorization
     * starts from onActivityResult afterwards. A site that maps to no mode only shows a toast.
     */
    private void addThirdBindView(final UserBind userBind) {
        if (userBind == null) return;
        View view = LayoutInflater.from(this).inflate(R.layout.item_third_bind, null);
        final LinearLayout layout_bind = view.findViewById(R.id.layout_bind);
        final TextView tv_bind = view.findViewById(R.id.tv_bind);
        TextView tv_bind_name = view.findViewById(R.id.tv_bind_name);

        tv_bind_name.setText(userBind.getOpenSiteName());
        tv_bind.setText(StringUtils2.isNotEmpty(userBind.getOpenname()) ? userBind.getOpenname() : "未绑定");

        layout_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each exit path still reports the click to ASMProbeHelp, including these early
                // returns.
                if (!LoginNavigator.canShowLogin(SetAccountActivity.this)) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                if (isMobileMissing()) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }

                String type = userBind.getOpenSite();

                if (userBind.isBind()) {//绑定后点击解除绑定

                    //解除绑定
                    showUnbindDialog(userBind, layout_bind);

                } else {
                    // -1 marks a site with no mode; every mode constant is positive, so the check
                    // below separates the two cases.
                    int loginType = -1;
                    if (userBind.isWeixin()) {
                        loginType = MODE_WEIXIN;
                    } else if (userBind.isQQ()) {
                        loginType = MODE_QQ;
                    } else if (userBind.isHonor()) {
                        loginType = MODE_HONOR;
                    } else if (userBind.isDouyin()) {
                        loginType = MODE_DOUYIN;
                    }
                    if (loginType > 0) {
                        Intent intent = new Intent(SetAccountActivity.this, SetVerifyCodeActivity.class);
                        intent.putExtra(USER_INFO_KEY, userInfo);
                        intent.putExtra(MODE_KEY, loginType);
                        startActivityForResult(intent, loginType);
                    } else {
                        ToastUtils.showShort("暂不支持");
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        ll_third_bind.addView(view);
    }

    /**
     * Asks before removing a binding. On confirm it sends the binding id to unbindUser, and on
     * success it reloads the account info so the rows are rebuilt without this binding. The passed
     * view is the row's clickable layout and is re-enabled on a reply or a failure.
     */
    private void showUnbindDialog(final UserBind userBind, final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("解除绑定第三方社交账号？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UnbindRequest request = new UnbindRequest();
                request.userBindId = userBind.getId();
                ApiClient.getInstance().unbindUser(request).enqueue(new ApiCallback<LoginResponseResult<Object>>() {
                    @Override
                    public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
                        // The reply may come after the screen has closed; UI work is skipped then.
                        if(isFinishing() || isDestroyed()){
                            return;
                        }
                        view.setEnabled(true);
                        LoginResponseResult<Object> result = response.getBody();
                        if (result != null) {
                            if (result.isStatus()) {
                                ToastUtils.show("解绑成功");
                                loadAccountInfo();
                            } else {
                                if (response.getBody() != null && StringUtils2.isNotEmpty(response.getBody().getMessage())) {
                                    ToastUtils.show(response.getBody().getMessage());
                                } else {
                                    ToastUtils.show("解绑失败");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable t) {
                        view.setEnabled(true);
                        ToastUtils.show(getString(R.string.network_off_line));
                    }
                });

                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
            }
        });
        builder.create().show();
    }

    /**
     * 绑定第三方社交账号
     */
    private void bindThirdAccount(final String openSite) {
        // Binds openSite to the current account without a new authorization, as the last step
        // after the other account's binding was removed. The loading indicator shown here is
        // dismissed in both callbacks. Success reloads the account info; a failed status shows the
        // server message or a fallback toast.
        KeyboardUtils.showLoading(SetAccountActivity.this, "正在绑定..");
        AutoBindThird third = new AutoBindThird(openSite);
        ApiClient.getInstance().bindThird(third).enqueue(new ApiCallback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
                KeyboardUtils.dismiss();
                LoginResponseResult<Object> result = response.getBody();
                if (result != null) {
                    if (result.isStatus()) {
                        ToastUtils.show("绑定成功");
                        loadAccountInfo();
                    } else {
                        if (response.getBody() != null && StringUtils2.isNotEmpty(response.getBody().getMessage())){
                            ToastUtils.show(response.getBody().getMessage());
                        }else{
                            ToastUtils.show("绑定失败");
                        }
                    }
                } else {
                    ToastUtils.show("绑定失败");
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable t) {
                KeyboardUtils.dismiss();
                ToastUtils.show("绑定失败，请检查网络设置");
            }
        });
    }

    /**
     * 拉起授权
     */
    private void startThirdLogin(int loginType) {
        // Maps a MODE_* value to the sharing library's platform and starts its authorization.
        // ThirdLoginCallback keeps this activity and loginType so the later bind request can pick
        // its credential and report back here.
        SHARE_MEDIA type = null;
        if (loginType == MODE_WEIXIN) {
            type = SHARE_MEDIA.WEIXIN;
        } else if (loginType == MODE_QQ) {
            type = SHARE_MEDIA.QQ;
        } else if (loginType == MODE_HONOR) {
            type = SHARE_MEDIA.HONOR;
        } else if (loginType == MODE_DOUYIN) {
            type = SHARE_MEDIA.BYTEDANCE;
        }
        LoginNavigator.thirdPartyLogin(this, type, new ThirdLoginCallback(this,loginType));
    }

    private void openBindMobile() {
        Intent intent = new Intent(SetAccountActivity.this, BindMobileActivity.class);
        startActivity(intent);
    }

    /**
     * 第三方账号已被其他账号绑定时，确认后先解除原绑定
     */
    public final void showRebindConfirm(LoginResponseResult<Object> result, final LoginRequestModule module, final String unbindUser) {
        // Shown by BindResponseCallback when the site is already bound to another account.
        // Choosing unbind removes that binding using unbindUser and the module's open site.
        ChangeBindDialog dialog = new ChangeBindDialog(this);
        dialog.setHintText(result.getMessage());
        dialog.setListener(new ChangeBindDialog.ChangeBindListener() {
            @Override
            public void onChangeClick() {
            }

            @Override
            public void onUnbindClick() {
                unbindOtherAccount(unbindUser, module);
            }
        });
        dialog.show();
    }

    /**
     * 解除原绑定成功后，确认再绑定到当前账号
     */
    private void showBindAgainDialog(LoginResponseResult result, final String openSite) {
        // Confirming here binds the same open site to this account through bindThirdAccount; the
        // dialog highlights the message from the unbind reply.
        BindThirdDialog dialog = new BindThirdDialog(this);
        dialog.setOnBindListener(() -> bindThirdAccount(openSite));
        dialog.setHighlightedText(result.getMessage());
        dialog.show();
    }

    private void unbindOtherAccount(final String unbindUser, final LoginRequestModule module) {
        // A success status moves on to showBindAgainDialog with the module's open site. A failed
        // status, an empty body or a network failure ends the flow with a toast.
        KeyboardUtils.showLoading(this, "解绑中");
        AutoBindThird third = new AutoBindThird(unbindUser, module.getOpenSite());
        ApiClient.getInstance().unbindThird(third).enqueue(new ApiCallback<LoginResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<Object>> call, ApiResponse<LoginResponseResult<Object>> response) {
                KeyboardUtils.dismiss();
                LoginResponseResult<Object> result = response.getBody();
                if (result != null) {
                    if (result.isStatus()) {
                        showBindAgainDialog(result, module.getOpenSite());
                    } else {
                        if (response.getBody() != null && StringUtils2.isNotEmpty(response.getBody().getMessage())) {
                            ToastUtils.show(response.getBody().getMessage());
                        } else {
                            ToastUtils.show("解绑失败");
                        }
                    }
                } else {
                    ToastUtils.show("解绑失败");
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<Object>> call, Throwable t) {
                KeyboardUtils.dismiss();
                ToastUtils.show("解绑失败，请检查网络设置");
            }
        });
    }

    ////////////////////////////
    // 事件监听&回调
    ////////////////////////////
    @OnClickSameId(R.class)
    public void layout_phone() {
        // Without loaded data, the tap starts a reload and asks the user to wait instead of acting
        // on a null userInfo.
        if (userInfo == null) {
            loadAccountInfo();
            ToastUtils.show("数据加载中，请稍后");
            return;
        }
        // With a mobile present, SetVerifyCodeActivity opens first with MODE_BIND_PHONE as request
        // code and onActivityResult continues to SetBindAccountActivity; otherwise
        // BindMobileActivity opens directly.
        if (userInfo != null && !StringUtils2.isEmpty(userInfo.mobile)) {
            Intent intent = new Intent(SetAccountActivity.this, SetVerifyCodeActivity.class);
            intent.putExtra(USER_INFO_KEY, userInfo);
            intent.putExtra(MODE_KEY, MODE_BIND_PHONE);
            startActivityForResult(intent, MODE_BIND_PHONE);
        } else {
            openBindMobile();
        }
    }


    @OnClickSameId(R.class)
    public void layout_email() {
        if (userInfo == null) {
            loadAccountInfo();
            ToastUtils.show("数据加载中，请稍后");
            return;
        }

        // Email changes need a mobile number; isMobileMissing has already shown the toast.
        if (isMobileMissing()) return;

        if (userInfo != null) {
            Intent intent = new Intent(SetAccountActivity.this, SetVerifyCodeActivity.class);
            intent.putExtra(USER_INFO_KEY, userInfo);
            // An empty email means a first binding, otherwise the existing email goes through
            // MODE_VERIFY_EMAIL. The request code carries this choice into onActivityResult.
            if (TextUtils.isEmpty(userInfo.email)) {
                intent.putExtra(MODE_KEY, MODE_BIND_EMAIL);
                startActivityForResult(intent, MODE_BIND_EMAIL);
            } else {//已绑定
                intent.putExtra(MODE_KEY, MODE_VERIFY_EMAIL);
                startActivityForResult(intent, MODE_VERIFY_EMAIL);
            }
        }
    }

    @OnClickSameId(R.class)
    public void layout_password() {
        if (isMobileMissing()) return;

        Intent intent = new Intent(SetAccountActivity.this, SetPasswordActivity.class);
        // Tells SetPasswordActivity that the account has no password yet; while userInfo is null,
        // no flag is sent.
        if (userInfo != null && !userInfo.existPassword) {
            intent.putExtra(SetPasswordActivity.KEY_NO_PASSWORD, true);
        }
        startActivity(intent);
    }

    @OnClickSameId(R.class)
    public void layout_cancel() {
        if (isMobileMissing()) return;

        Intent intent = new Intent(this, SetCancellationActivity.class);
        intent.putExtra(USER_INFO_KEY, userInfo);
        // userInfo is non-null here, because isMobileMissing returned false.
        startActivityForResult(intent, REQUEST_CANCELLATION);
    }

    @OnClickSameId(R.class)
    public void rlslidBack(View view) {
        onBackPressed();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the sharing library can complete an authorization it started from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // The flow continues only when the child screen returned RESULT_OK and account data is
        // loaded; a cancelled screen stops here. Each branch opens the next screen under the same
        // request code.
        if (resultCode == RESULT_OK && userInfo != null) {
            if (requestCode == MODE_BIND_PHONE) {
                Intent intent = new Intent(this, SetBindAccountActivity.class);
                intent.putExtra(USER_INFO_KEY, userInfo);
                intent.putExtra(MODE_KEY, MODE_BIND_PHONE);
                startActivityForResult(intent, MODE_BIND_PHONE);
            } else if (requestCode == MODE_BIND_EMAIL || requestCode == MODE_VERIFY_EMAIL) {
                Intent intent = new Intent(this, SetBindAccountActivity.class);
                intent.putExtra(USER_INFO_KEY, userInfo);
                // The mode is decided again from userInfo as it is now, so a reload since the
                // first tap can change it.
                if (TextUtils.isEmpty(userInfo.email)) {
                    intent.putExtra(MODE_KEY, MODE_BIND_EMAIL);
                    startActivityForResult(intent, MODE_BIND_EMAIL);
                } else {//已绑定
                    intent.putExtra(MODE_KEY, MODE_VERIFY_EMAIL);
                    startActivityForResult(intent, MODE_VERIFY_EMAIL);
                }
            } else if (isThirdMode(requestCode)) {//延迟拉起第三方登录
                // Authorization starts one second later, posted on a view so it runs on the main
                // thread after this result has been handled. requestCode is the MODE_* value
                // chosen in addThirdBindView.
                tvtitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startThirdLogin(requestCode);
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("account.setting");
        // Registered here and unregistered in onDestroy, so onLogin receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);

        // Must run before initTitle, which writes to the injected tvtitle.
        new SetAccountActivityBinder().bind(this);
        initTitle();
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sharing library's hold on this activity.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LogInOutEvent event) {
        // A logout event closes the screen; login events are ignored.
        if (!event.isIn()) finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume because the session can end while child screens are open. The
        // data is reloaded each time, so changes made in child screens show up here.
        if (!UserSession.isLoggedIn()) {
            finish();
            return;
        }
        loadAccountInfo();
    }

    /**
     * Separates the four third-party modes from phone, email and cancellation request codes. Used
     * by onActivityResult and BindResponseCallback.
     */
    public final boolean isThirdMode(int loginType) {
        return loginType == MODE_WEIXIN || loginType == MODE_QQ || loginType == MODE_DOUYIN || loginType == MODE_HONOR;
    }

    /**
     * 获取用户账号信息
     */
    public void loadAccountInfo() {
        // Fetches the account data. When the body carries data, it stores it in userInfo and
        // refreshes the phone and email labels and the third-party rows. A failed call or an empty
        // body leaves the previous data and views as they were.
        boolean isHonor=CsdnUtils.isHonorDevice();
        ApiClient.getInstance().getUserInfo(isHonor?"hihonor":"").enqueue(new ApiCallback<LoginResponseResult<UserInfo>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<UserInfo>> call, ApiResponse<LoginResponseResult<UserInfo>> response) {
                if(isFinishing() || isDestroyed()){
                    return;
                }
                if (response.getBody() != null && response.getBody().getData() != null) {
                    userInfo = response.getBody().getData();
                    tv_phone.setText(TextUtils.isEmpty(userInfo.mobile) ? "未绑定" : userInfo.mobile);
                    tv_email.setText(TextUtils.isEmpty(userInfo.email) ? "未绑定" : userInfo.email);
                    refreshThirdBinds(userInfo);
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<UserInfo>> call, Throwable t) {
            }
        });
    }

    /**
     * Shared gate for actions that need a mobile number. A null userInfo counts as missing, so
     * taps before the first load get the same toast and are refused.
     */
    private boolean isMobileMissing() {
        if (userInfo == null || StringUtils2.isEmpty(userInfo.mobile)) {
            ToastUtils.showShort("请先认证手机号后再操作");
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the binding rows. A site marked bound expands into one row per UserBind, each
     * flagged bound and given the site's openSite, which the row reads. An unbound site gets one
     * placeholder UserBind so it can be bound. For example, a bound site with two UserBinds and
     * one unbound site give three rows.
     */
    private void refreshThirdBinds(UserInfo userInfo) {
        List<ThirdBind> thirdBinds = userInfo.thirdBinds;
        // Cleared first, so repeated loads from onResume and after binding changes do not stack
        // duplicate rows.
        ll_third_bind.removeAllViews();
        for (ThirdBind thirdBind : thirdBinds) {
            if (thirdBind == null) continue;

            //自己内部绑定过，再循环添加
            if (thirdBind.isBind()) {
                if (thirdBind.getUserBinds() == null || thirdBinds.isEmpty()) continue;
                for (UserBind userBind : thirdBind.getUserBinds()) {
                    userBind.setBind(true);
                    userBind.setOpenSite(thirdBind.getOpenSite());//先决条件
                    addThirdBindView(userBind);
                }
                continue;
            }

            //未绑定
            UserBind userBind = new UserBind();
            userBind.setBind(thirdBind.isBind());
            userBind.setOpenSite(thirdBind.getOpenSite());//先决条件
            addThirdBindView(userBind);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_account_layout;
    }

    private void initTitle() {
        tvtitle.setText("账号与安全");
    }

}
